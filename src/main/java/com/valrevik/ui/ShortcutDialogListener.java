/*
 * Answers the dialog that offers a home-screen shortcut. The install request is sent only for the
 * positive button.
 */
package com.valrevik.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;

import com.valrevik.R;

final class ShortcutDialogListener implements DialogInterface.OnClickListener {
	final MainBookListActivity activity;

	ShortcutDialogListener(final MainBookListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Stores true under "shortcut" and commits it before closing the dialog; the positive button
	 * also asks the launcher for a shortcut to the app.
	 */
	public final void onClick(final DialogInterface dialog, final int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
			shortcut.putExtra("duplicate", false);
			// The shortcut launches WelcomeActivity as a MAIN/LAUNCHER intent. The "duplicate"
			// extra set to false asks the launcher not to add a second copy.
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(activity, WelcomeActivity.class)
					.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher));
			activity.sendBroadcast(shortcut);
		}
		// Runs for every button, not just the positive one, so the flag is stored even when no
		// shortcut was requested.
		activity.prefs.getEditor().putBoolean("shortcut", true);
		activity.prefs.getEditor().commit();
		dialog.dismiss();
	}
}
