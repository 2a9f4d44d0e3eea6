/*
 * Select-all checkbox handler: marks every download task active or inactive to match the box, then
 * redraws the list so each row's checkbox follows.
 */
package com.valrevik.download;

import android.widget.CompoundButton;

final class CheckAllListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final DownloadMgrActivity activity;

	CheckAllListener(DownloadMgrActivity downloadMgrActivity) {
		this.activity = downloadMgrActivity;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The active flag set here is what batch pause and batch delete check.
		if (isChecked) {
			for (int i = 0; i < activity.app.getDownloadTasks().size(); i++) {
				activity.app.getDownloadTasks().get(i).setActive(true);
			}
		} else {
			for (int i = 0; i < activity.app.getDownloadTasks().size(); i++) {
				activity.app.getDownloadTasks().get(i).setActive(false);

			}
		}
		DownloadMgrActivity.adapter.notifyDataSetChanged();
	}
}
