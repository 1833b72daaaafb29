package com.seltenor.sqlite.constants;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper1 extends SQLiteOpenHelper {

	private static final int version = 2;

	// The Android's default system path of your application database.
	@SuppressLint("SdCardPath")
	private static String DB_PATH = "/data/data/com.seltenor.seltenor/databases/";
	private static String DB_NAME = "constants.db.sqlite";
	private SQLiteDatabase myDataBase;
	private final Context myContext;
	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelper1(Context context) {
		super(context, DB_NAME, null, version);
		this.myContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();

		if (dbExist) {
			Log.i("DB....", "database available....");

		} else {

			this.getWritableDatabase();
			try {

				copyDataBase();

			} catch (IOException e) {

				// 拷贝失败时删掉空库，下次启动重新拷贝
				deleteSqliteFile();
				throw e;

			}

			Log.i("DB..", "database created.....");

		}

	}

	public boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {

			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);

		} catch (SQLiteException e) {

			Log.e("CheckDb", "DB not found");

		} finally {
			if (checkDB != null) {
				checkDB.close();
			}
			this.close();
		}

		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {

			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * 删除数据库文件
	 */
	public void deleteSqliteFile() {
		String myPath = DB_PATH + DB_NAME;
		File file = new File(myPath);
		if (file != null) {
			file.delete();
		}
	}

	public SQLiteDatabase openDataBase() throws SQLException {
		// Open the database
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		return myDataBase;

	}

	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// db 即正在打开的库，不能再 getWritableDatabase；新文件下次打开时生效
		deleteSqliteFile();
		try {
			copyDataBase();
		} catch (IOException e) {
			throw new SQLiteException("copy " + DB_NAME + " failed", e);
		}
	}

	public void getData(){
		SQLiteDatabase myDB = null;
		try {

			myDB= this.openDataBase();

			Cursor cCountry = myDB.rawQuery("SELECT * FROM Country_Master",null);
			if (cCountry != null) {
				if(cCountry.moveToFirst())
				{
					
					do
					{	
					}while(cCountry.moveToNext());
				}
				myDB.close();
				cCountry.close();
			}
		} catch (SQLException sqle) {
			throw sqle;

		}
	}
}
