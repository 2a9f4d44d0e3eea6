package com.valrevik.ui;

import com.valrevik.base.widget.OnBackgroundSelectedListener;
import com.valrevik.core.settings.ColorTheme;
import com.valrevik.core.settings.ScreenSettings;

/**
 * Stores the theme of the picked background and reloads it. drawableId must be a key of
 * ColorTheme.themes.
 */
final class ReadingChapterSelectListener implements OnBackgroundSelectedListener {
	
	final ReadingActivity activity;

	ReadingChapterSelectListener(ReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackgroundSelected(int drawableId) {
		ColorTheme colorTheme = (ColorTheme) ColorTheme.themes
				.get(drawableId);
		ScreenSettings.setTheme(activity, colorTheme);
		activity.reloadTheme(colorTheme);
	}
}
