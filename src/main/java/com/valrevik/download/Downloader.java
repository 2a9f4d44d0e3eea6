/*
 * Downloads one URL into a file on a thread of its own, resuming from the current file length with
 * an HTTP Range header. The state string is the only control channel. pause and cancel just
 * overwrite it, and the copy loop in run() stops as soon as the state is anything other than
 * DOWNLOADING. The downloaded byte count and the total length feed getProgress, while a Timer task
 * adds to elapsedSeconds once a second during a copy.
 */
package com.valrevik.download;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

/**
 * 下载器
 */
public final class Downloader implements Serializable, Runnable {
	/** 文件地址 */
	private URL url;
	/** 状态（下载线程写入，任务线程轮询，故为 volatile） */
	private volatile String state;
	/** 文件保存路径 */
	private String filePath;
	/** 响应码 */
	private int responseCode;
	/** 已下载的长度 */
	private long downloadedBytes;
	/** 文件总长度 */
	private int totalLength = 0;
	/** 当前下载进度 */
	private int progress = 0;
	/** 当前线程执行时间(秒) */
	int elapsedSeconds;
	/** 网络状态 */
	private NetworkChecker network;
	/** 缓冲区大小 */
	private final int bufferSize = 1024;

	/**
	 * 构造方法
	 * @param context Context
	 * @param url URL
	 * @param filePath String
	 * @param state String
	 */
	public Downloader(Context context,URL url, String filePath,String state) {
		this.url = url;
		this.downloadedBytes = 0;
		this.state = state;
		this.filePath = filePath;
		this.network = new NetworkChecker(context);

		// An existing file means a partial download: its length becomes the resume offset, and
		// resume() sets DOWNLOADING before starting the thread. A new file starts the thread with
		// the state passed in, and run() copies bytes only if that state is DOWNLOADING.
		File file = new File(filePath);
		if (file.exists()) { // 已存在路径
			this.downloadedBytes = file.length();
			resume();
		} else {
			startThread();
		}
	}

	/**
	 * 启动下载线程
	 */
	private void startThread() {
		(new Thread(this)).start();
	}
	
	/**
	 * 返回当前下载进度百分比
	 * @return int
	 */
	public final int getProgress() {
		// Rounds bytes to a percentage and caches it in progress. Example: 512 of 2048 bytes gives
		// round(25.0) = 25. The result is 0 until run() has set totalLength.
		return this.totalLength == 0 ? 0 : (this.progress = Math
			.round((downloadedBytes * 100.0f) / this.totalLength));
	}

	/**
	 * 返回当前下载状态
	 * @return String
	 */
	public final String getState() {
		return this.state;
	}

	/**
	 * 暂停下载
	 */
	public final void pause() {
		this.state = "PAUSED";
	}

	/**
	 * 恢复下载
	 */
	public final void resume() {
		this.state = "DOWNLOADING";
		this.startThread();
	}

	/**
	 * 取消下载
	 */
	public final void cancel() {
		this.state = "CANCELLED";
	}

	/**
	 * 线程运行方法
	 */
	@Override
	public final void run() {
		RandomAccessFile randomAccessFile = null;
		InputStream in = null;
		Timer timer = null;
		if (this.network.isNetworkAvailable()) {
			try {
				HttpURLConnection httpConnection = (HttpURLConnection) this.url
						.openConnection();
				httpConnection.setRequestProperty("Range", "bytes="
						+ this.downloadedBytes + "-");  // 请求剩余部分内容 
				httpConnection.connect();

				// Any status of 400 or above ends the run with ERROR before the file is opened.
				if (httpConnection.getResponseCode() >= 400) {
					this.responseCode = httpConnection.getResponseCode();
					this.state = "ERROR"; // 服务器出错，下载失败
					return; // 不继续执行
				}
				
				this.responseCode = httpConnection.getResponseCode();
				int cl = httpConnection.getContentLength();
				// A missing Content-Length (-1) also ends with ERROR, since totalLength could not
				// be computed from it.
				if (cl < 0) { // 文件长度未知
					this.state = "ERROR"; // 下载失败
					return;
				}
				// Any status other than 206 means the body is the whole file, so the offset resets
				// and writing restarts at byte 0.
				if (this.responseCode != HttpURLConnection.HTTP_PARTIAL) { // 服务器忽略 Range，返回整个文件，从头写入
					this.downloadedBytes = 0;
					this.totalLength = 0;
				}
				// Set only while still 0. Example: resuming at 1000 bytes with a 206 body of 3000
				// bytes gives a total of 4000.
				if (this.totalLength == 0) {
					this.totalLength = cl + (int) this.downloadedBytes;
				}
				Log.i("当前文件大小：", totalLength+"");
				// 随机存取文件
				randomAccessFile = new RandomAccessFile(filePath,"rw");
				// 设置开始位置
				randomAccessFile.seek(downloadedBytes);
				in = httpConnection.getInputStream();
				byte buf[] = new byte[bufferSize];
				// 开始计时器
				timer = new Timer();
				// Ticks start at once and repeat every 1000 ms; the finally block cancels the
				// timer however the try exits.
				timer.schedule(new ProgressTimerTask(this), 0, 1000);
				// 开始写入
				while (this.state.equals("DOWNLOADING")) {
					int numread = in.read(buf);
					// read returns -1 at the end of the body; the loop also stops when another
					// thread changes the state.
					if (numread <= 0) {
						break;
					} else {
						/** 速度处理 **/
						try {
							// A 30 ms pause per buffer of at most 1024 bytes limits speed to about
							// 34,000 bytes per second.
							Thread.sleep(30);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						randomAccessFile.write(buf, 0, numread);
						downloadedBytes += numread;
					}
				}
				// Only a loop that ended with the state still DOWNLOADING becomes COMPLETE. A
				// pause or cancel keeps its own state, and the bytes written so far stay in the
				// file for a later resume.
				if (this.state.equals("DOWNLOADING")){
					this.state = "COMPLETE";
				}
			} catch (IOException e) {
				this.state = "ERROR";
				e.printStackTrace();
			} finally {
				if (timer != null) { // 结束计时器线程
					timer.cancel();
				}
				try{
					if (randomAccessFile != null){
						randomAccessFile.close();
					}
					if(in != null){
						in.close();
					}
					
				}catch(IOException e1){ 
					e1.printStackTrace();
				}
			}
		} else {
			// Without a network the state becomes ERROR and no connection is attempted.
			this.state = "ERROR"; // 网络不可用，下载失败
		}
	}
}
