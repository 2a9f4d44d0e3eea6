/*
 * Button handler in the book manager. The work is in the static confirmDelete, which is called
 * with the activity this handler was built for.
 */
package com.valrevik.ui;

import android.view.View;

/**
 * Asks before deleting the selected books.
 */
final class ManagerBookToggleListener implements View.OnClickListener {

	final ManagerBookActivity activity;

	ManagerBookToggleListener(ManagerBookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		ManagerBookActivity.confirmDelete(activity);
	}
}
