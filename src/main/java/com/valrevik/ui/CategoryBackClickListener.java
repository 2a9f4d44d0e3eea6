/*
 * Closes the category screen when the attached view is clicked.
 */
package com.valrevik.ui;

import android.view.View;

final class CategoryBackClickListener implements View.OnClickListener {
	final CategoryActivity activity;

	CategoryBackClickListener(final CategoryActivity activity) {
		super();
		this.activity = activity;
	}
	public final void onClick(final View v) {
		activity.finish();
	}
}
