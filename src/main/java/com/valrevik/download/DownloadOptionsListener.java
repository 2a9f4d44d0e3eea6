/*
 * Runs the option chosen in a row's dialog against the task at the captured position, keeping the
 * database status in step, and then redraws the list for every choice, the default included.
 * Toggling and the start-all and pause-all options write "paused" for running tasks and "pause"
 * for paused ones, the values DownloadMgrActivity reads back on resume.
 */
package com.valrevik.download;

import android.content.DialogInterface;

import java.io.File;

final class DownloadOptionsListener implements android.content.DialogInterface.OnClickListener {
	final DownloadMgrActivity activity;
	private final int position;
	private final File file;

	DownloadOptionsListener(DownloadMgrActivity activity, int position, File file) {
		this.activity = activity;
		this.position = position;
		this.file = file;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			// Any state other than DOWNLOADING is sent resume(), not only PAUSED.
			if (activity.app.getDownloadTasks().get(position).getState().equals("DOWNLOADING")) {

				activity.app.getDownloadTasks().get(position).pause();
				activity.dao.updateDownloadStatus(activity.app.getDownloadTasks().get(position).url, "pause");
			} else {
				activity.dao.updateDownloadStatus(activity.app.getDownloadTasks().get(position).url, "paused");
				activity.app.getDownloadTasks().get(position).resume();
			}

			activity.dao.close();

			break;
		}
		// Same order as ConfirmDeleteListener but with no confirmation step: cancel, remove the
		// record by URL, drop the list entry, then delete the file.
		case 1: {
			activity.app.getDownloadTasks().get(position).cancel();

			activity.dao.deleteDownloadByUrl(activity.app.getDownloadTasks().get(position).url);
			activity.dao.close();
			activity.app.getDownloadTasks().remove(position);
			if (file.exists()) {
				file.delete();
			}
			break;
		}
		// Restart resumes a stopped task; a task that is still downloading is left running.
		case 2: {
			if (!activity.app.getDownloadTasks().get(position).getState().equals("DOWNLOADING")) {
				activity.app.getDownloadTasks().get(position).resume();
			}
			break;
		}
		// Only PAUSED tasks are resumed; running, complete and failed tasks are left as they are.
		case 3: {
			for (int pos = 0; pos < activity.app.getDownloadTasks().size(); pos++) {
				if (activity.app.getDownloadTasks().get(pos).getState().equals("PAUSED")) {
					activity.app.getDownloadTasks().get(pos).resume();

					activity.dao.updateDownloadStatus(activity.app.getDownloadTasks().get(pos).url, "paused");
				}
			}
			break;
		}
		// Only DOWNLOADING tasks are paused.
		case 4: {
			for (int pos = 0; pos < activity.app.getDownloadTasks().size(); pos++) {
				if (activity.app.getDownloadTasks().get(pos).getState().equals("DOWNLOADING")) {

					activity.app.getDownloadTasks().get(pos).pause();
					activity.dao.updateDownloadStatus(activity.app.getDownloadTasks().get(pos).url, "pause");
				}
			}
			break;
		}
		default:
			break;
		}
		DownloadMgrActivity.adapter.notifyDataSetChanged();
	}
}
