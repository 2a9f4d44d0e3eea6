/*
 * Wraps the app's private SharedPreferences file and one Editor created with it, and also offers a
 * static exit prompt. Every caller of getEditor gets the same Editor, so edits made through it
 * take effect only after commit or apply.
 */
package com.valrevik.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.valrevik.R;

public final class AppPreferences {

	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public AppPreferences(Context context) {
		super();
		this.context = context;
		String packageName = this.context.getPackageName();
		// The preferences file is named after the last package segment, e.g. "com.valrevik" gives
		// "valrevik".
		String prefName = packageName.substring(packageName.lastIndexOf(".") + 1, packageName.length());
		preferences = this.context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * Builds a confirm dialog whose positive button finishes the given activity and whose neutral
	 * button only dismisses it; the message includes the app name from resources.
	 */
	public static void showExitDialog(Activity act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("提示");
		builder.setMessage("确定要退出" + act.getResources().getString(R.string.app_name) + "吗?");
		builder.setPositiveButton("确定", new ExitClickListener(act));
		builder.setNeutralButton("取消", new DismissClickListener());
		builder.create();
		builder.show();
	}

	public final SharedPreferences getPreferences() {
		return preferences;
	}

	public final SharedPreferences.Editor getEditor() {
		return editor;
	}
}
