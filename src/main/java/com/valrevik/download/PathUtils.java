/*
 * Holds a static shared task list and a helper that removes the extension from a file name.
 */
package com.valrevik.download;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径工具
 */
public final class PathUtils {
	/** 全局列表 */
	public static List tasks = new ArrayList();
	/**
	 * 获得不带后缀的文件
	 * @param fileName String
	 * @return String
	 */
	public static String stripExtension(String fileName) { 
		if ((fileName != null) && (fileName.length() > 0)) { 
			// Cuts at the last dot, so "a.b.txt" becomes "a.b"; a name with no dot, or a null or
			// empty name, comes back unchanged.
			int i = fileName.lastIndexOf('.'); 
			if ((i >= 0) && (i < fileName.length())) { 
				fileName = fileName.substring(0, i); 
			} 
		} 
		return fileName; 
	}
}
