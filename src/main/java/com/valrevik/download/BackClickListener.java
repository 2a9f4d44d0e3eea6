/*
 * Title-bar back button handler: a click finishes the download manager activity.
 */
package com.valrevik.download;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final DownloadMgrActivity activity;

	BackClickListener(DownloadMgrActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
