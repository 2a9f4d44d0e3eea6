/*
 * Click handler that shows the menu dialog held by the reading activity.
 */
package com.valrevik.ui;

import android.view.View;

final class ReadingMenuClickListener implements View.OnClickListener {
	    final ReadingActivity activity;

		ReadingMenuClickListener(ReadingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			activity.menuDialog.show();
		}
	}
