/*
 * Pairs a font color with a background drawable resource ID; the static themes map holds one
 * preset per background, keyed by that resource ID.
 */
package com.valrevik.core.settings;

import com.valrevik.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 颜色主题的实体类，包含字体颜色和背景
 * 
 * 
 * 
 */
public final class ColorTheme implements Serializable {
	public int fontColor;
	public int background;

	/** 背景图资源ID */
	private final static int[] themeIds = { R.drawable.read_bg_00,
			R.drawable.read_bg_01, R.drawable.read_bg_02, R.drawable.read_bg_03,
			R.drawable.read_bg_04 };

	private final static int[] themeColors = { 0xff3c3c3c, 0xff7b7b7b,
			0xff600000, 0xff3c3c3c, 0xff7b7b7b };

	public final static Map themes = new HashMap();
	static {
		// themeIds and themeColors are parallel arrays, with index i pairing a background with a
		// color, so both must keep the same length.
		for (int i = 0; i < themeIds.length; i++) {
			ColorTheme st = new ColorTheme(themeColors[i], themeIds[i]);
			themes.put(themeIds[i], st);
		}
	}

	/**
	 * Used by ScreenSettings to rebuild a theme from stored values.
	 */
	public ColorTheme() {
	}

	private ColorTheme(int f, int b) {
		fontColor = f;
		background = b;
	}
}
