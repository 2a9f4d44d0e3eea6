/*
 * Opens the text-to-speech settings screen and checks that choosing a speaker from the context
 * menu and moving the speed bar update both the labels on screen and the private "config"
 * preferences. Before any change the labels show 晓燕(女声) and 50. The second test only checks that
 * TestActivity can be built and set up without throwing.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrevik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TtsSettingActivityTest {

    @Test
    public void theChosenSpeakerAndSpeedAreStoredAndShown() {
        TtsSettingActivity voice = Robolectric.buildActivity(TtsSettingActivity.class).setup().get();
        TextView speaker = (TextView) voice.findViewById(R.id.setting_menu_speaker);
        TextView speed = (TextView) voice.findViewById(R.id.setting_menu_speed_pitch);
        assertEquals("晓燕(女声)", speaker.getText().toString());
        assertEquals("50", speed.getText().toString());

        // The menu item id itself becomes the stored role, as the later check of "role" for 52
        // expects.
        voice.onContextItemSelected(new RoboMenuItem(52));
        assertEquals("许多(男声)", speaker.getText().toString());

        voice.findViewById(R.id.layout_speed_pitch).performClick();
        SeekBar bar = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar);
        assertEquals(50, bar.getProgress());
        // Calling the registered listener with fromUser true imitates a drag to 80 while the
        // dialog stays open, so the label and the stored speed must change without any button
        // press.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 80, true);
        assertEquals("80", speed.getText().toString());

        SharedPreferences config = voice.getSharedPreferences("config", Context.MODE_PRIVATE);
        assertEquals(52, config.getInt("role", 0));
        assertEquals(80, config.getInt("speed", 0));
    }

    @Test
    public void theTestScreenOpens() {
        Robolectric.buildActivity(TestActivity.class).setup();
    }
}
