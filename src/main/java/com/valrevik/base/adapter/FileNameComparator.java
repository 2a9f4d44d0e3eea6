/*
 * Orders File entries by name ignoring case, so A.txt comes before b.txt; an argument that is not
 * a File fails the cast.
 */
package com.valrevik.base.adapter;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator<Object> {
	final FileListAdapter adapter;

	FileNameComparator(FileListAdapter baseadapter) {
		adapter = baseadapter;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		File f1 = (File) lhs;
		File f2 = (File) rhs;

		return f1.getName().compareToIgnoreCase(f2.getName());
	}
}
