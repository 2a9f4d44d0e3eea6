package com.valrevik.ui;

import android.view.View;

/**
 * Opens the book manager from the main book list.
 */
final class MainBookSecondaryToggleListener implements View.OnClickListener {

	final MainBookListActivity activity;

	MainBookSecondaryToggleListener(MainBookListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
        MainBookListActivity.openBookManager(activity);
	}
}
