/*
 * Brightness callback that first saves the new value through ScreenSettings and then applies it to
 * the reading screen, so the chosen level persists.
 */
package com.valrevik.ui;

import com.valrevik.base.widget.ReadingBrightnessCallback;
import com.valrevik.core.settings.ScreenSettings;

final class ReadingBrightnessListener implements ReadingBrightnessCallback {
	    final ReadingActivity activity;

		ReadingBrightnessListener(ReadingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onBrightnessChanged(int brightness) {
			ScreenSettings.setBrightness(activity, brightness);
			activity.applyBrightness(brightness);
		}
	}
