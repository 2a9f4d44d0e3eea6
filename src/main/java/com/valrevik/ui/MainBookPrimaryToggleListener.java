package com.valrevik.ui;

import android.view.View;

/**
 * Opens the file browser, the same as MainBookToggleListener.
 */
final class MainBookPrimaryToggleListener implements View.OnClickListener {

	final MainBookListActivity activity;

	MainBookPrimaryToggleListener(MainBookListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
        MainBookListActivity.openFileBrowser(activity);
	}
}
