/*
 * Dialog button handler that only dismisses the dialog it is given; onClick uses nothing from the
 * stored activity.
 */
package com.valrevik.ui;

import android.content.DialogInterface;

final class BookBriefDismissClickListener implements DialogInterface.OnClickListener {
	
	final BookBriefActivity activity;

	BookBriefDismissClickListener(BookBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
