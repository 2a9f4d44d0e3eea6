/*
 * Saves the sleep time picked in a time dialog. It shows a toast, updates the menu item title, and
 * stores a display string under timeString and the total minutes under timeLong.
 */
package com.valrevik.ui;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valrevik.R;

final class SleepTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	
	final SettingsActivity activity;

	SleepTimeSetListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
		this.activity.showToast("睡眠时间：" + hour + "时" + minute + "分");
		((TextView) this.activity.sleepTimeItem.findViewById(R.id.setting_menu_title)).setText("设置睡眠时间(" + hour + "时" + minute + "分)");
		this.activity.settings.getEditor().putString("timeString", hour + "时" + minute + "分").commit();
		// Picking 1 and 30 stores 1 * 60 + 30 = 90 minutes.
		this.activity.settings.getEditor().putLong("timeLong", (hour * 60 + minute)).commit();
	}
}
