/*
 * Wraps one book download for the download manager screen. The constructor builds a Downloader for
 * the book's URL, saving to the external storage download folder, and then starts its own thread
 * that polls the downloader's state string. While the state is DOWNLOADING, that thread sends
 * refresh messages to the activity's handler. When the loop ends it reports PAUSED, ERROR or
 * COMPLETE with codes 1027, 1028 or 1026. On COMPLETE it records the book through the DAO, posts a
 * TaskRemover and, for .zip files, extracts the archive and adds a local book and a read-history
 * entry. resume also restarts the polling thread, because the old one exits once the state leaves
 * DOWNLOADING.
 */
package com.valrevik.download;

import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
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
 */
public final class DownloadTask2 implements Serializable, Runnable {
	/** 主类 */
	final DownloadMgrActivity activity;
	/** 下载器 */
	private Downloader downloader;
	/** 书籍名称 */
	public String bookName;
	/** 下载地址 */
	public String url;
	/** 任务状态 */
	private String state;
	/** 该任务的文件保存路径 */
	String filePath;
	/** 是否处于激活状态 */
	boolean active;
	/**
	 * The BookInfo this task was built from; TaskRemover later removes this same object from the
	 * application's downloads list.
	 */
	BookInfo book;

	/**
	 * 构造方法
	 * @param activity 主类
	 * @param book 书籍
	 */
	public DownloadTask2(DownloadMgrActivity activity, BookInfo book) {
		this.activity = activity;
		this.downloader = null;
		this.bookName = book.getBookName();
		this.url = book.getDownUrl();
		this.state = book.getDownStatus();
		this.book = book;
		
		// new File(bookName).getName() keeps only the last path segment, so a book name like
		// "a/b.zip" is saved as b.zip in the download folder.
		this.filePath = Environment.getExternalStorageDirectory().getPath() + "/tingshu/DownLoad/" + new File(bookName).getName();
		try {
			// On a malformed URL the exception is only printed and downloader keeps the null
			// assigned above.
			this.downloader = new Downloader(activity, new URL(url), filePath,state);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		// With a stored status of PAUSED, the downloader is paused after the polling thread has
		// started; run() rereads the state on every pass, so its loop ends and the PAUSED message
		// is sent.
		this.startThread();
		if ( state.equals("PAUSED")) {
			downloader.pause();
		}
		
	}
	
	/**
	 * 启动下载线程
	 */
	private void startThread() {
		(new Thread(this)).start();
	}
	
	/**
	 * 设置任务是否激活
	 * @param active 
	 */
	public final void setActive(boolean active) {
		this.active = active;
	}
	
	/**
	 * 判断任务是否处于激活状态
	 * @return boolean
	 */
	public final boolean isActive() {
		return active;
	}
	
	/**
	 * 获取任务状态
	 * @return String
	 */
	public final String getState() {
		return downloader.getState();
	}

	/**
	 * 获取下载进度百分比
	 * @return int 
	 */
	public final int getProgress() {
		return downloader.getProgress();
	}
	
	/**
	 * 暂停下载任务
	 */
	public final void pause() {
		downloader.pause();
	}
	
	/**
	 * 恢复下载任务
	 */
	public final void resume() {
		downloader.resume();
		this.startThread();
	}
	
	/**
	 * 取消下载任务
	 */
	public final void cancel() {
		downloader.cancel();
	}
	
	/**
	 * 线程运行方法
	 */
	@Override
	public final void run() {
		// Gives this worker thread a looper, which the Toast shown on completion needs.
		Looper.prepare();
		// The state field is volatile in Downloader, so changes made by the download thread or by
		// pause/cancel are seen by this loop.
		while (this.downloader.getState().equals("DOWNLOADING")) {
			// The 1025 message and the 2-second sleep happen only on even progress; on odd values
			// the loop goes straight back to reading state and progress.
			if (this.downloader.getProgress() % 2 == 0) { // 进度为偶数时通知界面刷新
				// 发送刷新信息
				Message m = this.activity.handler.obtainMessage();
				m.what = 1025;
				m.sendToTarget();
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (this.downloader.getState().equals("PAUSED")) {
			// 发送暂停信息
			Message m = this.activity.handler.obtainMessage();
			m.what = 1027;
			m.sendToTarget();
		}
		
		if (this.downloader.getState().equals("ERROR")) {
			// 发送异常信息
			Message m = this.activity.handler.obtainMessage();
			m.what = 1028;
			m.sendToTarget();
		}
		
		if (this.downloader.getState().equals("COMPLETE")) {
			Toast.makeText(activity, this.bookName + "下载完成，已添加至最近阅读", Toast.LENGTH_SHORT).show();
			// 下载完成，修改书籍为可阅读状态
			Cursor cursor = activity.dao.queryDownloadByUrl(url);
			// Inserts a download row with status complete when none exists for this URL; otherwise
			// it updates the existing row's status.
			if(!cursor.moveToFirst()){
				activity.dao.insertDownloadBook(this.bookName, "", url, "","complete");
			}else{
				activity.dao.updateDownloadStatus(url,"complete");
			}
			cursor.close();
			activity.dao.close();
			// 把当前任务对象从 列表中移除
			this.activity.handler.post(new TaskRemover(
					this));
			// 发送完成消息
			Message m = this.activity.handler.obtainMessage();
			// The removal runnable was posted to the same handler just before this message, so it
			// runs first; obj carries the book name.
			m.what = 1026;
			m.obj = this.bookName;
			m.sendToTarget();
			if(filePath.endsWith(".zip")){
				Log.i("bookPathbookPath", filePath);
				// Example: for /sd/tingshu/DownLoad/book.zip, path is /sd/tingshu/DownLoad and
				// fileName is /book, with the leading slash. The text path built below is
				// therefore /sd/tingshu/DownLoad/book/book.txt.
				String path = filePath.substring(0,filePath.lastIndexOf("/"));
				String fileName = filePath.substring(filePath.lastIndexOf("/"),filePath.lastIndexOf("."));
				try {
					ZipExtractor.extractZip(filePath,path,fileName);
					// 是否已经在本地加入到阅读记录中
					Cursor local = activity.dao.queryLocalBookByPath(path+fileName+fileName+".txt");
					// A local book row is added only when none has this text path, so a repeated
					// completion adds no duplicate.
					if (local.getCount() <= 0) {
						// 如果没有添加到了本地阅读中
						activity.dao.insertLocalBook(ZipExtractor.stripExtension(this.bookName)+".txt", ZipExtractor.stripExtension(this.bookName)+".txt", "",path+fileName+fileName+".txt");						
					}
					local.close();
					activity.dao.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// 添加记录
				com.valrevik.core.reader.BookInfo book = new com.valrevik.core.reader.BookInfo();
				book.setFile(new File(path+fileName+fileName+".txt"));
	 			ReadHistoryDao.save(activity,book);
			}
			
		}
	}
}
