/*
 * Loads more rows for the online list on demand. onScroll sets activity.loading1 whenever the last
 * row is visible. The next scroll-state change clears the flag and, if the list is then idle,
 * either fetches page pageNum1 or tells the user the end is reached.
 */
package com.valrevik.ui;

import android.widget.AbsListView;

final class OnlineScrollListener implements AbsListView.OnScrollListener {

    final OnlineActivity activity;

    OnlineScrollListener(OnlineActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //判断是否滚到最后一行
        if (view.getLastVisiblePosition() == view.getCount() - 1) {

            activity.loading1 = true;
        }

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (activity.loading1) {
            // Cleared on any state change, so if that change is not to idle, nothing loads until
            // onScroll sets the flag again.
            activity.loading1 = false;

            switch (scrollState) {
                // 当不滚动时
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // At rest, loads another page when hasMore1 is set, and otherwise tells
                    // the user the bottom is reached.
                    if (activity.hasMore1) {
                        OnlineLoadTask task = new OnlineLoadTask(activity, 0, 3);
                        // Passes the current pageNum1 as the page to fetch. The 0 and 3 mirror the
                        // hot-books tab's task arguments.
                        task.execute(new Integer[] { activity.pageNum1 });
                    } else {
                        activity.showToast("已滑动到底部");
                    }
                    break;
            }
        }
    }
}
