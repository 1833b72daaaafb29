/*
 * Opens constants.db.sqlite at schema version 1 through SQLiteOpenHelper. Both onCreate and
 * onUpgrade are empty, so this helper defines no tables.
 */
package com.seltenor.sqlite.constants;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBSQLiteHelper extends SQLiteOpenHelper {

	private static final int version = 1;
	private static final String name = "constants.db.sqlite";
	private static final String tag = "DBSQLiteHelper";
	
	/**
	 * Only logs at verbose level; SQLiteOpenHelper opens the file later, on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public DBSQLiteHelper(Context context) {
		super(context,name,null,version);
		Log.v(tag,"构造器");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	
	

}
