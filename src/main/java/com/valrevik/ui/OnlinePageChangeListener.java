/*
 * Keeps the online screen's three tab buttons in step with the pager and loads each tab's data the
 * first time that tab is shown. On each page selection it stores the index in activity.currentTab,
 * marks the matching button pressed and the other two normal, and starts a background task only
 * when that tab's static cache is null or empty. Page 0 checks CategoryListTask.categories, page 1
 * BookListTask.hotBooks, and page 2 BookListTask.updatedBooks. Any other index only updates
 * currentTab.
 */
package com.valrevik.ui;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.valrevik.R;
import com.valrevik.task.BookListTask;
import com.valrevik.task.CategoryListTask;

final class OnlinePageChangeListener implements ViewPager.OnPageChangeListener {

    final OnlineActivity activity;

    OnlinePageChangeListener(OnlineActivity activity) {
        this.activity = activity;
    }

    /**
     * Only logs. Scrolling between pages changes no state here.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("cece", "onPageScrolled - " + position);
    }

    public void onPageSelected(int position) {
        Log.d("k", "onPageSelected - " + position);
        // This is written for every index, including indexes outside 0 to 2 that match no branch
        // below.
        activity.currentTab = position;

        if(position == 0){
            activity.tabButton1.setBackgroundResource(R.drawable.category_btn_bg_pressed);
            activity.tabButton1.setTextColor(activity.getResources().getColor(R.color.category_text_color_pressed));
            activity.tabButton2.setBackgroundResource(R.drawable.category_btn_bg_normal);
            activity.tabButton2.setTextColor(activity.getResources().getColor(R.color.category_text_color_normal));
            activity.tabButton3.setBackgroundResource(R.drawable.category_btn_bg_normal);
            activity.tabButton3.setTextColor(activity.getResources().getColor(R.color.category_text_color_normal));
            // 加载分类数据
            // Loads only when the shared static cache is null or empty, so returning to a tab
            // reuses data that is already loaded.
            if (CategoryListTask.categories == null || CategoryListTask.categories.size() <= 0) {
                // Fills bookList1 and uses progressLayout1 for this tab. A new task is built each
                // time because an AsyncTask instance can run only once.
                CategoryListTask task = new CategoryListTask(activity.bookList1, activity, activity.progressLayout1);
                task.execute();
            }
        }else if(position == 1){
            activity.tabButton1.setBackgroundResource(R.drawable.category_btn_bg_normal);
            activity.tabButton1.setTextColor(activity.getResources().getColor(R.color.category_text_color_normal));
            activity.tabButton2.setBackgroundResource(R.drawable.category_btn_bg_pressed);
            activity.tabButton2.setTextColor(activity.getResources().getColor(R.color.category_text_color_pressed));
            activity.tabButton3.setBackgroundResource(R.drawable.category_btn_bg_normal);
            activity.tabButton3.setTextColor(activity.getResources().getColor(R.color.category_text_color_normal));
            // 加载热门数据
            if (BookListTask.hotBooks == null || BookListTask.hotBooks.size() <= 0) {
                // Hot-books task. It differs from the updated-books task below in its views, in 0
                // versus 1, and in 3 versus -1.
                BookListTask task = new BookListTask(activity.bookList2, activity.footerView, activity, 0, activity.progressLayout2, 3);
                task.execute();
            }
        }else if(position == 2){
            activity.tabButton1.setBackgroundResource(R.drawable.category_btn_bg_normal);
            activity.tabButton1.setTextColor(activity.getResources().getColor(R.color.category_text_color_normal));
            activity.tabButton2.setBackgroundResource(R.drawable.category_btn_bg_normal);
            activity.tabButton2.setTextColor(activity.getResources().getColor(R.color.category_text_color_normal));
            activity.tabButton3.setBackgroundResource(R.drawable.category_btn_bg_pressed);
            activity.tabButton3.setTextColor(activity.getResources().getColor(R.color.category_text_color_pressed));
            // 加载最新数据
            if (BookListTask.updatedBooks == null || BookListTask.updatedBooks.size() <= 0) {
                // Uses bookList3, footerView3 and progressLayout3, so each tab fills only its own
                // list, footer and progress view.
                BookListTask task = new BookListTask(activity.bookList3, activity.footerView3, activity, 1, activity.progressLayout3, -1);
                task.execute();
            }
        }
    }

    /**
     * Only logs the scroll state.
     */
    public void onPageScrollStateChanged(int state) {
        Log.d("cecek", "onPageScrollStateChanged - " + state);
    }
}
