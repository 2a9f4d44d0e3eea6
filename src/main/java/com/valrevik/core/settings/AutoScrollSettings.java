/*
 * Keeps the auto-scroll role and speed in static fields, loaded from the private "config"
 * preferences with defaults 3 and 50. Each setter updates its field, commits the value and then
 * fires LISTENER_AUTOSCROLL through the listener list that all settings classes share.
 */
package com.valrevik.core.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 自动滚屏相关的设置，如速率等
 *
 */
public final class AutoScrollSettings extends ChangeNotifier {

	private static int role = 3;
	/** 速度 */
	private static int speed = 50;

	public static int getRole() {
		return role;
	}

	/**
	 * 初始化设置
	 * 
	 * @param ctx
	 */
	public static void load(Context ctx) {
		// Until this runs, the getters return the same defaults as the field initializers.
		SharedPreferences settings = ctx.getSharedPreferences("config",
				Activity.MODE_PRIVATE);
		role = settings.getInt("role", 3);
		speed = settings.getInt("speed", 50);
	}

	/**
	 * 设置role
	 * 
	 * @param ctx
	 * @param role
	 */
	public static void setRole(Context ctx, int role) {
		AutoScrollSettings.role = role;
		saveInt(ctx, "role", role);
		notifyListeners(LISTENER_AUTOSCROLL);
	}

	public final static int LISTENER_AUTOSCROLL = 1;

	/**
	 * 保存偏好配置信息
	 * 
	 * @param ctx
	 * @param key
	 * @param v
	 */
	private static void saveInt(Context ctx, String key, int v) {
		SharedPreferences.Editor editor = PrefsHelper.getEditor(ctx);
		PrefsHelper.putIntPref(editor, key, v);
		// commit writes synchronously, so the value is stored before listeners are notified.
		editor.commit();
	}

	public static int getSpeed() {
		return speed;
	}

	/**
	 * 设置速度
	 * 
	 * @param ctx
	 * @param speed
	 */
	public static void setSpeed(Context ctx, int speed) {
		AutoScrollSettings.speed = speed;
		saveInt(ctx, "speed", speed);
		notifyListeners(LISTENER_AUTOSCROLL);
	}
}
