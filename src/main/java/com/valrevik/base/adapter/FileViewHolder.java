/*
 * Caches the views of one explorer row in the row's tag, so FileListAdapter.getView looks them up
 * only when it inflates a row.
 */
package com.valrevik.base.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FileViewHolder {
	TextView nameView;
	TextView countView;
	ImageView arrowIcon;
	ImageView typeIcon;
	final FileListAdapter adapter;

	private FileViewHolder(FileListAdapter baseadapter) {
		adapter = baseadapter;
	}

	FileViewHolder(FileListAdapter baseadapter, byte unused) {
		this(baseadapter);
	}

}
