/*
 * Opens BookBriefActivity for the tapped book in the first category list, passing the Book under
 * the "book" extra.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valrevik.model.Book;
import com.valrevik.task.CategoryBooksTask;

final class CategoryFirstItemClickListener implements OnItemClickListener {
	final CategoryActivity activity;

	CategoryFirstItemClickListener(final CategoryActivity activity) {
		super();
		this.activity = activity;
	}
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// The position is looked up in the static CategoryBooksTask.firstAdapter, not in parent.
		// Rows in the list must therefore line up one-to-one with that adapter's items.
		final Book book = (Book) CategoryBooksTask.firstAdapter.getItem(position);
		final Intent intent = new Intent(activity,BookBriefActivity.class);
		intent.putExtra("book",book);
		activity.startActivity(intent);
	}
}
