/*
 * Collects one page's display lines in top-to-bottom order, with the file byte offset where the
 * page starts; TextPager appends lines when paging forward and prepends them when paging backward.
 */
package com.valrevik.core.reader;

import java.util.Vector;

/**
 * 文本队列，包含多个单行文本
 * 
 */
public final class LineQueue {
	private Vector lines = new Vector();
	/** 文本在文件中的起始位置 */
	public long startPos;

	public LineQueue() {

	}

	public LineQueue(long pos) {
		this.startPos = pos;
	}

	/**
	 * 获取总行数
	 * 
	 * @return
	 */
	public int lineCount() {
		return lines.size();
	}

	/**
	 * 添加一行
	 * 
	 * @param line
	 */
	public void addLine(TextLine line) {
		this.lines.add(line);
	}

	/**
	 * 添加多行
	 * 
	 * @param lines
	 */
	public void addLines(Vector lines) {
		// Inserts the whole batch at index 0 and keeps its order, so lines read backward still end
		// up top to bottom.
		this.lines.addAll(0, lines);
	}

	@SuppressWarnings("unchecked")
	public Vector getLines() {
		// Returns the live vector, not a copy.
		return this.lines;
	}

	/**
	 * 获取首行
	 * 
	 * @return
	 */
	public TextLine firstLine() {
		return (TextLine) lines.get(0);
	}

	/**
	 * 删除首行
	 */
	public void removeFirstLine() {
		lines.remove(0);
	}

	@Override
	public String toString() {
		return "startPos:" + startPos + "/" + lines;
	}

}
