/*
 * Holds brightness, orientation and the color theme in static fields. load reads them from the
 * private "config" preferences, and each setter writes its value back and then fires
 * LISTENER_SCREEN to the shared listener list. The theme is stored as two ints, "background" and
 * "fontcolor", and load rebuilds it as a new ColorTheme.
 */
package com.valrevik.core.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.valrevik.R;

/**
 * 屏幕颜色主题、屏幕亮度、屏幕方向等相关的设置
 *
 */
public final class ScreenSettings extends ChangeNotifier {

	private static int brightness;
	private static int orientation;
	private static ColorTheme theme;
	private static final int defaultBackground;
	private static final int defaultFontColor;

	static {
		// Defaults come from the preset for read_bg_00; this lookup first runs ColorTheme's static
		// initializer, which fills the map.
		ColorTheme st = (ColorTheme) ColorTheme.themes.get(R.drawable.read_bg_00);
		defaultBackground = st.background;
		defaultFontColor = st.fontColor;
	}

	/**
	 * 获取屏幕亮度
	 * 
	 * @return
	 */
	public static int getBrightness() {
		return brightness;
	}

	/**
	 * 初始化设置
	 * 
	 * @param ctx
	 */
	public static void load(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("config",
				Activity.MODE_PRIVATE);
		// Defaults are brightness 60 and orientation 1.
		brightness = settings.getInt("screenBrightness", 60);
		orientation = settings.getInt("orientation", 1);
		// 读取主题，缺省时使用默认主题
		theme = new ColorTheme();
		theme.background = settings.getInt("background", defaultBackground);
		theme.fontColor = settings.getInt("fontcolor", defaultFontColor);
	}

	/**
	 * 设置屏幕亮度
	 * 
	 * @param ctx
	 * @param brightness
	 */
	public static void setBrightness(Context ctx, int brightness) {
		ScreenSettings.brightness = brightness;
		saveInt(ctx, "screenBrightness", brightness);
		notifyListeners(LISTENER_SCREEN);
	}

	public final static int LISTENER_SCREEN = 2;

	/**
	 * 设置主题
	 * 
	 * @param ctx
	 * @param theme
	 */
	public static void setTheme(Context ctx, ColorTheme theme) {
		ScreenSettings.theme = theme;
		// The two keys are committed as separate writes before listeners are notified.
		saveInt(ctx, "background", theme.background);
		saveInt(ctx, "fontcolor", theme.fontColor);
		notifyListeners(LISTENER_SCREEN);
	}

	/**
	 * 保存信息到配置文件
	 * 
	 * @param ctx
	 * @param key
	 * @param v
	 */
	private static void saveInt(Context ctx, String key, int v) {
		SharedPreferences.Editor editor = PrefsHelper.getEditor(ctx);
		PrefsHelper.putIntPref(editor, key, v);
		editor.commit();
	}

	public static int getOrientation() {
		return orientation;
	}

	/**
	 * 设置屏幕方向
	 * 
	 * @param ctx
	 * @param orientation
	 */
	public static void setOrientation(Context ctx, int orientation) {
		ScreenSettings.orientation = orientation;
		saveInt(ctx, "orientation", orientation);
		notifyListeners(LISTENER_SCREEN);
	}

	public static ColorTheme getTheme() {
		return theme;
	}
}
