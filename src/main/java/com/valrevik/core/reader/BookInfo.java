/*
 * Holds the saved record of one book: its file location, detected text encoding, reading progress
 * and last-read time. setFile fills the record from a File, stamps the current time, detects the
 * charset through EncodingDetector and resets progress to the file start. Equality and hashing use
 * path alone, so two records for the same file match in collections whatever their progress or ID.
 */
package com.valrevik.core.reader;

import com.valrevik.core.settings.DisplaySettings;
import com.valrevik.core.util.EncodingDetector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 书籍信息
 * 
 */
public final class BookInfo implements Serializable {
	/** 书籍ID */
	public int bookId;
	/** 书籍路径 */
	public String path;
	/** 书籍文件名 */
	public String fileName;
	/** 编码 */
	public String charset;
	/** 阅读进度 */
	public float percent;
	/** 最后阅读日期 */
	public String date;
	/** 最后文件位置 */
	public long lastOffset;

	/**
	 * 探测当前书籍的字符集
	 * 
	 * @return 字符集名称
	 */
	private String detectCharset() {
		FileInputStream fis = null;
		try {
			// Opens the file at path, so setFile must assign path before calling this.
			fis = new FileInputStream(path);
			EncodingDetector encodingDetector = new EncodingDetector();
			String[] result = encodingDetector.detect(fis);
			if (result != null) {
				// Only the first detector result is used; a null result, a missing file or a read
				// error falls through to the default charset in DisplaySettings.
				return result[0];
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return DisplaySettings.defaultCharset;
	}

	/**
	 * 设置书籍
	 * 
	 * @param file
	 *            书籍文件
	 */
	public void setFile(File file) {
		path = file.getAbsolutePath();
		fileName = file.getName();
		// Month, day and time only, with no year, e.g. "03-07 21:15".
		date = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
		charset = detectCharset();
		lastOffset = 0;
		percent = 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BookInfo other = (BookInfo) obj;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes path alone to stay consistent with equals; a null path gives 31 * 1 + 0 = 31.
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "BookInfo [_id=" + bookId + ", name=" + fileName + ", date="
				+ date + ", percent=" + percent + ", path=" + path
				+ ", charset=" + charset + ", lastOffset=" + lastOffset + "]";
	}

}
