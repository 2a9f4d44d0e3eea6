/*
 * Asks CategoryLoadTask for the next page of type 2 (pageNumThree, hasMoreThree) when scrolling
 * stops at the end of the list.
 */
package com.valrevik.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class CategorySecondScrollListener implements OnScrollListener {
	final CategoryActivity activity;

	CategorySecondScrollListener(final CategoryActivity activity) {
		super();
		this.activity = activity;
	}

	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// 计算最后可见条目的索引
		final int lastItemIndex = view.getLastVisiblePosition();
		// 判断是否已到最后一个条目
		if (lastItemIndex == view.getCount() - 1 && !activity.loadingThree)
			activity.loadingThree = true;
	}

	/**
	 * The flag is consumed on any state change, and only IDLE acts on it. While a type-2 load is
	 * running, hasMoreThree is false, so stopping at the end again shows the toast instead of
	 * starting a second load.
	 */
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		if (!activity.loadingThree)
			return;
		activity.loadingThree = false;
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (activity.hasMoreThree)
				new CategoryLoadTask(activity,2).execute(new Integer[]{activity.pageNumThree});
			else
				activity.showToast("已滑动到底部");
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}

}
