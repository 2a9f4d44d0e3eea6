/*
 * A Dialog with a fixed theme whose setContentView also makes the window a full-width panel, as
 * tall as its content and pinned to the bottom of the screen, that closes on an outside touch,
 * Back or the Menu key.
 */
package com.valrevik.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.valrevik.R;

public class BottomDialog extends Dialog {
	
	public BottomDialog(final Context context) {
		this(context, (byte)0);
	}
	
	public BottomDialog(final Context context, final byte style) {
		super(context, R.style.hzPreviewDialog);
	}

	@Override
	public void setContentView(final int layoutId) {
		super.setContentView(layoutId);
		WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
		// A y offset far beyond any screen height places the window as low as the window manager
		// allows.
		wmlp.y = 5000;
		wmlp.width = WindowManager.LayoutParams.FILL_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(wmlp);
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean consumed = false;
		
		// Menu is consumed here and closes the dialog; other keys get the default Dialog handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.dismiss();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		
		return consumed;
	}

}
