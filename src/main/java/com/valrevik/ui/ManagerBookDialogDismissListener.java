/*
 * Dialog button handler for the book manager that only dismisses the dialog. The button index
 * passed in is ignored.
 */
package com.valrevik.ui;

import android.content.DialogInterface;

final class ManagerBookDialogDismissListener implements DialogInterface.OnClickListener {

	final ManagerBookActivity activity;

	ManagerBookDialogDismissListener(ManagerBookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}

}
