/*
 * Opens BookBriefActivity for the tapped book in the third category list. The Book is passed under
 * the "book" extra.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valrevik.model.Book;
import com.valrevik.task.CategoryBooksTask;

final class CategoryThirdItemClickListener implements OnItemClickListener {
	final CategoryActivity activity;

	CategoryThirdItemClickListener(final CategoryActivity activity) {
		super();
		this.activity = activity;
	}
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// The position goes straight to the static CategoryBooksTask.thirdAdapter, not parent, so
		// list rows must map one-to-one onto its items.
		final Book book = (Book) CategoryBooksTask.thirdAdapter.getItem(position);
		final Intent intent = new Intent(activity,BookBriefActivity.class);
		intent.putExtra("book",book);
		activity.startActivity(intent);
	}
}
