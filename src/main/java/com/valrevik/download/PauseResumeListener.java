/*
 * Row pause button handler: pauses a downloading task and records "pause", or records "paused" and
 * resumes any other task, then closes the database and redraws the list.
 */
package com.valrevik.download;

import android.view.View;

final class PauseResumeListener implements android.view.View.OnClickListener {
	final DownloadAdapter adapter;
	private final DownloadTask2 task;
	private final int position;

	PauseResumeListener(DownloadAdapter downloadAdapter, DownloadTask2 task, int position) {
		this.adapter = downloadAdapter;
		this.task = task;
		this.position = position;
	}

	public final void onClick(View v) {
		if (task.getState().equals("DOWNLOADING")) {

			task.pause();
			// The URL comes from the list entry at the captured position, while the state comes
			// from the captured task.
			adapter.activity.dao.updateDownloadStatus(adapter.activity.app.getDownloadTasks().get(position).url, "pause");
		} else {
			adapter.activity.dao.updateDownloadStatus(adapter.activity.app.getDownloadTasks().get(position).url, "paused");
			task.resume();
		}
		adapter.activity.dao.close();

		adapter.notifyDataSetChanged();

	}
}
