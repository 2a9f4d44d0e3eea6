/*
 * Stores and reads per-file reading history in the history table: name, date, percent read, path,
 * charset and last offset. One static ReadHistoryOpenHelper is built lazily on the first call and
 * reused by every later one. save keeps at most one row per path by deleting before inserting. The
 * row for a path saved most recently gets the largest id, and both lookups sort by id descending
 * so recent entries come first.
 */
package com.valrevik.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrevik.core.reader.BookInfo;

import java.util.LinkedList;
import java.util.List;

public final class ReadHistoryDao {
	// The methods are synchronized: they share one helper and close its database when done, and
	// download threads save books while the screens read the history.
	
	private static ReadHistoryOpenHelper dbHelper;
	
	/**
	 * Returns the row with the highest id for this exact path, or null when there is none.
	 */
	public static synchronized BookInfo getByPath(Context context, String path) {
		ensureHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(dbHelper.TABLE_NAME, null, dbHelper.COLUME_PATH + " = ?", new String[]{path}, null, null, dbHelper.COULUME_ID + " desc");
		BookInfo fileInfo = null;
		if (cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst()) {
			// This early return closes the cursor and the database; the found path closes the
			// cursor but leaves the database open.
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			return fileInfo;
		}
		fileInfo = new BookInfo();
		fileInfo.bookId = getIntColumn(cursor, dbHelper.COULUME_ID);
		fileInfo.fileName = getStringColumn(cursor, dbHelper.COLUME_NAME);
		fileInfo.date = getStringColumn(cursor, dbHelper.COLUME_DATE);
		fileInfo.path = getStringColumn(cursor, dbHelper.COLUME_PATH);
		fileInfo.percent = getFloatColumn(cursor, dbHelper.COLUME_PERCENT);
		fileInfo.charset = getStringColumn(cursor, dbHelper.COLUME_CHARSET);
		fileInfo.lastOffset = getLongColumn(cursor, dbHelper.COLUME_LASTOFFSET);
		cursor.close();
		return fileInfo;
	}
	
	/**
	 * Returns the rows newest first. An empty table gives an empty list; null comes back only if
	 * query itself returns null.
	 */
	public static synchronized List<BookInfo> getAll(Context context) {
		ensureHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(dbHelper.TABLE_NAME, null, null, null, null, null, dbHelper.COULUME_ID + " desc");
		if (cursor == null) {
			db.close();
			return null;
		}
		List<BookInfo> fileInfos = new LinkedList<BookInfo>();
		// moveToFirst returns false for an empty result, which skips the loop and leaves the list
		// empty.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				BookInfo fileInfo = new BookInfo();
				fileInfo.bookId = getIntColumn(cursor, dbHelper.COULUME_ID);
				fileInfo.fileName = getStringColumn(cursor, dbHelper.COLUME_NAME);
				fileInfo.date = getStringColumn(cursor, dbHelper.COLUME_DATE);
				fileInfo.path = getStringColumn(cursor, dbHelper.COLUME_PATH);
				fileInfo.percent = getFloatColumn(cursor, dbHelper.COLUME_PERCENT);
				fileInfo.charset = getStringColumn(cursor, dbHelper.COLUME_CHARSET);
				fileInfo.lastOffset = getLongColumn(cursor, dbHelper.COLUME_LASTOFFSET);
				fileInfos.add(fileInfo);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		return fileInfos;
	}
	
	/**
	 * Deleting before inserting replaces the entry for the path and gives it a fresh, larger _id,
	 * which moves it to the front of getAll. Returns false when insert reports -1. The two steps
	 * are not in one transaction, so a failed insert leaves the old row deleted.
	 */
	public static synchronized boolean save(Context context, BookInfo fileInfo) {
		ensureHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(dbHelper.TABLE_NAME, dbHelper.COLUME_PATH + " = ?", new String[]{fileInfo.path});
		ContentValues values = new ContentValues();
		values.put(dbHelper.COLUME_NAME, fileInfo.fileName);
		values.put(dbHelper.COLUME_DATE, fileInfo.date);
		values.put(dbHelper.COLUME_PERCENT, fileInfo.percent);
		values.put(dbHelper.COLUME_PATH, fileInfo.path);
		values.put(dbHelper.COLUME_CHARSET, fileInfo.charset);
		values.put(dbHelper.COLUME_LASTOFFSET, fileInfo.lastOffset);
		long rowId = db.insert(dbHelper.TABLE_NAME, null, values);
		db.close();
		return rowId == -1 ? false : true;
	}
	
	/**
	 * Removes every row with this path and leaves the database open.
	 */
	public static synchronized void delete(Context context, BookInfo fileInfo) {
		ensureHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(dbHelper.TABLE_NAME, dbHelper.COLUME_PATH + " = ?", new String[]{fileInfo.path});
	}
	
	/**
	 * getColumnIndex returns -1 for an unknown name, and reading that index fails, so the column
	 * names must match the table ReadHistoryOpenHelper creates.
	 */
	private static int getIntColumn(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndex(column));
	}
	
	private static float getFloatColumn(Cursor cursor, String column) {
		return cursor.getFloat(cursor.getColumnIndex(column));
	}
	
	private static long getLongColumn(Cursor cursor, String column) {
		return cursor.getLong(cursor.getColumnIndex(column));
	}
	
	private static String getStringColumn(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}
	
	/**
	 * Only the first call creates the helper; the Context passed on later calls is not used.
	 */
	private static void ensureHelper(Context context) {
		if (dbHelper == null) {
			dbHelper = new ReadHistoryOpenHelper(context);
		}
	}

}
