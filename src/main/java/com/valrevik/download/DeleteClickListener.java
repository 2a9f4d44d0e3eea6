/*
 * A row's delete button opens a confirmation dialog; the task, position and file captured when the
 * row was bound are passed on to ConfirmDeleteListener, and nothing changes until the positive
 * button is pressed.
 */
package com.valrevik.download;

import android.app.AlertDialog;
import android.view.View;

import java.io.File;

final class DeleteClickListener implements android.view.View.OnClickListener {
	final DownloadAdapter adapter;
	private final DownloadTask2 task;
	private final int position;
	private final File file;

	DeleteClickListener(DownloadAdapter downloadAdapter, DownloadTask2 task, int position, File file) {
		adapter = downloadAdapter;
		this.task = task;
		this.position = position;
		this.file = file;
	}

	@Override
	public final void onClick(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
		builder.setTitle("提示");
		builder.setMessage("确定要删除吗？");
		builder.setPositiveButton("确定", new ConfirmDeleteListener(this, task, position, file));
		builder.setNegativeButton("取消", new ItemDeleteCancelListener(this));
		builder.show();

	}

}
