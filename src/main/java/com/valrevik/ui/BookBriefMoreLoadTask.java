/*
 * Pages the chapter list on the brief screen and is started by the scroll listener. onPreExecute
 * clears hasMore so a second request cannot start meanwhile. doInBackground fetches a page into
 * loadedBooks. onPostExecute either appends that page to the shared list and advances pageNum, or
 * handles failure and the end of the list.
 */
package com.valrevik.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.valrevik.task.ChapterListTask;

import java.util.ArrayList;

/**
 * Loads the next 20 chapters. orderBy is always 1, and the running page number is passed in as a
 * parameter.
 */
final class BookBriefMoreLoadTask extends AsyncTask {
	ArrayList loadedBooks;
	int orderBy;
	final BookBriefActivity activity;

	public BookBriefMoreLoadTask(BookBriefActivity activity) {
		this.activity = activity;
		this.orderBy = 1;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		Integer[] pageNum = (Integer[]) args;
		this.loadedBooks = ChapterListTask.fetchChapters(this.activity, pageNum[0].intValue(), this.activity.book.getIndex(), 20, this.orderBy);
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		if (this.loadedBooks == null) {
			this.activity.hasMore = true;
			this.activity.showToast("连接网络失败,请重试...");
			this.activity.footerView.setVisibility(View.GONE);
		} else if (this.loadedBooks.size() != 0) {
			this.activity.footerView.setVisibility(View.VISIBLE);
			this.activity.pageNum++;
			BookBriefActivity.sharedList.addAll(this.loadedBooks);
			ChapterListTask.chapterAdapter.notifyDataSetChanged();
			this.activity.hasMore = true;
		} else {
			// An empty page means the end: the footer is removed and hasMore stays false, so later
			// scrolls only show the bottom toast.
			this.activity.listView.removeFooterView(this.activity.footerView);
			this.activity.showToast("已滑动到底部");
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.hasMore = false;
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		Log.d("ANDRO_ASYNC", ((String[]) values)[0]);
	}
}
