package com.valrevik.ui;

import android.view.View;

/**
 * Switches tabs in the main book list when clicked.
 */
final class MainBookToggleListener implements View.OnClickListener {

	final MainBookListActivity activity;

	MainBookToggleListener(MainBookListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
        activity.doTabSwitch();
	}
}
