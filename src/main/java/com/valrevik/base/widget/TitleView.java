/*
 * A horizontal title bar that inflates its own layout into itself and exposes a left button, a
 * right button and a title text, each settable or retrievable.
 */
package com.valrevik.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevik.R;

public final class TitleView extends LinearLayout {

	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	
	public TitleView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// View.inflate with this as root attaches the layout's views here, so the findViewById
		// calls below can find them.
		this.inflate(context, R.layout.title_view, this);
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		this.setBackgroundResource(R.drawable.title_bg);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		leftButton = (Button) findViewById(R.id.button_title_left);
		rightButton = (Button) findViewById(R.id.button_title_right);
		titleView = (TextView) findViewById(R.id.textview_title);
	}
	
	public final TextView getTitleView() {
		return titleView;
	}
	
	public final void setTitle(final String title) {
		titleView.setText(title);
	}
	
	/**
	 * A null prompt keeps the button's current text, but the listener is replaced even when null.
	 */
	public final void setLeftButton(final String prompt, final View.OnClickListener listener) {
		if (prompt != null) {
			leftButton.setText(prompt);
		}
		leftButton.setOnClickListener(listener);
	}
	
	public final Button getLeftButton() {
		return leftButton;
	}
	
	public final void setRightButton(final String prompt, final View.OnClickListener listener) {
		if (prompt != null) {
			rightButton.setText(prompt);
		}
		rightButton.setOnClickListener(listener);
	}
	
	public final Button getRightButton() {
		return rightButton;
	}
	
}
