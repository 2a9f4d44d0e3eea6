/*
 * Despite its name, this click handler does exactly what the recommend handler does: it shows the
 * recommendations screen, not an update check.
 */
package com.valrevik.ui;

import android.common.AppHelper;
import android.view.View;

final class MainBookUpdateListener implements View.OnClickListener {

	final MainBookListActivity activity;

	MainBookUpdateListener(MainBookListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {

        AppHelper.getInstance(activity.getParent());
        AppHelper.showRecommendations(activity, false);
	}
}
