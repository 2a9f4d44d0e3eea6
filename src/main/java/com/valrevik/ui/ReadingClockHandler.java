/*
 * Runs a once-a-minute tick for the reading screen. Each message shows the time as HH:mm and,
 * while the activity is in the foreground, adds one to idleMinutes. It finishes the activity once
 * idleMinutes exceeds the timeLong preference, then queues the next message 60 seconds later
 * through uiHandler.
 */
package com.valrevik.ui;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ReadingClockHandler extends Handler {
	    final ReadingActivity activity;
	    private SimpleDateFormat timeFormat;

		private ReadingClockHandler(ReadingActivity activity) {
			this.timeFormat = new SimpleDateFormat("HH:mm");
			this.activity = activity;
		}

		// Package-visible entry point; the byte argument is unused.
		ReadingClockHandler(ReadingActivity activity, byte unused) {
			this(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			activity.clockText.setText("时间："
					+ this.timeFormat.format(new Date()));
			if (activity.isForeground) {
				activity.idleMinutes++;
				// The check is strictly greater, so with the default timeLong of 30 the activity
				// finishes on the 31st counted minute.
				if (activity.idleMinutes > activity.settingsStore
						.getPreferences()
						.getLong("timeLong", 30)) {
					activity.finish();
				}
			}
			activity.uiHandler.sendEmptyMessageDelayed(0, 60000);
		}
	}
