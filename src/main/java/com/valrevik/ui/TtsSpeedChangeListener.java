/*
 * Seek bar listener that saves the speed through AutoScrollSettings and shows it in speedView. It
 * acts only on changes made by the user, so progress set from code is ignored. Both touch
 * callbacks are empty.
 */
package com.valrevik.ui;

import android.widget.SeekBar;

import com.valrevik.core.settings.AutoScrollSettings;

final class TtsSpeedChangeListener implements SeekBar.OnSeekBarChangeListener {
	
	final TtsSettingActivity activity;
	
	TtsSpeedChangeListener(TtsSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			AutoScrollSettings.setSpeed(this.activity, progress);
			this.activity.speedView.setText(String.valueOf(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
	}
}
