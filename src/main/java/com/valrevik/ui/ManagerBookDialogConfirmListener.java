package com.valrevik.ui;

import android.content.DialogInterface;
import android.text.Html;

/**
 * Confirms deleting the selected books, then refreshes the header count. deleteSelected must run
 * first so the count reflects the refreshed adapter.
 */
final class ManagerBookDialogConfirmListener implements DialogInterface.OnClickListener {

	final ManagerBookActivity activity;

	ManagerBookDialogConfirmListener(ManagerBookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int id) {
		ManagerBookActivity.deleteSelected(activity);
        activity.statsText.setText(Html.fromHtml("<font color='black'><b>"+String.format("收听记录(%d)",activity.bookAdapter.getCount())+"</b></font>" +
                "<font color='red'>" +
                "<b>"+"[点击图标\\书名可继续收听]"+"</b>" +
                "</font>"));
        dialogInterface.dismiss();
	}
}
