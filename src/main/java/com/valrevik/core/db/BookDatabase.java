/*
 * Opens a SQLite file named valrevik.db at schema version 1 and creates five tables the first time
 * it is opened. Methods add local books with a formatted timestamp, and add, look up, update the
 * status of and delete downloads keyed by URL. The category list is replaced by clearing it and
 * then inserting a batch. Each method gets its handle from getWritableDatabase and none closes it.
 * Query methods return open cursors, which the caller must close.
 */
package com.valrevik.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valrevik.model.BookGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 提供本地书的插入与查询，下载书籍信息的插入、查询、状态更新和删除，
 * 以及类别信息的维护等操作。
 *
 */
public final class BookDatabase extends SQLiteOpenHelper {

	public BookDatabase(Context context) {
		super(context, "valrevik.db", null, 1);
	}
	
	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public final long insertLocalBook(String fileName, String icon_name,String author ,String path) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("book_title", fileName);
		values.put("icon_name", icon_name);
		values.put("book_author",author);
		values.put("book_path", path);
		// Progress starts as an empty string. last_time is not set, so it stays NULL for new rows.
		values.put("book_process", "");
		values.put("isFavorite",0);
		// The Calendar is set from the current Date, so the formatted string is the present moment
		// in the device's default time zone, with a 24-hour clock because of HH.
		Calendar calendar = Calendar.getInstance();
        long time =new Date().getTime();
        calendar.setTimeInMillis(time);
        SimpleDateFormat sFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String strTime =sFormat.format(calendar.getTime());
		values.put("time", strTime);
        return db.insert("localbooks", null, values);
	}
	
	/**
	 * Both byte counters, curDownLength and fileSize, start at 0, while progress and status are
	 * stored as the given text. downUrl has no uniqueness rule, so calling this twice for one URL
	 * creates two rows, and the URL-keyed update and delete then affect both.
	 */
	public final long insertDownloadBook(String fileName ,String path , String downUrl , String progress ,String downloadStatus) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("book_title", fileName);
		values.put("book_path", path);
		values.put("book_process",progress);
		values.put("downUrl", downUrl);
		values.put("download_status",downloadStatus);
		values.put("curDownLength",0);
		values.put("fileSize",0);
        return db.insert("downloadbooks", null, values);
	}
	/**
	 * 根据下载的状态查询数据库
	 * @param downloadStatus
	 * @return Cursor new Cursor object positioned before the first entry
	 */
	public final Cursor queryDownloadsByStatus(String downloadStatus) {
		SQLiteDatabase db = getWritableDatabase();
		// String.valueOf on a null String gives the text "null", so a null status matches only
		// rows holding that literal text.
		return db.query("downloadbooks",//table名字
				null,// columns
				"download_status=?",// where clause
				new String[]{String.valueOf(downloadStatus)},// selectionargs
				null,// groupby
				null,// having
				null);// order by;
	}
	/**
	 * Returns all columns of the local books whose book_path equals the path exactly; an empty
	 * cursor means no row has that path.
	 */
	public final Cursor queryLocalBookByPath(String path) {
		SQLiteDatabase db = getWritableDatabase();
		return db.query("localbooks",//table名字
				null,// columns
				"book_path=?",// where clause
				new String[]{String.valueOf(path)},// selectionargs
				null,// groupby
				null,// having
				null);// order by;
	}
	
	/**
	 * More than one row can come back, because several download rows may share a URL.
	 */
	public final Cursor queryDownloadByUrl(String downUrl) {
		SQLiteDatabase db = getWritableDatabase();
		return db.query("downloadbooks",//table名字
				null,// columns
				"downUrl=?",// where clause
				new String[]{String.valueOf(downUrl)},// selectionargs
				null,// groupby
				null,// having
				null);// order by;
	}
	/**
	 * Sets the status on every row with this URL; a URL with no row changes nothing and raises no
	 * error.
	 */
	public final void updateDownloadStatus(String downUrl ,String downloadStatus) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("download_status", downloadStatus);
        db.update("downloadbooks", values, "downUrl=?", new String[]{downUrl});
	}
	
	/**
	 * Removes every row with this URL; an unknown URL deletes nothing.
	 */
	public final void deleteDownloadByUrl(String downUrl) {
		SQLiteDatabase db = getWritableDatabase();
        db.delete("downloadbooks", "downUrl=?", new String[]{downUrl});
	}
	/***
	 * 清空类别表
	 */
	public final synchronized void clearCategories() {
		SQLiteDatabase db = getWritableDatabase();
		// A null where clause makes delete remove every row.
		db.delete("categorys", null, null);
	}

	/**
	 * Writes each BookGroup's id and name as a new row inside one transaction. Every element must
	 * be a BookGroup, or the cast throws ClassCastException. Existing rows are kept, so callers
	 * wanting a fresh list call clearCategories first.
	 */
	public final synchronized void insertCategories(ArrayList categories) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < categories.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("category_id", ((BookGroup)categories.get(i)).getId());
				values.put("title", ((BookGroup)categories.get(i)).getName());
				db.insert("categorys", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			// endTransaction always runs. It commits only if setTransactionSuccessful was reached,
			// so an exception in the loop rolls back every row inserted so far.
			db.endTransaction();
		}
	}

	/**
	 * No sort order is given, so rows come back in the table's natural order.
	 */
	public final Cursor queryCategories() {
		SQLiteDatabase db = getWritableDatabase();
		return db.query("categorys", null, null, null, null, null, null);
	}

	// Method called during creation of the database
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// 类别表
		db.execSQL("CREATE TABLE categorys (_id INTEGER PRIMARY KEY," + "category_id INTEGER," + "title TEXT" + ");");
		// These CREATE statements run only when valrevik.db does not exist yet. On an installed
		// database, editing them changes nothing unless the constructor's version is raised and
		// onUpgrade creates the new schema.
		db.execSQL("CREATE TABLE readbooks (" +
				"_id INTEGER PRIMARY KEY," +
				"category_id INTEGER," +
				"name TEXT," +
				"author TEXT," +
				"category TEXT," +
				"state TEXT," +
				"updateTime TEXT," +
				"thisChapter TEXT," +
				"thisChapterId INTEGER," +
				"preChapter TEXT," +
				"preChapterId INTEGER," +
				"nextChapter TEXT," +
				"nextChapterId INTEGER," +
				"mbBufLen INTEGER," +
				"mbBufBegin INTEGER," +
				"mbBufEnd INTEGER," +
				"isCollected INTEGER," +
				"isRead INTEGER," + "time TEXT" + ");");
		//创建本地书籍表
		db.execSQL("CREATE TABLE localbooks("
                + "book_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"  
                + "book_title TEXT,"
                + "icon_name TEXT,"
                + "book_author TEXT"
                + ",book_path TEXT,"
                + "book_process TEXT,"
                + "last_time LONG,"
                + "time TEXT,"
                + "isFavorite INTEGER"
                + ")");
		db.execSQL("CREATE TABLE bookstable("
                + "book_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"  
                + "book_Title TEXT,"
                + "book_chapter  TEXT,"
                + "book_path TEXT,"
                + "chapter_position INTEGER ,"
                + "m_mbBufLen INTEGER,"
                + "m_mbBufBegin INTEGER,"
                + "m_mbBufEnd INTEGER,"
                + "blockPosition INTEGER,"
                + "time TEXT)"
                );
		db.execSQL("CREATE TABLE downloadbooks("
                + "download_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"  
                + "book_title TEXT,"
                + "curDownLength INTEGER,"
                + "fileSize INTEGER,"
                + "downUrl TEXT,"
                + "book_path TEXT,"
                + "download_status TEXT,"
                + "book_process TEXT,"
                + "time LONG"
                + ")");
                
	}

	// Method called during an upgrade of the database
	// e.g. if you increase the database version
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only writes a log line; no table is altered or dropped here.
		Log.w("NotePadProvider", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
	}
}
