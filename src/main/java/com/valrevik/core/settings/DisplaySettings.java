/*
 * Holds font size, line space and canvas size in static fields that TextPager reads to lay out
 * pages. Each setter stores the value, commits it to the "config" preferences and fires EVENT_DRAW
 * to the shared listener list. load restores font size and line space, with defaults 28 and 18.
 */
package com.valrevik.core.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 屏幕显示内容相关的设置，如字体大小，画布尺寸等
 * 
 * 
 * 
 */
public final class DisplaySettings extends ChangeNotifier {
	/** 字体大小 */
	private static int fontSize;
	/** 画布宽度 */
	private static int canvasWidth;
	/** 画布高度 */
	private static int canvasHeight;
	/** 行间距 */
	private static int lineSpace;
	/** 默认编码 */
	public static String defaultCharset = "UTF-8";

	public static int getLineSpace() {
		return lineSpace;
	}

	/**
	 * 初始化设置
	 * 
	 * @param ctx
	 */
	public static void load(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("config",
				Activity.MODE_PRIVATE);

		// Canvas width and height are not read here, so they stay 0 until setCanvasSize runs.
		fontSize = settings.getInt("fontSize", 28);
		lineSpace = settings.getInt("lineSpace", 18);
	}

	/**
	 * 设置字体大小
	 * 
	 * @param ctx
	 * @param size
	 */
	public static void setFontSize(Context ctx, int size) {
		fontSize = size;
		saveInt(ctx, "fontSize", size);
		// Listeners such as TextPager read the new value through the getters, so the field must be
		// set before this call.
		notifyListeners(EVENT_DRAW);
	}

	public final static int EVENT_DRAW = 0;

	/**
	 * 设置画布大小
	 * 
	 * @param ctx
	 * @param w
	 * @param h
	 */
	public static void setCanvasSize(Context ctx, int w, int h) {
		canvasWidth = w;
		canvasHeight = h;
		// Each key is committed as a separate write, and listeners are notified once, after both.
		saveInt(ctx, "canvasWidth", w);
		saveInt(ctx, "canvasHeight", h);
		notifyListeners(EVENT_DRAW);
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

	public static int getFontSize() {
		return fontSize;
	}

	public static int getCanvasWidth() {
		return canvasWidth;
	}

	public static int getCanvasHeight() {
		return canvasHeight;
	}

}
