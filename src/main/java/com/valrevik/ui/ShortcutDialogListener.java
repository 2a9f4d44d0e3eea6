package com.valrevik.ui;

import android.content.DialogInterface;

final class ShortcutDialogListener implements DialogInterface.OnClickListener {
	final MainBookListActivity activity;

	ShortcutDialogListener(final MainBookListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Stores true under "shortcut" and commits it before closing the dialog.
	 */
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.prefs.getEditor().putBoolean("shortcut", true);
		activity.prefs.getEditor().commit();
		dialog.dismiss();
	}
}
