/*
 * Click handler that closes the TTS settings screen by finishing its activity, with no other
 * effect.
 */
package com.valrevik.ui;

import android.view.View;

final class TtsSettingBackClickListener implements View.OnClickListener {
	
	final TtsSettingActivity activity;

	TtsSettingBackClickListener(TtsSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
