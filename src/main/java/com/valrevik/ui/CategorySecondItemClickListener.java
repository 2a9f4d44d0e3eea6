/*
 * Opens BookBriefActivity for the tapped book in the second category list. The Book is passed
 * under the "book" extra.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valrevik.model.Book;
import com.valrevik.task.CategoryBooksTask;

final class CategorySecondItemClickListener implements OnItemClickListener {
	final CategoryActivity activity;

	CategorySecondItemClickListener(final CategoryActivity activity) {
		super();
		this.activity = activity;
	}
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// The position indexes the static CategoryBooksTask.secondAdapter directly, not parent, so
		// list rows must match that adapter's items one-to-one.
		final Book book = (Book) CategoryBooksTask.secondAdapter.getItem(position);
		final Intent intent = new Intent(activity,BookBriefActivity.class);
		intent.putExtra("book",book);
		activity.startActivity(intent);
	}
}
