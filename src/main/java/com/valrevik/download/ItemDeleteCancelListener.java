/*
 * Negative button of the single-row delete dialog; it only dismisses the dialog, leaving the task
 * and file in place.
 */
package com.valrevik.download;

import android.content.DialogInterface;

final class ItemDeleteCancelListener implements android.content.DialogInterface.OnClickListener {
	final DeleteClickListener parent;
	
	ItemDeleteCancelListener(DeleteClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
