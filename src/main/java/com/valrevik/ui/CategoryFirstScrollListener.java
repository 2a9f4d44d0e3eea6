/*
 * Asks CategoryLoadTask for the next page of type 1 (pageNumTwo, hasMoreTwo) when scrolling stops
 * at the end of the list.
 */
package com.valrevik.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class CategoryFirstScrollListener implements OnScrollListener {
	final CategoryActivity activity;

	CategoryFirstScrollListener(final CategoryActivity activity) {
		super();
		this.activity = activity;
	}

	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// 计算最后可见条目的索引
		final int lastItemIndex = view.getLastVisiblePosition();
		// 判断是否已到最后一个条目
		if (lastItemIndex == view.getCount() - 1 && !activity.loadingTwo)
			activity.loadingTwo = true;
	}

	/**
	 * loadingTwo is set by onScroll once the last position is visible, and it is cleared on any
	 * state change. Only an IDLE change starts a load. Example: the user reaches the bottom and
	 * then touch-scrolls again. The flag is spent without a load until onScroll sees the end
	 * again.
	 */
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		if (!activity.loadingTwo)
			return;
		activity.loadingTwo = false;
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (activity.hasMoreTwo)
				new CategoryLoadTask(activity,1).execute(new Integer[]{activity.pageNumTwo});
			else
				activity.showToast("已滑动到底部");
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}

}
