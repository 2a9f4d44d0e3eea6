/*
 * Drives the settings screen under Robolectric, finding each option row by its view tag in the
 * list container and checking what a click or a check-box change writes to SharedPreferences,
 * shows in the row title, or pops up as a toast, dialog or started activity. Each test gets a
 * freshly set-up activity from open(). upToDate() puts back update code 1 after each test, because
 * the code AppHelper hands to update checks is held in a static field and would otherwise carry
 * into later tests.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.common.AppHelper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.dialog.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private Application app;
    private SettingsActivity settings;

    @Before
    public void open() {
        app = RuntimeEnvironment.getApplication();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void upToDate() {
        AppHelper.setUpdateCode(1);
    }

    /**
     * Rows are found by tag, not by id, so each string passed here must equal a tag the screen
     * puts on a row; an unknown tag gives null, and the test then fails with a
     * NullPointerException at first use.
     */
    private View row(String tag) {
        return settings.findViewById(R.id.list_container).findViewWithTag(tag);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.setting_menu_title)).getText().toString();
    }

    @Test
    public void autoSleepEnablesTheSleepTimeWhichIsStored() {
        View sleepTime = row("sleeptime");
        assertEquals("设置睡眠时间(未设置)", title(sleepTime));
        assertFalse(sleepTime.isClickable());

        ((CheckBox) row("autosleep")).setChecked(true);
        // Checking the box alone stores the flag in the default preferences; no separate save step
        // is involved.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("autosleep", false));
        assertEquals("设置睡眠时间(0时30分)", title(sleepTime));
        sleepTime.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 1 hour 30 minutes is picked so the stored long can be checked as a count of minutes: 1 ×
        // 60 + 30 = 90.
        picker.updateTime(1, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the positive button posted, so the stored values
        // and the title are read after it has finished.
        shadowOf(Looper.getMainLooper()).idle();

        // The picked time is read from the AppPreferences store, which is a different store from
        // the default preferences that hold the auto-sleep flag.
        SharedPreferences stored = new AppPreferences(app).getPreferences();
        assertEquals("1时30分", stored.getString("timeString", null));
        assertEquals(90, stored.getLong("timeLong", 0));
        assertEquals("设置睡眠时间(1时30分)", title(sleepTime));
    }

    @Test
    public void updateAndNewBookSwitchesAreStoredUnderTheirKeys() {
        ((CheckBox) row("autoupdate")).setChecked(false);
        ((CheckBox) row("newbooks")).setChecked(false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertFalse(prefs.getBoolean("autoupdate", true));
        assertFalse(prefs.getBoolean("newbooks", true));
    }

    @Test
    public void aManualUpdateCheckAnswersWithItsResult() {
        row("handupdate").performClick();
        assertEquals("当前为最新版本，无需更新", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.GRAY, ((TextView) row("handupdate").findViewById(R.id.setting_menu_title)).getCurrentTextColor());

        // With code 1 the check answers with the up-to-date toast. Any other code makes the
        // AppHelper check report something else, and for 2 the screen answers with the
        // network-failure toast.
        AppHelper.setUpdateCode(2);
        row("handupdate").performClick();
        assertEquals("连接网络失败,请重试...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndFeedbackOpensTheForm() {
        row("about").performClick();
        // The intent started by the About click is fed into a real AboutActivity, so the version
        // label that activity builds can be read.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.suggest_version)).getText().toString().endsWith("1.0"));

        row("feedback").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
