/*
 * Receives the number tagged on the option clicked in ValueSelectDialog.
 */
package com.valrevik.base.widget;

public interface ValueSelectListener {
	
	void onValueSelected(int value);
	
}
