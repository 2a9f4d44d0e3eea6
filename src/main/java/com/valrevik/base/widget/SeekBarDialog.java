/*
 * Bottom dialog that shows one seek bar from its layout and passes progress and change-listener
 * calls straight to it; the layout must contain a SeekBar with id seekBar.
 */
package com.valrevik.base.widget;

import android.content.Context;
import android.widget.SeekBar;

import com.valrevik.R;

public final class SeekBarDialog extends BottomDialog {

	private SeekBar seekBar;

	public SeekBarDialog(Context context) {
		super(context);
		setContentView(R.layout.layout_seekbar_dialog);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
	}

	public final void setProgress(int progress) {
		seekBar.setProgress(progress);
	}
	
	public final void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
		seekBar.setOnSeekBarChangeListener(l);
	}

}
