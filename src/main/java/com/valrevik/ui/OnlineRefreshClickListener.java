/*
 * Click handler that calls android.common.b.a with the parent activity cast to Context, then calls
 * android.common.b.a with this activity and false.
 */
package com.valrevik.ui;

import android.content.Context;
import android.view.View;

final class OnlineRefreshClickListener implements View.OnClickListener {
	final OnlineActivity activity;

	OnlineRefreshClickListener(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		android.common.b.a((Context) (activity.getParent()));
		android.common.b.a(activity, false);
	}
}
