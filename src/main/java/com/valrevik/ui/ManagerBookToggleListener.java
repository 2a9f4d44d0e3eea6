package com.valrevik.ui;

import android.view.View;

/**
 * Toggles the manager's mode.
 */
final class ManagerBookToggleListener implements View.OnClickListener {

	final ManagerBookActivity activity;

	ManagerBookToggleListener(ManagerBookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.doModeChange();
	}
}
