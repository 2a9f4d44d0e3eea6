/*
 * Accepts non-hidden directories, so browsing can go deeper, and non-hidden files whose names end
 * in lowercase ".txt". Null or missing files are rejected.
 */
package com.valrevik.ui;

import java.io.File;
import java.io.FileFilter;

/**
 * 文件浏览过滤器
 */
final class TextBookFileFilter implements FileFilter {

    public TextBookFileFilter() {
        super();
    }

    public final boolean accept(final File file) {
        if (file == null || !file.exists()) return false;
        if (file.isDirectory())
            return !file.getName().startsWith(".");
        return (!file.getName().startsWith(".") && file.getName().endsWith(".txt"));
    }

}
