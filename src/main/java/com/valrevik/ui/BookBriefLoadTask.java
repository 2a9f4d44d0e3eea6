/*
 * Loads one book's details off the main thread and fills the brief screen with them. onPreExecute
 * shows the loading dialog. doInBackground calls the activity's fetchBook with the stored index.
 * onPostExecute either stores the book in the activity and fills its labels, or shows failure text
 * when the result is null. Both paths end by dismissing the loading dialog.
 */
package com.valrevik.ui;

import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import com.valrevik.model.Book;

final class BookBriefLoadTask extends AsyncTask {
	
	final BookBriefActivity activity;
	private int bookIndex;

	public BookBriefLoadTask(BookBriefActivity activity, int bookIndex) {
		this.activity = activity;
		this.bookIndex = bookIndex;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return this.activity.fetchBook(this.bookIndex);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Book book = (Book) obj;
		super.onPostExecute(book);
		if (book != null) {
			this.activity.book = book;
			this.activity.lastChapterText.setText(book.getLanguage());
			this.activity.roleText.setText("大小：" + book.getFilePath());
			// An empty role hides its line. getLastListened must be non-null.
			if (book.getLastListened().length() == 0) {
				this.activity.txtSizeText.setVisibility(View.GONE);
			} else {
				this.activity.txtSizeText.setText("主角：" + book.getLastListened());
			}
			// An empty reader string hides the umdSize label and shows the no-brief text. Markup
			// that renders to nothing but whitespace shows the same text but leaves that label
			// visible. Otherwise the rendered, trimmed text is shown.
			if (book.getReader().length() == 0) {
				this.activity.epubSizeText.setText("暂无简介");
				this.activity.umdSizeText.setVisibility(View.GONE);
			} else if (Html.fromHtml(book.getReader()).toString().trim().length() == 0) {
				this.activity.epubSizeText.setText("暂无简介");
			} else {
				this.activity.umdSizeText.setText(Html.fromHtml(book.getReader()).toString().trim());
			}
			// No download link (the mirror gives none), or a size of "0K", hides the download button.
			if ((this.activity.book.getChapter() == null) || (this.activity.book.getChapter().length() <= 0)
					|| (this.activity.book.getFilePath().equals("0K"))) {
				this.activity.downloadButton.setVisibility(View.INVISIBLE);
			} else {
				this.activity.downloadButton.setVisibility(View.VISIBLE);
			}
		} else {
			// A null book means fetchBook returned nothing, so the download button stays hidden
			// and no download can start without data.
			this.activity.downloadButton.setVisibility(View.INVISIBLE);
			this.activity.showToast("数据加载失败，请检查您的网络...");
			this.activity.umdSizeText.setText("加载失败");
			this.activity.txtSizeText.setText("主角：加载失败");
			this.activity.lastChapterText.setText("加载失败");
			this.activity.roleText.setText("大小：未知");
		}
		this.activity.loadingDialog.dismiss();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.loadingDialog.show();
	}
}
