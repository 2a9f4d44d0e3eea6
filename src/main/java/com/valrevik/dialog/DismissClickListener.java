/*
 * Dialog button handler that only closes the dialog it belongs to.
 */
package com.valrevik.dialog;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
