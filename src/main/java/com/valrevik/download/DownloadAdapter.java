/*
 * Builds each download manager row from the task at the same index in the application's task list,
 * which getCount also sizes from. Row views are recycled through a ViewHolder stored as the view's
 * tag; on every call the title, progress, buttons and checkbox are rebound, and fresh listeners
 * capture the task, position and file for that row. The static selectionMode in
 * DownloadMgrActivity decides whether a row shows delete and pause buttons or a selection
 * checkbox.
 */
package com.valrevik.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrevik.R;

import java.io.File;

/**
 * Shows one row per task in the application's task list, with controls that change for batch
 * mode.
 */
final class DownloadAdapter extends BaseAdapter {
	final DownloadMgrActivity activity;
	/**
	 * Created lazily on the first row that needs inflating and reused after that.
	 */
	LayoutInflater inflater = null;

	DownloadAdapter(DownloadMgrActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.app.getDownloadTasks().size();
	}

	/**
	 * Rows are looked up by position in the task list rather than through getItem or getItemId.
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		DownloadTask2 task = activity.app.getDownloadTasks().get(position);

		if (convertView == null) {

			if (inflater == null) {
				inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			}

			// Inflated without a parent, so the layout parameters on the item's root element are
			// not applied.
			convertView = inflater.inflate(R.layout.download_manager_item, null);

			holder = new ViewHolder(this);

			holder.titleText = (TextView) convertView.findViewById(R.id.bookTitle);
			holder.progressText = (TextView) convertView.findViewById(R.id.downloadProgressText);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.downloadProgress);
			holder.deleteButton = (Button) convertView.findViewById(R.id.DeleteButton);
			holder.pauseButton = (Button) convertView.findViewById(R.id.downloadUnpauseResume);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxId);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.titleText.setText(activity.app.getDownloadTasks().get(position).bookName);
		holder.progressBar.setProgress(activity.app.getDownloadTasks().get(position).getProgress());

		// The pause button label is set only for PAUSED and DOWNLOADING; COMPLETE shows 100%
		// whatever getProgress returns.
		if (task.getState().equals("COMPLETE")) {
			holder.progressText.setText("100%");

		} else if (task.getState().equals("PAUSED")) {
			holder.pauseButton.setText("继续");
			holder.progressText.setText(task.getProgress() + "%");
		} else if (task.getState().equals("DOWNLOADING")) {
			holder.pauseButton.setText("暂停");
			holder.progressText.setText(task.getProgress() + "%");
		} else if (task.getState().equals("ERROR")) {
			holder.progressText.setText(task.getProgress() + "%");
		}

		// 0 is normal mode; any other value shows the checkbox instead of the row buttons.
		if (DownloadMgrActivity.selectionMode == 0) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.pauseButton.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);

		} else {
			holder.deleteButton.setVisibility(View.GONE);
			holder.pauseButton.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);

		}

		final String filePath = task.filePath;
		final File file = new File(filePath);

		// Listeners are replaced on every bind, since a recycled view may have belonged to another
		// position.
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, task, position, file));
		holder.pauseButton.setOnClickListener(new PauseResumeListener(this, task, position));

		// The tag and listener are set before setChecked, so the check change that setChecked may
		// fire updates the task at this position, not the one the recycled view showed before.
		holder.checkBox.setTag(Integer.valueOf(position));
		holder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this));

		holder.checkBox.setChecked(task.isActive());

		return convertView;

	}
}
