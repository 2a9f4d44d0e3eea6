/*
 * Keeps the three tab buttons of the category screen in step with the ViewPager and loads each
 * page's books when it is shown. Only onPageSelected does work; the other two callbacks just log.
 * For position 0, 1 or 2 it marks that tab pressed with white text and resets the other two to
 * normal with black text. It then starts a CategoryBooksTask for that page when the page's static
 * book list is null or empty.
 */
package com.valrevik.ui;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.valrevik.R;
import com.valrevik.task.CategoryBooksTask;

final class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {
	final CategoryActivity activity;

	CategoryPageChangeListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		Log.d("cecek", "onPageScrollStateChanged - " + state);
	}

	@Override
	public final void onPageScrolled(int position, float percentOffset, int percentOffsetPx) {
		Log.d("cece", "onPageScrolled - " + position);
	}

	@Override
	public final void onPageSelected(int position) {
		Log.d("k", "onPageSelected - " + position);
		if (position == 0) {
			this.activity.tabOneButton.setBackgroundResource(R.drawable.tabbar_btn_pressed);
			this.activity.tabOneButton.setTextColor(this.activity.getResources().getColor(R.color.white));
			this.activity.tabTwoButton.setBackgroundResource(R.drawable.tabbar_btn_normal);
			this.activity.tabTwoButton.setTextColor(this.activity.getResources().getColor(R.color.black));
			this.activity.tabThreeButton.setBackgroundResource(R.drawable.tabbar_btn_normal);
			this.activity.tabThreeButton.setTextColor(this.activity.getResources().getColor(R.color.black));
			// The static list works as a cache: once it holds books, selecting this page again
			// fetches nothing, but while it stays null or empty every selection starts a new
			// fetch.
			if (CategoryActivity.booksOne == null || CategoryActivity.booksOne.size() <= 0) {
				// The task gets this page's list view, footer, page index 0, the category id and
				// the page footer, so position and index must match; pages 1 and 2 pass 1 and 2
				// with their own views.
				new CategoryBooksTask(this.activity.listOne, this.activity.footerView, this.activity, 0, this.activity.category.getId(), this.activity.pageOneFooter).execute(new Integer[0]);
			}
		} else if (position == 1) {
			this.activity.tabOneButton.setBackgroundResource(R.drawable.tabbar_btn_normal);
			this.activity.tabOneButton.setTextColor(this.activity.getResources().getColor(R.color.black));
			this.activity.tabTwoButton.setBackgroundResource(R.drawable.tabbar_btn_pressed);
			this.activity.tabTwoButton.setTextColor(this.activity.getResources().getColor(R.color.white));
			this.activity.tabThreeButton.setBackgroundResource(R.drawable.tabbar_btn_normal);
			this.activity.tabThreeButton.setTextColor(this.activity.getResources().getColor(R.color.black));
			if (CategoryActivity.booksTwo == null || CategoryActivity.booksTwo.size() <= 0) {
				new CategoryBooksTask(this.activity.listTwo, this.activity.footerViewTwo, this.activity, 1, this.activity.category.getId(), this.activity.pageTwoFooter).execute(new Integer[0]);
			}
		} else if (position == 2) {
			this.activity.tabOneButton.setBackgroundResource(R.drawable.tabbar_btn_normal);
			this.activity.tabOneButton.setTextColor(this.activity.getResources().getColor(R.color.black));
			this.activity.tabTwoButton.setBackgroundResource(R.drawable.tabbar_btn_normal);
			this.activity.tabTwoButton.setTextColor(this.activity.getResources().getColor(R.color.black));
			this.activity.tabThreeButton.setBackgroundResource(R.drawable.tabbar_btn_pressed);
			this.activity.tabThreeButton.setTextColor(this.activity.getResources().getColor(R.color.white));
			if (CategoryActivity.booksThree == null || CategoryActivity.booksThree.size() <= 0) {
				new CategoryBooksTask(this.activity.listThree, this.activity.footerViewThree, this.activity, 2, this.activity.category.getId(), this.activity.pageThreeFooter).execute(new Integer[0]);
			}
		}
	}
}
