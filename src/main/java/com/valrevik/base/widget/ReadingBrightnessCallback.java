/*
 * Receives brightness values the user picks in BrightnessDialog.
 */
package com.valrevik.base.widget;

public interface ReadingBrightnessCallback {
	
	void onBrightnessChanged(int brightness);
	
}
