/*
 * Pages the two book lists of the online screen, with type choosing the list. onPreExecute clears
 * the matching hasMore flag. doInBackground fetches the page passed as its only parameter with the
 * stored sortType. onPostExecute handles failure, a non-empty page or an empty page for the list
 * and footer that type selects.
 */
package com.valrevik.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.valrevik.task.BookListTask;

import java.util.ArrayList;

/**
 * Fetches one more page of 20 books. type 0 appends to the hot list and type 1 to the
 * updated list.
 */
final class OnlineLoadTask extends AsyncTask {
	ArrayList loadedBooks;
	 int type;
	final OnlineActivity activity;
	 int sortType;

	public  OnlineLoadTask(OnlineActivity activity, int type, int sortType) {
		this.activity= activity;
		this.type = type;
		this.sortType = sortType;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Integer[] pageNum = (Integer[]) params;
		this.loadedBooks = BookListTask.fetchBooks(this.activity, pageNum[0].intValue(), 20, this.type, this.sortType);
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// Any type other than 0 uses the second list's footer, page counter, flag and data.
		View footer = this.type == 0 ? this.activity.footerView : this.activity.footerView3;
		// null means the fetch failed. The more flag is set back to true so a later scroll can
		// retry.
		if (this.loadedBooks == null) {
			if (this.type == 0) {
				this.activity.hasMore1 = true;
			} else {
				this.activity.hasMore2 = true;
			}
			this.activity.showToast("连接网络失败,请重试...");
			footer.setVisibility(View.GONE);
		} else if (this.loadedBooks.size() != 0) {
			footer.setVisibility(View.VISIBLE);
			if (this.type == 0) {
				activity.pageNum1++;
				BookListTask.hotBooks.addAll(this.loadedBooks);
				BookListTask.hotAdapter.notifyDataSetChanged();
				this.activity.hasMore1 = true;
				// The early return keeps the type 0 branch from also updating the second list
				// below.
				return;
			}
			activity.pageNum2++;
			BookListTask.updatedBooks.addAll(this.loadedBooks);
			BookListTask.updateAdapter.notifyDataSetChanged();
			this.activity.hasMore2 = true;
		} else {
			// An empty page removes the footer and leaves the hasMore flag false, so that list
			// stops paging.
			if (this.type == 0) {
				this.activity.bookList2.removeFooterView(footer);
			} else {
				this.activity.bookList3.removeFooterView(footer);
			}
			this.activity.showToast("已滑动到底部");
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (this.type == 0) {
			this.activity.hasMore1 = false;
		} else {
			this.activity.hasMore2 = false;
		}
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		Log.d("ANDRO_ASYNC", ((String[]) values)[0]);
	}
}
