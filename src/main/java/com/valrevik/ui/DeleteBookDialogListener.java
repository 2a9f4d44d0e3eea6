package com.valrevik.ui;

import android.content.DialogInterface;

import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.reader.BookInfo;

final class DeleteBookDialogListener implements DialogInterface.OnClickListener {
    final BookLongClickListener owner;
	private final BookInfo book;

	DeleteBookDialogListener(final BookLongClickListener owner, final BookInfo book) {
		super();
        this.owner = owner;
        this.book = book;
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		// Index 0 is the single "删除" item. The list and its count are refreshed after the
		// delete so the removed book disappears.
		case 0:
            ReadHistoryDao.delete(owner.activity,book);
            owner.activity.refreshBooks();
			break;
		}
	}
}
