/*
 * Handler for the welcome screen that acts only on messages whose what is 492352. Such a message
 * opens the main book list screen and finishes the welcome activity; any other message is ignored.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler {

	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 492352) {
			Intent intent = new Intent(this.activity, MainBookListActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}
}
