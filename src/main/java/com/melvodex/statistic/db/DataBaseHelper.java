/*
 * Opens the SQLite file used by DataBaseDao and creates its single events table on first use;
 * DB_NAME names both the file and the table. The constructors that take no handler install one for
 * corruption. It closes the database and deletes its file, which discards all stored records.
 */
package com.melvodex.statistic.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class DataBaseHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "statisticDB";
	private final static int DB_VERSION = 4210;

	public DataBaseHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}

	public DataBaseHelper(Context context, String dbName) {
		this(context, dbName, null, DB_VERSION);
	}

	public DataBaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int dbVersion) {
		this(context, dbName, factory, dbVersion, new DatabaseErrorHandler() {
			@Override
			public void onCorruption(SQLiteDatabase dbObj) {
				try {
					dbObj.close();
					String path = dbObj.getPath();
					File file = new File(path);
					if (file.exists()) {
						file.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public DataBaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int dbVersion, DatabaseErrorHandler errorHandler) {
		super(context, dbName, factory, dbVersion, errorHandler);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// id AUTOINCREMENT keeps ids rising and never reused, which the ascending query and
			// the delete-by-id in DataBaseDao depend on.
			String sql = "create table " + DB_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT,t_uuid string(32),t_page_id string(32),t_action string(32),t_content_id string(32),t_content_type string(32),t_desc string(128),t_value double,t_created long,t_trace_id string(32),t_env string(32),t_bhv_count int,t_user_id string(32),t_client_id string(32),t_ext string(256))";
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * onUpgrade changes nothing, so raising DB_VERSION leaves existing tables and data as they
	 * are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
