/*
 * Negative-button handler for the batch delete confirmation dialog; it only dismisses the dialog,
 * so no task, record or file is touched.
 */
package com.valrevik.download;

import android.content.DialogInterface;

final class BatchDeleteCancelListener implements android.content.DialogInterface.OnClickListener {
	final DownloadMgrActivity activity;
	
	BatchDeleteCancelListener(DownloadMgrActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
