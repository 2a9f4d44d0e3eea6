/*
 * Font size callback that only saves the new size through DisplaySettings; it does not redraw the
 * reading screen itself.
 */
package com.valrevik.ui;

import com.valrevik.base.widget.ReadingFontSizeCallback;
import com.valrevik.core.settings.DisplaySettings;

final class ReadingFontSizeListener implements ReadingFontSizeCallback {
	    final ReadingActivity activity;

		ReadingFontSizeListener(ReadingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFontSizeChanged(int fontSize) {
			DisplaySettings.setFontSize(activity, fontSize);
		}
	}
