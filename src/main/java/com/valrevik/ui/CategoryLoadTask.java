/*
 * Fetches one page of 20 books for the activity's category in the background and merges it into
 * one of three lists chosen by type. Type 0 uses the One fields, 1 the Two fields, and any other
 * value the Three fields. The hasMore flag for that type is false while the task runs. It is set
 * back to true after a failure or a non-empty page, so the scroll listeners start no overlapping
 * loads and can still retry.
 */
package com.valrevik.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.valrevik.task.CategoryBooksTask;

import java.util.ArrayList;

final class CategoryLoadTask extends AsyncTask {
    ArrayList results;
    final CategoryActivity activity;
    int type = 0;

    public CategoryLoadTask(final CategoryActivity activity, final int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    /**
     * The page number comes from the first parameter. Results are kept in the field rather than
     * returned, and onPostExecute reads them from there.
     */
    protected final Object doInBackground(Object[] params) {
        final Integer[] pageNum = (Integer[]) params;
        this.results = CategoryBooksTask.fetchBooks(this.activity, pageNum[0].intValue(), this.activity.category.getId(), 20, this.type);
        return null;
    }

    protected final void onPostExecute(Object results) {
        View footer = this.type == 0 ? this.activity.footerView
                : this.type == 1 ? this.activity.footerViewTwo : this.activity.footerViewThree;
        // A null result is treated as a network failure. hasMore is restored so the next scroll to
        // the end retries the same page, and the footer is hidden.
        if (this.results == null) {
            if (this.type == 0)
                this.activity.hasMoreOne = true;
            else if (this.type == 1)
                this.activity.hasMoreTwo = true;
            else
                this.activity.hasMoreThree = true;
            this.activity.showToast("连接网络失败,请重试...");
            footer.setVisibility(View.GONE);
        } else {
            // Example: pageNumTwo is 1 and 20 books arrive. pageNumTwo becomes 2, booksTwo grows
            // by 20 and the second adapter redraws. An empty page removes the footer and leaves
            // hasMore false, so later scrolls only show the toast.
            if (this.results.size() != 0) {
                footer.setVisibility(View.VISIBLE);
                if (this.type == 0) {
                    ++this.activity.pageNumOne;
                    CategoryActivity.booksOne.addAll(this.results);
                    CategoryBooksTask.firstAdapter.notifyDataSetChanged();
                    this.activity.hasMoreOne = true;
                } else if (this.type == 1) {
                    ++this.activity.pageNumTwo;
                    CategoryActivity.booksTwo.addAll(this.results);
                    CategoryBooksTask.secondAdapter.notifyDataSetChanged();
                    this.activity.hasMoreTwo = true;
                } else {
                    ++this.activity.pageNumThree;
                    CategoryActivity.booksThree.addAll(this.results);
                    CategoryBooksTask.thirdAdapter.notifyDataSetChanged();
                    this.activity.hasMoreThree = true;
                }
            } else {
                if (this.type == 0) {
                    this.activity.listOne.removeFooterView(footer);
                } else if (this.type == 1) {
                    this.activity.listTwo.removeFooterView(footer);
                } else {
                    this.activity.listThree.removeFooterView(footer);
                }
                this.activity.showToast("已滑动到底部");
            }
        }

    }

    protected final void onPreExecute() {
        super.onPreExecute();
        if (this.type == 0)
            this.activity.hasMoreOne = false;
        else if (this.type == 1)
            this.activity.hasMoreTwo = false;
        else
            this.activity.hasMoreThree = false;
    }

    protected final void onProgressUpdate(Object[] params) {
        final String[] values = (String[]) params;
        Log.d("ANDRO_ASYNC", values[0]);
    }

}
