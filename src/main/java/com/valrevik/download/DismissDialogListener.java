/*
 * Negative button of the per-row options dialog; it only dismisses the dialog and changes nothing.
 */
package com.valrevik.download;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final DownloadMgrActivity activity;
	
	DismissDialogListener(DownloadMgrActivity activity) {
		this.activity = activity;
	}

	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
