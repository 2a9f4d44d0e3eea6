/*
 * Per-row checkbox handler: reads the row's position from the checkbox tag set by DownloadAdapter,
 * copies the checked state to that task's active flag and redraws the list.
 */
package com.valrevik.download;

import android.widget.CompoundButton;

final class ItemCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final DownloadAdapter adapter;


	ItemCheckListener(DownloadAdapter downloadAdapter) {
		this.adapter = downloadAdapter;
	}

	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		final int pos = ((Integer) v.getTag()).intValue();
		adapter.activity.app.getDownloadTasks().get(pos).setActive(isChecked);
		adapter.notifyDataSetChanged();

	}
}
