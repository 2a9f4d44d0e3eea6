/*
 * Click handler on the main book list that starts the online screen. The list activity stays on
 * the back stack underneath it.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;

final class MainBookOnlineListener implements View.OnClickListener {

	final MainBookListActivity activity;

	MainBookOnlineListener(MainBookListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
        Intent intent = new Intent(activity, OnlineActivity.class);
        activity.startActivity(intent);

    }
}
