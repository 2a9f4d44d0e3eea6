/*
 * Toggles the download list between normal and batch selection mode, choosing the direction from
 * the title button's current label.
 */
package com.valrevik.download;

import android.view.View;

final class BatchModeListener implements View.OnClickListener {
	final DownloadMgrActivity activity;

	BatchModeListener(DownloadMgrActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The button text is the only mode flag read here, so both labels must match the one set
		// in DownloadMgrActivity.onResume exactly.
		if (activity.titleView.getRightButton().getText().equals("批量模式")) {
			activity.batchBar.setVisibility(View.VISIBLE);
			activity.titleView.getRightButton().setText("退出批量模式");
			DownloadMgrActivity.selectionMode = 1;
		} else {
			activity.titleView.getRightButton().setText("批量模式");
			// INVISIBLE hides the batch bar but keeps its layout space.
			activity.batchBar.setVisibility(View.INVISIBLE);
			DownloadMgrActivity.selectionMode = 0;
		}
		// Every row is redrawn so it swaps its buttons and checkbox to match selectionMode.
		DownloadMgrActivity.adapter.notifyDataSetChanged();

	}
}
