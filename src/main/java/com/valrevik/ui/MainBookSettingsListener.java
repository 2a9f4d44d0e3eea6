/*
 * Click handler that opens the settings screen through SettingsActivity.launch, using the list
 * activity as the starting context.
 */
package com.valrevik.ui;

import android.view.View;

final class MainBookSettingsListener implements View.OnClickListener {

	final MainBookListActivity activity;

	MainBookSettingsListener(MainBookListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
        SettingsActivity.launch(activity);
    }
}
