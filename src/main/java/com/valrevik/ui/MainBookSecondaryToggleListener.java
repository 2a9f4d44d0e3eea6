package com.valrevik.ui;

import android.view.View;

/**
 * Starts the search in the main book list.
 */
final class MainBookSecondaryToggleListener implements View.OnClickListener {

	final MainBookListActivity activity;

	MainBookSecondaryToggleListener(MainBookListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
        activity.onSearchClick();
	}
}
