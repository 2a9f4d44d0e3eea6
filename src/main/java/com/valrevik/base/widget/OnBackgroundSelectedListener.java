/*
 * Callback that receives the drawable resource id of the background the user picked.
 */
package com.valrevik.base.widget;

public interface OnBackgroundSelectedListener {
	
	void onBackgroundSelected(int drawableId);

}
