/*
 * Opens the category screen for a tapped row. The position is looked up in
 * CategoryListTask.categoryAdapter, so the listener belongs on the list showing that adapter. The
 * BookGroup found there goes into the intent under the key category.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrevik.model.BookGroup;
import com.valrevik.task.CategoryListTask;

final class OnlineCategoryClickListener implements AdapterView.OnItemClickListener {
	final OnlineActivity activity;

	OnlineCategoryClickListener(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,	long id) {
		BookGroup bg = (BookGroup) CategoryListTask.categoryAdapter.getItem(position);
		Intent intent = new Intent(this.activity, CategoryActivity.class);
		intent.putExtra("category", bg);
		this.activity.startActivity(intent);
	}
}
