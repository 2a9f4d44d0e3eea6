/*
 * Starts paging of the second online list when it is scrolled to its end. onScroll sets loading2
 * once the last item is visible. onScrollStateChanged clears it and, on idle, starts an
 * OnlineLoadTask with type 1 and sortType -1 for pageNum2, or shows the bottom toast when hasMore2
 * is false.
 */
package com.valrevik.ui;

import android.widget.AbsListView;

final class OnlineScrollListener2 implements AbsListView.OnScrollListener {
	final OnlineActivity activity;

	OnlineScrollListener2(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			this.activity.loading2 = true;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.activity.loading2) {
			this.activity.loading2 = false;
			switch (scrollState) {
			case SCROLL_STATE_IDLE:
				// hasMore2 is false while an OnlineLoadTask with type 1 runs, so a
				// second request cannot start until the first finishes.
				if (this.activity.hasMore2) {
					new OnlineLoadTask(this.activity, 1, -1).execute(new Integer[] { Integer.valueOf(this.activity.pageNum2) });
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
