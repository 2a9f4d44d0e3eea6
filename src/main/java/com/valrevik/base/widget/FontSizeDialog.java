/*
 * A bottom dialog with one seek bar for text size, where progress is the font size minus 18. User
 * drags store the size through DisplaySettings and then pass it to the optional callback.
 */
package com.valrevik.base.widget;

import android.content.Context;
import android.util.Log;
import android.widget.SeekBar;

import com.valrevik.R;
import com.valrevik.core.settings.DisplaySettings;

public final class FontSizeDialog extends BottomDialog implements SeekBar.OnSeekBarChangeListener {

	private ReadingFontSizeCallback listener;
	
	private SeekBar fontSizeBar;

	public FontSizeDialog(final Context context) {
		super(context);
		this.setContentView(R.layout.font_view);
		fontSizeBar = (SeekBar) this.findViewById(R.id.font_size_seek_bar);
		fontSizeBar.setOnSeekBarChangeListener(this);
	}

	public final void setFontSize(final int fontSize) {
		// Example: font size 24 sets progress 6; onProgressChanged adds the 18 back.
		fontSizeBar.setProgress(fontSize - 18);
	}

	public final void setListener(final ReadingFontSizeCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekbar, final int progress, final boolean fromUser) {
		// Programmatic updates from setFontSize arrive with fromUser false and are not saved
		// again.
		if (fromUser) {
			Log.i("", "fontSize = " + progress);
			DisplaySettings.setFontSize(this.getContext(), progress + 18);
			if (listener != null) {
				listener.onFontSizeChanged(progress + 18);
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekbar) {

	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekbar) {

	}

}
