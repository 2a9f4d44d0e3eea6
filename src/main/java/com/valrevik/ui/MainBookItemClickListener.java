/*
 * Item-click handler for the main book list. It looks up the tapped BookInfo in the activity's
 * adapter, briefly shows its file name, and opens the reading screen with that book attached.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valrevik.core.reader.BookInfo;

final class MainBookItemClickListener implements AdapterView.OnItemClickListener {

	final MainBookListActivity activity;

	MainBookItemClickListener(MainBookListActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		BookInfo bookInfo = (BookInfo) activity.bookAdapter.getItem(position);
		Toast.makeText(activity, bookInfo.fileName, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(activity, ReadingActivity.class);
		// The book travels under the key "extra_book", which the reading screen must use to get it
		// back. BookInfo must be Parcelable or Serializable for this putExtra call to compile.
		intent.putExtra("extra_book", bookInfo);
		activity.startActivity(intent);
	}
}
