/*
 * On click, calls b.a with the parent activity as a Context, then calls b.a with this activity and
 * false, in that order.
 */
package com.valrevik.ui;

import android.content.Context;
import android.view.View;

final class CategoryRefreshClickListener implements View.OnClickListener {
	final CategoryActivity activity;

	CategoryRefreshClickListener(final CategoryActivity activity) {
		super();
		this.activity = activity;
	}
	public final void onClick(final View v) {
        android.common.b.a((Context) activity.getParent());
		android.common.b.a(activity,false);
	}
}
