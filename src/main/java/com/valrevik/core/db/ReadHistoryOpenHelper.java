/*
 * Opens the read_history database at version 1 and, when the file is first created, builds the
 * history table. Its table and column names come from the package-private constants, which
 * ReadHistoryDao uses for every query.
 */
package com.valrevik.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ReadHistoryOpenHelper extends SQLiteOpenHelper {
	
	public ReadHistoryOpenHelper(Context context) {
		super(context, "read_history", null, 1);
	}
	
	static final String TABLE_NAME = "history";
	static final String COULUME_ID = "_id";
	static final String COLUME_NAME = "name";
	static final String COLUME_DATE = "date";
	static final String COLUME_PERCENT = "percent";
	static final String COLUME_PATH = "path";
	static final String COLUME_CHARSET = "charset";
	static final String COLUME_LASTOFFSET = "lastOffset";

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		// Column order is the autoincrement id, name, date, percent as float, path, charset, and
		// lastOffset with numeric affinity, so a whole-number offset is stored as an integer.
		db.execSQL(String.format("create table %s (%s integer primary key autoincrement, %s text, %s text, %s float, %s text, %s text, %s numeric)", 
				TABLE_NAME, COULUME_ID, COLUME_NAME, COLUME_DATE, COLUME_PERCENT, COLUME_PATH, COLUME_CHARSET, COLUME_LASTOFFSET));
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Empty, so raising the version leaves the table as it is.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
