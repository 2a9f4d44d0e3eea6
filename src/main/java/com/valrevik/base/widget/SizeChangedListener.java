/*
 * Receives PageView's new width and height after a nonzero resize.
 */
package com.valrevik.base.widget;

public interface SizeChangedListener {
	
	void onViewSizeChanged(int width, int height);
	
}
