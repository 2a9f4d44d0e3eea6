/*
 * Shows the test layout. The TTSEngine instance is fetched when the activity object is
 * constructed, before onCreate runs.
 */
package com.valrevik.ui;

import android.os.Bundle;

import com.valrevik.R;
import com.valrevik.base.BaseActivity;
import com.valrevik.core.tts.TTSEngine;

public final class TestActivity extends BaseActivity {

	TTSEngine ttsEngine = TTSEngine.getInstance();

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
	}
}
