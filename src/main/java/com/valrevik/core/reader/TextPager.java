/*
 * Splits a memory-mapped text file into pages of display lines sized by the font and canvas values
 * in DisplaySettings. Paging forward decodes raw lines from pageStart, wraps each one to the
 * canvas width with Paint.breakText, and stops when linesPerPage lines are filled. Paging backward
 * walks raw lines back from position and then trims the extra lines from the top. position marks
 * the first byte of the shown page and pageStart the first byte of the next page, and the read
 * methods move both. Registering with DisplaySettings makes font or canvas changes recompute the
 * page geometry.
 */
package com.valrevik.core.reader;

import android.graphics.Paint;
import android.util.Log;

import com.valrevik.core.settings.DisplaySettings;
import com.valrevik.core.settings.SettingListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Vector;

/**
 * 文件分帧器
 * 
 * 
 * 
 */
public final class TextPager implements SettingListener {
	/** 文件映射到内存的BUFF */
	private MappedByteBuffer buffer;
	/** 文本画笔 */
	private Paint paint;
	private File file;
	/** 最上方第一行的位置 */
	private long position;
	private String charset;
	/** 下一页起始位置 */
	private long pageStart;
	/** 文件长度 */
	private long fileLength = 0;
	/** 画布的宽度和高度 */
	private float canvasWidth, canvasHeight;
	/** 每页多少行 */
	private int linesPerPage;
	/** 字体大小 */
	private int fontSize;
	/** 行间距 */
	private int lineSpace;

	/**
	 * 创建分页器并注册监听器，以便画布尺寸和字体设置变化时更新
	 */
	public TextPager() {
		position = 0L;
		pageStart = 0L;
		DisplaySettings.addListener(this);
		updateSettings();
	}

