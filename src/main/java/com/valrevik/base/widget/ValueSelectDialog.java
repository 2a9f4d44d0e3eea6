/*
 * A bottom dialog offering eight preset numbers as clickable views; a click closes the dialog and
 * reports the number parsed from the clicked view's tag.
 */
package com.valrevik.base.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.valrevik.R;

public final class ValueSelectDialog extends BottomDialog implements View.OnClickListener {
	
	private ValueSelectListener listener;
	
	public ValueSelectDialog(final Context context) {
		super(context, (byte) 0);
		
		this.setContentView(R.layout.select_word_num);
		// Each view wired here needs a String tag holding a decimal integer, since onClick parses
		// it.
		this.findViewById(R.id.select_word_12).setOnClickListener(this);
		this.findViewById(R.id.select_word_18).setOnClickListener(this);
		this.findViewById(R.id.select_word_24).setOnClickListener(this);
		this.findViewById(R.id.select_word_30).setOnClickListener(this);
		this.findViewById(R.id.select_word_1).setOnClickListener(this);
		this.findViewById(R.id.select_word_2).setOnClickListener(this);
		this.findViewById(R.id.select_word_3).setOnClickListener(this);
		this.findViewById(R.id.select_word_5).setOnClickListener(this);
	}
	
	public final void setListener(final ValueSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(final View v) {
		// The dialog closes before the listener runs; with no listener set, a click only closes
		// it.
		this.dismiss();
		if (listener != null) {
			// Integer.valueOf throws NumberFormatException for a null or non-numeric tag.
			listener.onValueSelected(Integer.valueOf((String)v.getTag()));
		}
	}
	
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean consumed = false;
		
		// Menu closes the dialog and is consumed; other keys go to the inherited handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.dismiss();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		
		return consumed;
	}
	
}
