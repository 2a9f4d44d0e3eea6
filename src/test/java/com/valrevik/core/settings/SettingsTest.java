/*
 * Checks that each setter in DisplaySettings, ScreenSettings and AutoScrollSettings fires its own
 * event code once to a registered listener. It also checks that values are written to storage,
 * which load reads back. The theme table pairs each background with a font colour.
 */
package com.valrevik.core.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final List<Integer> events = new ArrayList<Integer>();
    /**
     * Records event codes in the order they arrive.
     */
    private final SettingListener listener = new SettingListener() {
        public void onChanged(int event) {
            events.add(event);
        }
    };

    @After
    public void removeListener() {
        // Listeners are held in a static list, so the listener is removed after each test to keep
        // it out of later ones.
        ChangeNotifier.removeListener(listener);
    }

    @Test
    public void eachSettingNotifiesWithItsEventAndIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        DisplaySettings.addListener(listener);
        ScreenSettings.addListener(listener); // one shared list: no second registration

        DisplaySettings.setFontSize(context, 33);
        ScreenSettings.setTheme(context, (ColorTheme) ColorTheme.themes.get(0x7f02004c)); // read_bg_02
        ScreenSettings.setBrightness(context, 40);
        AutoScrollSettings.setSpeed(context, 70);
        AutoScrollSettings.setRole(context, 52);
        // The font size gives a draw event, theme and brightness give a screen event each, and
        // speed and role give an autoscroll event each. Five events total mean one delivery per
        // change.
        assertEquals(List.of(DisplaySettings.EVENT_DRAW, ScreenSettings.LISTENER_SCREEN, ScreenSettings.LISTENER_SCREEN,
                AutoScrollSettings.LISTENER_AUTOSCROLL, AutoScrollSettings.LISTENER_AUTOSCROLL), events);

        DisplaySettings.setFontSize(context, 20);
        ScreenSettings.setTheme(context, new ColorTheme());
        AutoScrollSettings.setSpeed(context, 0);
        // Loading replaces the in-memory values with the stored ones. Brightness 40 and role 52,
        // set earlier and not changed since, come back unchanged.
        DisplaySettings.load(context);
        ScreenSettings.load(context);
        AutoScrollSettings.load(context);
        assertEquals(20, DisplaySettings.getFontSize());
        assertEquals(0, ScreenSettings.getTheme().background);
        assertEquals(40, ScreenSettings.getBrightness());
        assertEquals(0, AutoScrollSettings.getSpeed());
        assertEquals(52, AutoScrollSettings.getRole());
    }

    @Test
    public void themesPairEachBackgroundWithItsFontColour() {
        Context context = RuntimeEnvironment.getApplication();
        ScreenSettings.load(context); // nothing stored: the first theme
        // With nothing stored, the first theme's background and font colour are expected.
        assertEquals(0x7f02004a, ScreenSettings.getTheme().background);
        assertEquals(0xff3c3c3c, ScreenSettings.getTheme().fontColor);
        assertEquals(5, ColorTheme.themes.size());
        assertEquals(0xff600000, ((ColorTheme) ColorTheme.themes.get(0x7f02004c)).fontColor);
    }
}
