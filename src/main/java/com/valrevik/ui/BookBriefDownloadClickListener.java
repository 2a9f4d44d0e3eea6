/*
 * Dialog button handler that queues a book download. It adds a BookInfo marked DOWNLOADING to the
 * app's download list and inserts a paused row into the store. It then starts the download
 * service, tells the user, and dismisses the dialog.
 */
package com.valrevik.ui;

import android.content.DialogInterface;

import com.valrevik.download.BookInfo;
import com.valrevik.model.Book;

final class BookBriefDownloadClickListener implements DialogInterface.OnClickListener {
	
	final BookBriefActivity activity;

	private final Book book;

	BookBriefDownloadClickListener(BookBriefActivity activity, Book book) {
		this.activity = activity;
		this.book = book;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BookInfo bookInfo = new BookInfo(this.activity.book.getAuthor() + ".zip", this.book.getChapter(), "DOWNLOADING");
		this.activity.app.getDownloads().add(bookInfo);
		this.activity.store.insertDownloadBook(this.activity.book.getAuthor() + ".zip", "", this.book.getChapter(), "", "paused");
		this.activity.store.close();
		// The chapter value is put into the service intent as downUrl before startService, so the
		// service receives it in this start request.
		this.activity.serviceIntent.putExtra("downUrl", this.book.getChapter());
		this.activity.startService(this.activity.serviceIntent);
		this.activity.showToast(this.activity.book.getAuthor() + "正在下载中，请到”下载管理“界面查看！");
		dialog.dismiss();
	}
}
