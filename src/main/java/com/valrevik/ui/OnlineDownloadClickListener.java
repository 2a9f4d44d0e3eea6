/*
 * Click handler that opens the download manager screen. It does not finish the online activity, so
 * that screen stays beneath it.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;

import com.valrevik.download.DownloadMgrActivity;

final class OnlineDownloadClickListener implements View.OnClickListener {
	
	final OnlineActivity activity;

	OnlineDownloadClickListener(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.startActivity(new Intent(this.activity, DownloadMgrActivity.class));
	}
}
