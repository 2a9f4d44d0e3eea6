/*
 * One display line of text with its character count and a caller-supplied offset.
 */
package com.valrevik.core.reader;

/**
 * 单行文本
 * 
 */
public final class TextLine {
	/** 该行字符数 */
	public int charCount = 0;
	/** 偏移量 */
	public int offset = 0;
	/** 文本 */
	public String text;

	public TextLine(String text, int offset) {
		this.text = text;
		this.offset = offset;
		// A null text throws NullPointerException here.
		this.charCount = text.length();
	}

	@Override
	public String toString() {
		return text;
	}
}
