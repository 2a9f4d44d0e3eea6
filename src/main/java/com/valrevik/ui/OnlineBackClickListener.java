/*
 * Click handler that closes the online screen by finishing its activity, nothing more.
 */
package com.valrevik.ui;

import android.view.View;

final class OnlineBackClickListener implements View.OnClickListener {
	final OnlineActivity activity;

	OnlineBackClickListener(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
