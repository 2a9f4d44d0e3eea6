package com.valrevik.ui;

import com.valrevik.base.widget.OnBackgroundSelectedListener;
import com.valrevik.core.settings.ColorTheme;
import com.valrevik.core.settings.ScreenSettings;

/**
 * Stores the theme picked by index and reloads it. index must be within ColorTheme.themes.
 */
final class ReadingChapterSelectListener implements OnBackgroundSelectedListener {
	
	final ReadingActivity activity;

	ReadingChapterSelectListener(ReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackgroundSelected(int index) {
		ColorTheme colorTheme = (ColorTheme) ColorTheme.themes
				.get(index);
		ScreenSettings.setTheme(activity, colorTheme);
		activity.reloadTheme(colorTheme);
	}
}
