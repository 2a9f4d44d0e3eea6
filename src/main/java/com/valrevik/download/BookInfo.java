/*
 * Holds one download entry's book name, download address and status string exactly as passed to
 * the constructor; there are no setters, so an entry never changes after it is built.
 */
package com.valrevik.download;

/**
 * 下载条目：书名、下载地址和下载状态（DOWNLOADING、PAUSED 等）
 */
public final class BookInfo {
	/** 书名 */
	private String bookName;
	/** 下载地址 */
	private String downUrl;
	/** 下载状态 */
	private String downStatus;

	public BookInfo(String bookName, String downUrl, String downStatus) {
		this.bookName = bookName;
		this.downUrl = downUrl;
		this.downStatus = downStatus;
	}

	public final String getBookName() {
		return bookName;
	}

	public final String getDownUrl() {
		return downUrl;
	}

	public final String getDownStatus() {
		return downStatus;
	}
}
