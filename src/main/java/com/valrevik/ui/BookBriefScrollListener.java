/*
 * Starts chapter paging when the list is scrolled to its end. onScroll sets the activity's loading
 * flag once the last item is visible. onScrollStateChanged consumes that flag: on idle it starts a
 * BookBriefMoreLoadTask for the current pageNum if hasMore is set, and otherwise shows the bottom
 * toast.
 */
package com.valrevik.ui;

import android.widget.AbsListView;

final class BookBriefScrollListener implements AbsListView.OnScrollListener {
	
	final BookBriefActivity activity;

	BookBriefScrollListener(BookBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			this.activity.loading = true;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.activity.loading) {
			this.activity.loading = false;
			switch (scrollState) {
			case SCROLL_STATE_IDLE:
				if (this.activity.hasMore) {
					new BookBriefMoreLoadTask(this.activity).execute(new Integer[] { Integer
							.valueOf(this.activity.pageNum) });
					break;
				}
				this.activity.showToast("已滑动到底部");
				break;
			case SCROLL_STATE_FLING:
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				break;
			}
		}
	}
}
