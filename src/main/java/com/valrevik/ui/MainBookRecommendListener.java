/*
 * Click handler on the main book list that shows the recommendations screen through AppHelper.
 */
package com.valrevik.ui;

import android.common.AppHelper;
import android.view.View;

final class MainBookRecommendListener implements View.OnClickListener {

	final MainBookListActivity activity;

	MainBookRecommendListener(MainBookListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
        // This runs before the static showRecommendations call. Its returned instance is not kept,
        // so only the call's own effect matters.
        AppHelper.getInstance(activity.getParent());
        AppHelper.showRecommendations(activity, false);
	}
}
