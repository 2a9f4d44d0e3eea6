/*
 * Starts paging of the first category list when it is scrolled to its end. onScroll sets
 * loadingOne once the last item is visible. onScrollStateChanged clears it and, on idle, starts a
 * CategoryLoadTask with 0 and pageNumOne if hasMoreOne is set, and otherwise shows the bottom
 * toast.
 */
package com.valrevik.ui;

import android.widget.AbsListView;

final class CategoryScrollListener implements AbsListView.OnScrollListener {
	
	final CategoryActivity activity;

	CategoryScrollListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			this.activity.loadingOne = true;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.activity.loadingOne) {
			this.activity.loadingOne = false;
			switch (scrollState) {
			case SCROLL_STATE_IDLE:
				if (this.activity.hasMoreOne) {
					new CategoryLoadTask(this.activity, 0).execute(new Integer[] { Integer.valueOf(this.activity.pageNumOne) });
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
