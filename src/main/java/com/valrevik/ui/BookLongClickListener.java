package com.valrevik.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.valrevik.core.reader.BookInfo;

final class BookLongClickListener implements OnItemLongClickListener {
	final MainBookListActivity activity;

	BookLongClickListener(final MainBookListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Shows a one-item dialog whose only option deletes this book. Returning true consumes the long
	 * press, so the normal item click does not also fire.
	 */
	public final boolean onItemLongClick(final AdapterView parent,final View view, final int position,
                                         final long id) {
        // position must index bookAdapter's current data.
        final BookInfo bookInfo = (BookInfo) activity.bookAdapter.getItem(position);
        final AlertDialog.Builder bookOpDialog = new AlertDialog.Builder(activity);
        bookOpDialog.setTitle("提示");
        bookOpDialog.setItems(new String[]{"删除"}, new DeleteBookDialogListener(this,bookInfo));
        final AlertDialog dialog = bookOpDialog.create();
        dialog.show();
		return true;
    }
}
