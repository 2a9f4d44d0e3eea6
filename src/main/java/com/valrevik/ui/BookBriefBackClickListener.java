/*
 * Click handler that closes the book brief screen by finishing its activity, with no other work.
 */
package com.valrevik.ui;

import android.view.View;

final class BookBriefBackClickListener implements View.OnClickListener {
	
	final BookBriefActivity activity;

	BookBriefBackClickListener(BookBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
