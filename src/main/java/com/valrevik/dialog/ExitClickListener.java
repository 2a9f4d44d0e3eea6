/*
 * Dialog button handler for the exit prompt: it finishes the activity given at construction, then
 * dismisses the dialog.
 */
package com.valrevik.dialog;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	ExitClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		dialog.dismiss();
	}
}
