/*
 * Click handler that closes the settings screen by finishing its activity and does nothing else.
 */
package com.valrevik.ui;

import android.view.View;

final class SettingsBackClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	SettingsBackClickListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
