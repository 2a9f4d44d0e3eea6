/*
 * Holds one row's widgets so DownloadAdapter can reach them through the row view's tag instead of
 * searching the layout on every bind.
 */
package com.valrevik.download;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 优化ListView的UI
 *
 */
final class ViewHolder {
	final DownloadAdapter adapter;
	TextView titleText;
	Button deleteButton;
	Button pauseButton;
	CheckBox checkBox;
	TextView progressText;
	ProgressBar progressBar;

	ViewHolder(DownloadAdapter adapter) {
		this.adapter = adapter;
	}
}
