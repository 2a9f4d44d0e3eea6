package com.valrevik.ui;

import android.widget.AbsListView;

/**
 * Two-step load trigger: onScroll only marks that the last row came into view, and the next
 * scroll-state change acts on that mark once.
 */
final class OnlineScrollListener2 implements AbsListView.OnScrollListener {
	final OnlineActivity activity;

	OnlineScrollListener2(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			this.activity.secondPageLoaded = true;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.activity.secondPageLoaded) {
			// Cleared before the switch so one reach of the bottom triggers at most one load or
			// toast.
			this.activity.secondPageLoaded = false;
			switch (scrollState) {
			case SCROLL_STATE_IDLE:
				// fourthPageLoaded is false while an OnlineLoadTask with direction 1 runs, so a
				// second request cannot start until the first finishes.
				if (this.activity.fourthPageLoaded) {
					new OnlineLoadTask(this.activity, 1, -1).execute(new Integer[] { Integer.valueOf(this.activity.pageSize2) });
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
