/*
 * Opens the brief screen for a tapped book. The row position is looked up in
 * BookListTask.hotAdapter, so it must be set on the list backed by that adapter. The Book found
 * there goes into the intent under the key book.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrevik.model.Book;
import com.valrevik.task.BookListTask;

final class OnlineBookClickListener implements AdapterView.OnItemClickListener {
	final OnlineActivity activity;

	OnlineBookClickListener(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,	long id) {
		Book book = (Book) BookListTask.hotAdapter.getItem(position);
		Intent intent = new Intent(this.activity, BookBriefActivity.class);
		intent.putExtra("book", book);
		this.activity.startActivity(intent);
	}
}
