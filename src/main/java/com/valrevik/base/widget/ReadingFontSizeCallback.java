/*
 * Receives font sizes the user picks in FontSizeDialog.
 */
package com.valrevik.base.widget;

public interface ReadingFontSizeCallback {
	
	void onFontSizeChanged(int fontSize);
	
}
