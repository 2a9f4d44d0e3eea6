/*
 * Runs one download for the service: the constructor builds a Downloader for the book's URL and
 * local path, starts this object on a new thread and pauses the engine if the book was saved as
 * PAUSED. The thread polls the database while the engine downloads, cancelling it when the stored
 * status is "pause", then waits out any pause. On completion it records the download, registers
 * .umd and .epub files as local books, unpacks .zip files and adds the text to reading history;
 * error, cancel and completion each end with stopSelf(startId).
 */
package com.valrevik.download;

import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.util.ZipExtractor;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载任务
 * */
public final class DownloadTask implements Serializable, Runnable {
	final DownlaodService service;
	private String status;
	public String downUrl;
	public String bookName;
	BookInfo bookInfo;
	private String localPath;
	private Downloader engine;
	/**
	 * Passed to stopSelf, which stops the service only if this is still its latest start request.
	 */
	int startId;

	public DownloadTask(DownlaodService service, BookInfo fileDown, int startId) {
		super();
		this.service = service;
		this.engine = null;
		this.bookName = fileDown.getBookName();
		this.downUrl = fileDown.getDownUrl();
		this.status = fileDown.getDownStatus();
		this.bookInfo = fileDown;
		this.startId = startId;
		// The local file name is the last path segment of the book name, saved under the download
		// folder that OnlineActivity makes.
		localPath = Environment.getExternalStorageDirectory().getPath() + "/tingshu/DownLoad/" + new File(bookName).getName();
		try {
			engine = new Downloader(service, new URL(downUrl), localPath, status);

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			service.stopSelf(startId); // 地址无效，不启动下载线程
			return;
		}

		new Thread(this).start();

		if (status.equals("PAUSED")) {
			engine.pause();
		}

	}

	@Override
	public final void run() {
		// This thread's looper never runs, so the Toast at the end is posted to the main looper.
		Looper.prepare();
		while (engine.getState().equals("DOWNLOADING")) {
			// 每当进度为5的倍数时检查数据库中的下载状态
			if ((engine.getProgress()) % 5 == 0) {
				// A stored "pause", which the manager screen writes when a task is paused, cancels
				// this engine; the check runs whenever progress is a multiple of 5, including 0,
				// so it can repeat many times at one progress value.
				Cursor c = service.dao.queryDownloadByUrl(downUrl);
				if (c.getCount() > 0) {
					while (c.moveToNext()) { // 下载数据库表中记录
						String status = c.getString(c.getColumnIndex("download_status"));
						if (status.equals("pause")) {
							engine.cancel();
						}
					}
				}
				c.close();

			}

		}
		// Spins until the engine leaves PAUSED; any other state ends the wait at once.
		while (true) {
			if (engine.getState().equals("PAUSED")) {

				continue;
			}
			break;
		}
		// ERROR and CANCELLED stop the service without recording anything.
		if (engine.getState().equals("ERROR")) {
			service.stopSelf(startId);
		}
		if (engine.getState().equals("CANCELLED")) {
			service.stopSelf(startId);
		}
		if (engine.getState().equals("COMPLETE")) {

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(service, bookName + "下载完成，已添加至最近阅读", Toast.LENGTH_SHORT).show();
				}
			});
			Cursor cursor = service.dao.queryDownloadByUrl(downUrl);

			// Inserts a complete record when none exists for the URL, otherwise updates the
			// existing one.
			if (!cursor.moveToFirst()) {
				service.dao.insertDownloadBook(bookName, "", downUrl, "", "complete");
			} else
				service.dao.updateDownloadStatus(downUrl, "complete");
			cursor.close();

			service.dao.close();

			// .umd and .epub files are added as local books only once, keyed by their path.
			if (localPath.endsWith(".umd") || localPath.endsWith(".epub")) {

				Cursor c = service.dao.queryLocalBookByPath(localPath);
				if (c.getCount() <= 0) {
					service.dao.insertLocalBook(bookName, bookName, "", localPath);
				}
				c.close();

				service.dao.close();
			}
			if (localPath.endsWith(".zip")) {
				Log.i("bookPathbookPath", localPath);
				// For a localPath ending in /DownLoad/abc.zip, path is the folder ending in
				// /DownLoad and fileName is "/abc" with its leading slash, so the text file is
				// expected at .../DownLoad/abc/abc.txt.
				String path = localPath.substring(0, localPath.lastIndexOf("/"));
				String fileName = localPath.substring(localPath.lastIndexOf("/"), localPath.lastIndexOf("."));
				try {
					ZipExtractor.extractZip(localPath, path, fileName);
					// The local book entry is added only if no book has that path; its title is
					// the book name with its extension replaced by .txt.
					Cursor local = service.dao.queryLocalBookByPath(path + fileName + fileName + ".txt");
					if (local.getCount() <= 0) {
						service.dao
								.insertLocalBook(ZipExtractor.stripExtension(bookName) + ".txt", ZipExtractor
										.stripExtension(bookName) + ".txt", "", path + fileName + fileName + ".txt");
					}
					local.close();
					service.dao.close();
					// 添加到收听记录
					com.valrevik.core.reader.BookInfo book = new com.valrevik.core.reader.BookInfo();
					book.setFile(new File(path + fileName + fileName + ".txt"));
					ReadHistoryDao.save(service, book);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			service.stopSelf(startId);
		}

	}
}
