/*
 * Main-thread handler for download events: message codes 1025, 1026, 1027 and 1028 all refresh the
 * list, 1026 also shows a completion toast, and any other code is ignored.
 */
package com.valrevik.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DownloadHandler extends Handler {
	final DownloadMgrActivity activity;

	DownloadHandler(DownloadMgrActivity downloadMgrActivity) {
		super();
		this.activity = downloadMgrActivity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1025: {
			DownloadMgrActivity.adapter.notifyDataSetChanged();
			break;

		}
		case 1026: {
			// For 1026, obj must be the book name string; its extension is stripped before it is
			// shown in the toast.
			String bookName = (String) msg.obj;

			Toast.makeText(activity, PathUtils.stripExtension(bookName) + "下载完成，已添加至最近阅读", Toast.LENGTH_SHORT)
					.show();

			DownloadMgrActivity.adapter.notifyDataSetChanged();
			break;
		}
		case 1028: {
			DownloadMgrActivity.adapter.notifyDataSetChanged();
			break;

		}
		case 1027: {
			DownloadMgrActivity.adapter.notifyDataSetChanged();
			break;

		}
		default:
			break;
		}
	}
}
