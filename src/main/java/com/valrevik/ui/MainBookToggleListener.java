package com.valrevik.ui;

import android.view.View;

/**
 * Opens the file browser to import a book when clicked.
 */
final class MainBookToggleListener implements View.OnClickListener {

	final MainBookListActivity activity;

	MainBookToggleListener(MainBookListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
        MainBookListActivity.openFileBrowser(activity);
	}
}
