/*
 * Opens OnlineActivity from the main book list when the attached view is clicked, passing no
 * extras.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;

final class OpenOnlineClickListener implements View.OnClickListener {
	final MainBookListActivity activity;

	OpenOnlineClickListener(final MainBookListActivity activity) {
		super();
		this.activity = activity;
	}
	public final void onClick(final View v) {
		activity.startActivity(new Intent(activity,OnlineActivity.class));
	}
}
