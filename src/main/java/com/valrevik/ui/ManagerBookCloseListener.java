/*
 * Click handler that closes the book manager by finishing it, which returns to the previous
 * screen.
 */
package com.valrevik.ui;

import android.view.View;

final class ManagerBookCloseListener implements View.OnClickListener {

	final ManagerBookActivity activity;

	ManagerBookCloseListener(ManagerBookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
