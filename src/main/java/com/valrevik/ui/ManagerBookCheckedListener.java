/*
 * Checkbox handler for the book manager. Checking the box calls the adapter's selectAll;
 * unchecking it calls clearSelection.
 */
package com.valrevik.ui;

import android.widget.CompoundButton;

final class ManagerBookCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final ManagerBookActivity activity;

	ManagerBookCheckedListener(ManagerBookActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton c, boolean isChecked) {
		if (isChecked) {
			activity.bookAdapter.selectAll();
		} else {
			activity.bookAdapter.clearSelection();
		}
	}
}
