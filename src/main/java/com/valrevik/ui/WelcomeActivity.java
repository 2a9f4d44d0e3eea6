/*
 * Splash screen. It shows the welcome layout, finishes at once if the package name is not the
 * expected one, and then posts message 492352 to WelcomeHandler with a 500 ms delay.
 */
package com.valrevik.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valrevik.R;
import com.valrevik.base.BaseAdActivity;

public class WelcomeActivity extends BaseAdActivity {

	Handler handler = new WelcomeHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		if (!getPackageName().equals("com.galvivex.valrevik")) {
			finish();
		}
		// The message is posted even after finish() on the mismatch path, because nothing returns
		// early.
		Message msg = handler.obtainMessage();
		msg.what = 492352;
		handler.sendMessageDelayed(msg, 500);
	}

}
