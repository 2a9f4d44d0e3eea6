/*
 * Confirmed batch delete: each task marked active is cancelled, its database record and local file
 * are removed and its entry is dropped from the task list, then the list is redrawn.
 */
package com.valrevik.download;

import android.content.DialogInterface;

import java.io.File;

final class DeleteSelectedListener implements android.content.DialogInterface.OnClickListener {
	final DownloadMgrActivity activity;
	
	DeleteSelectedListener(DownloadMgrActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Walks backwards so that removing index i does not shift the entries not yet visited.
		for (int i = activity.app.getDownloadTasks().size() - 1; i >= 0; i--) {
			if (activity.app.getDownloadTasks().get(i).active) {
				activity.app.getDownloadTasks().get(i).cancel();
				activity.dao.deleteDownloadByUrl(activity.app.getDownloadTasks().get(i).url);
				activity.dao.close();
				// The path is read before removal, since index i no longer holds this task
				// afterwards.
				final String filePath = activity.app.getDownloadTasks().get(i).filePath;
				activity.app.getDownloadTasks().remove(i);
				final File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}
			}

		}
		DownloadMgrActivity.adapter.notifyDataSetChanged();
		dialog.dismiss();

	}
}
