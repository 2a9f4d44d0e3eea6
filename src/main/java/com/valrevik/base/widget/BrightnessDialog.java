/*
 * A bottom dialog holding one seek bar for brightness, where the bar's progress is the brightness
 * minus 5. User drags save the new value through ScreenSettings and then report it to the optional
 * callback.
 */
package com.valrevik.base.widget;

import android.content.Context;
import android.util.Log;
import android.widget.SeekBar;

import com.valrevik.R;
import com.valrevik.core.settings.ScreenSettings;

public final class BrightnessDialog extends BottomDialog implements SeekBar.OnSeekBarChangeListener {
	
	private ReadingBrightnessCallback listener;
	
	private SeekBar brightnessBar;

	public BrightnessDialog(final Context context) {
		super(context);
		this.setContentView(R.layout.brightness_view);
		brightnessBar = (SeekBar)this.findViewById(R.id.brightness_seek_bar);
		brightnessBar.setOnSeekBarChangeListener(this);
	}
	
	public final void setBrightness(final int brightness) {
		// Offset by 5 to match onProgressChanged: brightness 30 puts the bar at progress 25.
		brightnessBar.setProgress(brightness - 5);
	}
	
	public final void setListener(final ReadingBrightnessCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekbar, final int progress, final boolean fromUser) {
		// Only user drags are saved, so setBrightness moving the bar does not write the setting
		// back.
		if (fromUser) {
			Log.i("", "Brightness = " + progress);
			ScreenSettings.setBrightness(this.getContext(), progress + 5);
			if (listener != null) {
				listener.onBrightnessChanged(progress + 5);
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
