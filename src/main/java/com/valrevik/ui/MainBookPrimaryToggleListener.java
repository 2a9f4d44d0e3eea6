package com.valrevik.ui;

import android.view.View;

/**
 * Runs the same tab switch as MainBookToggleListener.
 */
final class MainBookPrimaryToggleListener implements View.OnClickListener {

	final MainBookListActivity activity;

	MainBookPrimaryToggleListener(MainBookListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
        activity.doTabSwitch();
	}
}
