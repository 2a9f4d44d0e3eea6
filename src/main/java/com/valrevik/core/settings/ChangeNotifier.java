/*
 * Keeps one static listener list shared by every subclass, so display, screen and auto-scroll
 * events all reach every registered listener, and each listener must filter by event code.
 */
package com.valrevik.core.settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 设置值变化的支持类
 * 
 * 
 * 
 */
public abstract class ChangeNotifier {
	protected static List listeners = new ArrayList();

	/**
	 * 通知监听器值发生了变化
	 * 
	 * @param event
	 */
	@SuppressWarnings("unchecked")
	protected static void notifyListeners(int event) {
		// Listeners are called in registration order on the caller's thread.
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			SettingListener l = (SettingListener) iterator.next();
			l.onChanged(event);
		}
	}

	/**
	 * 添加监听器
	 * 
	 * @param listener
	 */
	@SuppressWarnings("unchecked")
	public static void addListener(SettingListener listener) {
		// A listener already in the list, as judged by equals, is not added again.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 删除监听器
	 * 
	 * @param listener
	 */
	public static void removeListener(SettingListener listener) {
		listeners.remove(listener);
	}

}
