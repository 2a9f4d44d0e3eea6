/*
 * Handles the result code of an update check on the settings screen. Code 0 passes the activity to
 * a call on what android.common.b.a returns for the parent. Codes 1 to 3 each show a toast, and
 * other codes do nothing.
 */
package com.valrevik.ui;

import android.content.Context;

final class SettingsUpdateListener implements android.common.e {
	
	final SettingsActivity activity;

	SettingsUpdateListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int result) {
		switch (result) {
		case 0:
			android.common.b.a((Context) (activity.getParent())).a(activity);
			return;
		case 1: // 已经是最新版本
			if (this.activity.active != 0) {
				this.activity.showToast("已经是最新版本了，别再点啦，有更新时会通知您的。请保持自动更新开关为打开状态");
				return;
			} else {
				this.activity.showToast("当前为最新版本，无需更新");
				this.activity.setVersionColor();
				return;
			}
		case 2:
			this.activity.showToast("连接网络失败,请重试...");
			return;
		case 3:
			this.activity.showToast("检测更新失败");
			return;
		default:
			return;
		}
	}
}