	/**
	 * 根据书籍信息创建分页器
	 * 
	 * @param info
	 *            书籍信息
	 * @throws IOException
	 */
	public TextPager(BookInfo info) throws IOException {
		// this() runs updateSettings while charset is still null, so charset is first set to the
		// default and replaced by the book's charset only at the end of this constructor.
		this();
		file = new File(info.path);
		fileLength = file.length();
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		FileChannel channel = raf.getChannel();
		buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, fileLength);
		// The mapping stays valid once the file is closed.
		raf.close();
		this.charset = info.charset;
	}

	/**
	 * 读取前一页的一行字节
	 * 
	 * @param pos
	 *            起始位置
	 * @return 一行的字节
	 */
	private byte[] readLineBytes(int pos) {
		// Finds the start of the raw line that ends just before pos by scanning backward for a
		// newline, skipping one at the first scanned index so the previous line's own terminator
		// stays in the result. Example in UTF-8 with "ab\ncd\n" and pos 6: index 5 is skipped, 4
		// and 3 are not newlines, index 2 is, so begin becomes 3 and "cd\n" is returned.
		int begin = 0, e = 0;
		if (charset.equals("UTF-16LE")) {
			begin = pos - 2;
			e = begin;
			while (begin > 0) {
				byte first = buffer.get(begin);
				byte second = buffer.get(begin + 1);
				if (first == 0x0A && second == 0x00 && begin != e) {
					begin += 2;
					break;
				}
				begin--;
			}
		} else if (charset.equals("UTF-16BE")) {
			begin = pos - 2;
			e = begin;
			while (begin > 0) {
				byte first = buffer.get(begin);
				byte second = buffer.get(begin + 1);
				if (first == 0x00 && second == 0x0A && begin != e) {
					begin += 2;
					break;
				}
				begin--;
			}
		} else {
			begin = pos - 1;
			// 跳过紧挨起始位置的换行符，否则当遇换行符时返回空串
			e = begin;
			while (begin > 0) {
				byte first = buffer.get(begin);
				if (first == 0x0A && begin != e) {
					begin++;
					break;
				}
				begin--;
			}
		}
		if (begin < 0) {
			begin = 0;
		}
		// When pos is 0, begin is clamped from -1 to 0 and an empty array is returned.
		int length = pos - begin;
		byte[] bytes = new byte[length];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = buffer.get(begin + i);
		}
		return bytes;
	}

	/**
	 * 更新画布尺寸和字体设置
	 */
	private void updateSettings() {
		if (charset == null) {
			charset = DisplaySettings.defaultCharset;
		}
		fontSize = DisplaySettings.getFontSize();
		lineSpace = DisplaySettings.getLineSpace();
		canvasWidth = DisplaySettings.getCanvasWidth();
		canvasHeight = DisplaySettings.getCanvasHeight();
		// For example, an 800-pixel canvas with font size 28 and line space 18 gives 800 / 46,
		// which truncates to 17 lines.
		linesPerPage = (int) (canvasHeight / (fontSize + lineSpace))  ;
		if (paint == null) {
			paint = new Paint();
		}
		paint.setTextSize(fontSize);
	}

	/**
	 * 读取后一页
	 * 
	 * @return
	 */
	private LineQueue readPageForward() {
		// Moving position to pageStart makes the page built here the shown one.
		LineQueue lq = new LineQueue(pageStart);
		position = pageStart;
		String str = "";
		int lineOffset = 0, i;
		while (lq.lineCount() < linesPerPage && pageStart < fileLength) {
			int begin = (int) pageStart;
			int e = 0;
			if (charset.equals("UTF-16LE")) {
				e = begin;
				while (e < fileLength - 1) {
					byte first = buffer.get(e++);
					byte second = buffer.get(e++);
					if (first == 0x0A && second == 0x00) {
						break;
					}
				}
			} else if (charset.equals("UTF-16BE")) {
				e = begin;
				while (e < fileLength - 1) {
					byte first = buffer.get(e++);
					byte second = buffer.get(e++);
					if (first == 0x00 && second == 0x0A) {
						break;
					}
				}
			} else {
				for (e = begin; e < fileLength;) {
					byte b = buffer.get(e++);
					if (b == 0x0A) {
						break;
					}
				}
			}
			int length = e - begin;
			byte[] bytes = new byte[length];
			for (i = 0; i < bytes.length; i++) {
				bytes[i] = buffer.get(begin + i);
			}
			pageStart += bytes.length;
			try {
				str = new String(bytes, charset);
			} catch (UnsupportedEncodingException e1) {
				Log.w("", e1.toString());
			}
			String split = "";
			if (str.indexOf("\r\n") != -1) {
				// Windows
				split = "\r\n";
			} else if (str.indexOf("\n") != -1) {
				// Unix & Mac OS X
				split = "\n";
			}
			if (split.length() != 0) {
				str = str.replaceAll(split, "");
			}
			// A line that is empty after the separator is removed still adds one blank display
			// line, so blank lines in the file keep their height.
			if (str.length() == 0) {
				TextLine line = new TextLine(str, lineOffset);
				lq.addLine(line);
			}
			while (str.length() > 0) {
				// 如果单行字符过多则自动换行
				int chars = paint
						.breakText(str, true, canvasWidth, null);
				// lineOffset accumulates over the whole page, so each offset is the character
				// count up to the end of that line within the page.
				lineOffset += chars;
				TextLine line = new TextLine(str.substring(0, chars),
						lineOffset);
				lq.addLine(line);
				str = str.substring(chars);
				if (lq.lineCount() >= linesPerPage) {
					//剩余字符停留在下一页开始
					//直接返回，不再读取
					break;
				}
			}
			// Rewinds pageStart by the encoded size of the unused characters plus the removed
			// separator, so the next page starts mid-line. Example: with 2 lines per page, the
			// UTF-8 line "abcdefgh\n" at offset 0, and 3 characters fitting per line, "abc" and
			// "def" fill the page; "gh\n" is 3 bytes, so pageStart goes from 9 back to 6, the
			// offset of 'g'.
			if (str.length() != 0) {
				String tmp = str + split;
				try {
					//pageStart位置往回推tmp的长度
					pageStart -= tmp.getBytes(charset).length;
				} catch (UnsupportedEncodingException e1) {
					Log.w("", e1.toString());
				}
			}
		}
		return lq;
	}

	/**
	 * 读取前一页
	 * 
	 * @return
	 */
	private LineQueue readPageBackward() {
		LineQueue lq = new LineQueue();
		Vector lines = new Vector();
		String str = "";
		int lineOffset = 0, i;
		// The page shown so far becomes the next page, so a later getNextPage returns it again.
		pageStart = position;
		while (lq.lineCount() < linesPerPage && position > 0) {
			int len = (int) position;
			byte[] bytes = readLineBytes(len);
			position -= bytes.length;
			try {
				str = new String(bytes, charset);
			} catch (UnsupportedEncodingException e1) {
				Log.w("", e1.toString());
			}
			str = str.replaceAll("\r\n", "").replaceAll("\n", "");
			if (str.length() == 0) {
				TextLine line = new TextLine(str, lineOffset);
				lines.add(line);
			}
			while (str.length() > 0) {
				int chars = paint
						.breakText(str, true, canvasWidth, null);
				lineOffset += chars;
				TextLine line = new TextLine(str.substring(0, chars),
						lineOffset);
				lines.add(line);
				str = str.substring(chars);
			}
			// Puts this raw line's wrapped lines in front of those already collected.
			lq.addLines(lines);
			lines.clear();
		}
		// The last raw line read can overshoot the page, so extra lines are dropped from the top
		// and position advances by each one's encoded byte length; with 17 lines per page and 19
		// collected, two are removed.
		while (lq.lineCount() > linesPerPage) {
			// 修正position的值
			try {
				String line = lq.firstLine().text;
				position += line.getBytes(charset).length;
				// 从头部删除多余的一行
				lq.removeFirstLine();
			} catch (UnsupportedEncodingException e1) {
				Log.w("", e1.toString());
			}
		}
		lq.startPos = position;
		return lq;
	}

	/**
	 * 获取显示阅读进度
	 * 
	 * @return
	 */
	public float getProgress() {
		// For example, position 500 in a 2000-byte file gives 25.0; an empty file gives NaN from 0
		// / 0 in float division.
		return Float.valueOf(position) * 100 / fileLength;
	}

	/**
	 * 由DisplaySettings回调
	 */
	@Override
	public void onChanged(int event) {
		if (event == DisplaySettings.EVENT_DRAW) {
			updateSettings();
		}
	}

	/**
	 * 跳到指定位置
	 * 
	 * @param pos
	 */
	public void seekTo(long pos) {
		position = pos;
		pageStart = 1L + position;
	}

	/**
	 * 获取当前文件位置
	 * 
	 * @return
	 */
	public long getPosition() {
		return position;
	}

	/**
	 * 获取当前帧
	 * 
	 * @return
	 */
	public LineQueue getCurrentPage() {
		// Reads again from the top of the shown page, for example after a settings change alters
		// the wrapping.
		this.pageStart = position;
		return getNextPage();
	}

	/**
	 * 获取上一帧
	 * 
	 * @return
	 */
	public LineQueue getPreviousPage() {
		if (position <= 0) {
			position = 0;
			return null;
		}
		return readPageBackward();
	}

	/**
	 * 获取下一帧
	 * 
	 * @return
	 */
	public LineQueue getNextPage() {
		// Returns null once at most one byte remains, and clamps pageStart to the last byte.
		if (pageStart >= fileLength - 1) {
			pageStart = fileLength - 1;
			return null;
		}
		return readPageForward();
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		DisplaySettings.removeListener(this);
	}

}
