/*
 * Wraps a single SQLite table of bookmarked articles. Callers construct it, call open() to get a
 * writable database, then insert, query, flag or delete rows, and call close() when done. Every
 * method except the constructor and close uses the db field that open() sets. Each row has a
 * unique title and a text delete flag that starts as "n" and is changed through updateValue.
 * deleteEntryWithCheckbox removes the rows flagged "y".
 */
package com.landevia.ssc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrira.android.model.ItemModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBAdapter {

	public static final String _ID = "_id";
	public static final String IMG = "img";
	public static final String TITLE = "title";
	public static final String DATE = "date";
	public static final String SUMMARY = "summary";
	public static final String DELETE = "deleteb";

	public static final String DATABASE_NAME = "OMHDB";
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_TABLE = "fitness";
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	private final Context context;
	/**
	 * The unique constraint on title means a second insert of the same title fails, and lookups by
	 * title match at most one row.
	 */
	public static final String DATABASE_CREATE =
		"create table " + DATABASE_TABLE + " ("
			+ _ID + " integer primary key autoincrement," +
			TITLE + " text not null unique," +
			IMG + " text," +
			DATE + " text not null," +
			DELETE + " text not null," +
			SUMMARY + " text not null);";

	public DBAdapter(Context ctx) {
		context = ctx;
		dbHelper = new DatabaseHelper(context);
	}

	public void drop() {
		db.execSQL("DROP TABLE " + DATABASE_TABLE);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrading drops the table and recreates it empty, so existing bookmarks are lost on
			// a version change.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}

	//---opens the database---
	public DBAdapter open() throws SQLException {
		db = dbHelper.getWritableDatabase();
		return this;
	}

	//---closes the database---
	public void close() {
		dbHelper.close();
	}

	//---insert a title into the database---
	public boolean insertRow(String title, String date, String summary, String img) {
		ContentValues cv = new ContentValues();
		cv.put(TITLE, title);
		cv.put(DATE, date);
		cv.put(SUMMARY, summary);
		cv.put(IMG, img);
		cv.put(DELETE, "n");
		// insert returns -1 on failure, such as a duplicate title, and this method turns that into
		// false.
		long value = db.insert(DATABASE_TABLE, null, cv);
		if (value == -1) {
			return false;
		}
		else {
			return true;
		}
	}

	public List<ItemModel> retriveAll() {
		// The query is distinct, but _id is in the projection and is the primary key, so every row
		// comes back.
		Cursor cur = db.query(true, DATABASE_TABLE, new String[]{_ID,
			TITLE, DATE, SUMMARY, IMG}, null, null, null, null, null, null);

		// On an empty table moveToFirst fails but getCount is 0, so the loop never reads the
		// cursor; column indexes 1 to 4 follow the projection order title, date, summary, img.
		cur.moveToFirst();
		List<ItemModel> itemModelList = new ArrayList<ItemModel>();
		for (int i = 0;i < cur.getCount();i++) {
			ItemModel itemModel = new ItemModel();
			itemModel.setTitle(cur.getString(1));
			itemModel.setPublishDate(cur.getString(2));
			itemModel.setBody(cur.getString(3));
			itemModel.setBodyImage(cur.getString(4));
			itemModelList.add(itemModel);
			cur.moveToNext();
		}
		cur.close();

		return itemModelList;
	}


	public List<ItemModel> deleteEntryWithCheckbox() {

		// The flag is compared with the literal "y"; rows still at "n" stay.
		db.delete(DATABASE_TABLE, DELETE + "='" + "y" + "'", null);
		// This projection has no img column, so items in the returned list have no body image set,
		// unlike those from retriveAll.
		Cursor cur = db.query(true, DATABASE_TABLE, new String[]{_ID,
			TITLE, DATE, SUMMARY}, null, null, null, null, null, null);

		cur.moveToFirst();
		List<ItemModel> itemModelList = new ArrayList<ItemModel>();
		for (int i = 0;i < cur.getCount();i++) {
			ItemModel itemModel = new ItemModel();
			itemModel.setTitle(cur.getString(1));
			itemModel.setPublishDate(cur.getString(2));
			itemModel.setBody(cur.getString(3));
			itemModelList.add(itemModel);
			cur.moveToNext();
		}
		cur.close();

		return itemModelList;

	}

	/**
	 * Sets the delete flag on the row with this title. Titles are unique, so at most one
	 * row changes.
	 */
	public void updateValue(String flag, String title) {
		ContentValues args = new ContentValues();

		args.put(DELETE, flag);
		db.update(DATABASE_TABLE, args, TITLE + "=?", new String[]{title});

	}

	public int getCount() {
		int i = 0;
		// Any query failure, including calling this before open(), is swallowed and gives 0.
		try {
			Cursor cur = db.query(true, DATABASE_TABLE, new String[]{_ID,
				TITLE, DATE, SUMMARY}, null, null, null, null, null, null);
			i = cur.getCount();
			cur.close();
		}
		catch (Exception e) {
		}

		return i;
	}

	/**
	 * Counts rows with this title. Titles are unique, so this is 0 or 1, and errors also
	 * give 0.
	 */
	public int isAvailable(String title) {
		int number = 0;
		Cursor c = null;
		try {

			c = db.rawQuery("select date from " + DATABASE_TABLE + " where title = ?",
				new String[]{title});

			if (c.getCount() != 0) {
				number = c.getCount();
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if(c != null) {
				c.close();
			}
		}

		return number;
	}

}
