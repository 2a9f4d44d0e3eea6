/*
 * Carries out a single-row delete once confirmed: cancels the task, removes its database record by
 * URL, drops it from the shared task list, deletes the local file and refreshes the list.
 */
package com.valrevik.download;

import android.content.DialogInterface;

import java.io.File;

final class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {
	final DeleteClickListener parent;
	private final DownloadTask2 task;
	private final int position;
	private final File file;

	ConfirmDeleteListener(DeleteClickListener deleteClickListener, DownloadTask2 task, int position, File file) {
		parent = deleteClickListener;
		this.task = task;
		this.position = position;
		this.file = file;
	}

	public final void onClick(DialogInterface dialog, int which) {

		task.cancel();
		// The URL is read from the list entry at position, the index captured when the row was
		// bound, not from the captured task.
		parent.adapter.activity.dao.deleteDownloadByUrl(parent.adapter.activity.app.getDownloadTasks().get(position).url);
		parent.adapter.activity.dao.close();
		parent.adapter.activity.app.getDownloadTasks().remove(position);
		if (file.exists()) {
			file.delete();
		}
		parent.adapter.notifyDataSetChanged();
		dialog.dismiss();

	}

}
