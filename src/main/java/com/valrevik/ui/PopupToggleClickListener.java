/*
 * Toggles the activity's popup: a click dismisses it if it is showing, otherwise it drops down
 * anchored below the clicked view.
 */
package com.valrevik.ui;

import android.view.View;

final class PopupToggleClickListener implements View.OnClickListener {
	final MainBookListActivity activity;

	PopupToggleClickListener(final MainBookListActivity activity) {
		super();
		this.activity = activity;
	}
	public final void onClick(final View v) {
		if (activity.popupWindow.isShowing())
			activity.popupWindow.dismiss();
		else
			activity.popupWindow.showAsDropDown(v);
	}
}
