/*
 * Click handler for the about screen that closes it by finishing the activity it was built with.
 */
package com.valrevik.ui;

import android.view.View;

final class AboutFinishListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutFinishListener(AboutActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
