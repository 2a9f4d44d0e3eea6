/*
 * Item-click handler for the book manager's list. It reads the tapped BookInfo from the manager's
 * adapter, briefly shows its file name, and opens the reading screen for that book.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valrevik.core.reader.BookInfo;

final class ManagerBookItemClickListener implements AdapterView.OnItemClickListener {

	final ManagerBookActivity activity;

	ManagerBookItemClickListener(ManagerBookActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		BookInfo bookInfo = (BookInfo) activity.bookAdapter.getItem(position);
		Toast.makeText(activity, bookInfo.fileName, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(activity, ReadingActivity.class);
		// Uses the same "extra_book" key as the main list's handler, so the reading screen
		// receives books the same way from either list.
		intent.putExtra("extra_book", bookInfo);
		activity.startActivity(intent);
	}
}
