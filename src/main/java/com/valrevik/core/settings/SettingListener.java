/*
 * Callback that receives the event code of a setting change.
 */
package com.valrevik.core.settings;

public interface SettingListener {
	/**
	 * 当设置发生变化时被操作者（DisplaySettings/ScreenSettings/AutoScrollSettings）回调此方法
	 */
	void onChanged(int event);
}
