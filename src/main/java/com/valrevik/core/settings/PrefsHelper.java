package com.valrevik.core.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置助手类
 *
 */
public final class PrefsHelper {

	/**
	 * 获取编辑器接口
	 * 
	 * @param ctx
	 * @return
	 */
	public static SharedPreferences.Editor getEditor(Context ctx) {
		// Uses the same "config" preferences file that the settings classes load from.
		SharedPreferences settings = ctx.getSharedPreferences("config",
				Activity.MODE_PRIVATE);
		return settings.edit();
	}

	/**
	 * 保存偏好设置
	 * 
	 * @param editor
	 * @param key
	 * @param value
	 */
	public static void putIntPref(SharedPreferences.Editor editor, String key,
			int value) {
		// Only stages the value; nothing is written until the caller commits the editor.
		editor.putInt(key, value);
	}
}
