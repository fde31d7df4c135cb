/*
 * Stores statistic events in a local SQLite table and reads them back for upload. Each database
 * method opens its own DataBaseHelper and runs one compiled statement or query. Any exception is
 * logged through STSLogUtil, and the database is closed in finally, so no connection is kept
 * between calls. Rows are read oldest first by id and can be removed up to a given id.
 * parserUploadData turns one STSModel into an ActionLog whose numbers are held as text.
 */
package com.melvodex.statistic.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.melvodex.statistic.model.ActionLog;
import com.melvodex.statistic.model.STSModel;
import com.melvodex.statistic.util.STSLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库写入/读取数据辅助类
 *
 */

public class DataBaseDao {
	
	/**
	 * Empty and null strings are both stored as SQL NULL, so a field written as "" reads back as
	 * null in querySTSRecords.
	 */
	private static void bindDataString(SQLiteStatement statement, int index, String value) {
		if (TextUtils.isEmpty(value)) {
			statement.bindNull(index);
		} else {
			statement.bindString(index, value);
		}
	}

	private static void bindDataLong(SQLiteStatement statement, int index, long value) {
		statement.bindLong(index, value);
	}

	private static void bindDataDouble(SQLiteStatement statement, int index, double value) {
		statement.bindDouble(index, value);
	}
	
	/**
	 * 插入未上传的pv事件
	 * @param context
	 * @return
	 */
	public long createSTSRecord(Context context, STSModel item) {
		SQLiteDatabase db = null;
		SQLiteStatement statement = null;
		try {
			// A new helper is built on every call, and the table is created by
			// DataBaseHelper.onCreate when the database file is first opened.
			db = (new DataBaseHelper(context)).getWritableDatabase();

			// Placeholders 1 to 14 follow the column list, and the bind calls below must keep that
			// order. id is left out so SQLite assigns it.
			String sql = "insert into " + DataBaseHelper.DB_NAME + "(t_uuid,t_page_id,t_action,t_content_id,t_content_type,t_desc,t_value,t_created,t_trace_id,t_env,t_bhv_count,t_user_id,t_client_id,t_ext) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			statement = db.compileStatement(sql);

			bindDataString(statement, 1, item.getUUID());
			bindDataString(statement, 2, item.getPageId());
			bindDataString(statement, 3, item.getAction());
			bindDataString(statement, 4, item.getContentId());
			bindDataString(statement, 5, item.getContentType());
			bindDataString(statement, 6, item.getDesc());
			bindDataDouble(statement, 7, item.getValue());
			bindDataLong(statement, 8, item.getCreated());
			bindDataString(statement, 9, item.getTraceId());
			bindDataString(statement, 10, item.getEnv());
			bindDataLong(statement, 11, item.getBhvCount());
			bindDataString(statement, 12, item.getUserId());
			bindDataString(statement, 13, item.getClientId());
			bindDataString(statement, 14, item.getExt());

			// executeInsert gives the new row id, and the -1 at the end of the method means an
			// exception was caught.
			long insert = statement.executeInsert();
			return insert;
		} catch (Exception e) {
			STSLogUtil.logError(e);
		} finally {
			try {
				if (db != null) {
					db.close();
				}
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {
				STSLogUtil.logError(e);
			}
		}
		return -1;
	}
	
	/**
	 * 更新数据
	 * @param context
	 * @param item
	 * @return
	 */
	public long updateSTSRecord(Context context, STSModel item) {
		SQLiteDatabase db = null;
		SQLiteStatement statement = null;
		try {
			db = (new DataBaseHelper(context)).getWritableDatabase();

			// The match key t_uuid is bound last, at placeholder 14, and every row sharing that
			// uuid gets all the other columns overwritten.
			String update_sql = "update " + DataBaseHelper.DB_NAME + " set t_page_id=?,t_action=?,t_content_id=?,t_content_type=?,t_desc=?,t_value=?,t_created=?,t_trace_id=?,t_env=?,t_bhv_count=?,t_user_id=?,t_client_id=?,t_ext=? where t_uuid=?";
			statement = db.compileStatement(update_sql);

			bindDataString(statement, 1, item.getPageId());
			bindDataString(statement, 2, item.getAction());
			bindDataString(statement, 3, item.getContentId());
			bindDataString(statement, 4, item.getContentType());
			bindDataString(statement, 5, item.getDesc());
			bindDataDouble(statement, 6, item.getValue());
			bindDataLong(statement, 7, item.getCreated());
			bindDataString(statement, 8, item.getTraceId());
			bindDataString(statement, 9, item.getEnv());
			bindDataLong(statement, 10, item.getBhvCount());
			bindDataString(statement, 11, item.getUserId());
			bindDataString(statement, 12, item.getClientId());
			bindDataString(statement, 13, item.getExt());
			bindDataString(statement, 14, item.getUUID());

			// This is the number of rows changed: 0 when no row has that uuid, or -1 below after
			// an exception.
			long insert = statement.executeUpdateDelete();
			return insert;
		} catch (Exception e) {
			STSLogUtil.logError(e);
		} finally {
			try {
				if (db != null) {
					db.close();
				}
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {
				STSLogUtil.logError(e);
			}
		}
		return -1;
	}
	
	/**
	 * 删除指定行及其之前的数据
	 * @param context
	 * @param maxNum      需要删除的行号
	 * @return
	 */
	public long deleteSTSRecordBeforeRowID(Context context, int maxNum){
		SQLiteDatabase db = null;
		SQLiteStatement statement = null;
		try {
			db = (new DataBaseHelper(context)).getWritableDatabase();
			// Removes every row whose id is at most maxNum. With maxNum 120, ids 1 to 120 are
			// deleted and 121 onward stay, so the oldest records are dropped first.
			String delete_sql = "delete from " + DataBaseHelper.DB_NAME + " where id<=?";
			statement = db.compileStatement(delete_sql);
			bindDataLong(statement, 1, maxNum);

			long delete = statement.executeUpdateDelete();
			return delete;
		} catch (Exception e) {
			STSLogUtil.logError(e);
		} finally {
			try {
				if (db != null) {
					db.close();
				}
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {
				STSLogUtil.logError(e);
			}
		}
		return -1;
	}
	
	/**
	 * 按id升序查询最多3000条数据
	 * @param context
	 * @return
	 */
	public List<STSModel> querySTSRecords(Context context) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<STSModel> models = new ArrayList<STSModel>();
		try {
			db = (new DataBaseHelper(context)).getWritableDatabase();

			// limit 0,3000 means offset 0 and at most 3000 rows, starting from the smallest id.
			String query = "select * from " + DataBaseHelper.DB_NAME + " order by id asc limit 0,3000";
			cursor = db.rawQuery(query, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					STSModel item = new STSModel();
					
					// getColumnIndex returns -1 for an unknown column, and the read error that
					// follows is caught below. The rows already added stay in the returned list.
					item.setID(cursor.getInt(cursor.getColumnIndex("id")));
					item.setUUID(cursor.getString(cursor.getColumnIndex("t_uuid")));
					item.setPageId(cursor.getString(cursor.getColumnIndex("t_page_id")));
					item.setAction(cursor.getString(cursor.getColumnIndex("t_action")));
					item.setContentId(cursor.getString(cursor.getColumnIndex("t_content_id")));
					item.setContentType(cursor.getString(cursor.getColumnIndex("t_content_type")));
					item.setDesc(cursor.getString(cursor.getColumnIndex("t_desc")));
					item.setValue(cursor.getDouble(cursor.getColumnIndex("t_value")));
					item.setCreated(cursor.getLong(cursor.getColumnIndex("t_created")));
					item.setTraceId(cursor.getString(cursor.getColumnIndex("t_trace_id")));
					item.setEnv(cursor.getString(cursor.getColumnIndex("t_env")));
					item.setBhvCount(cursor.getInt(cursor.getColumnIndex("t_bhv_count")));
					item.setUserId(cursor.getString(cursor.getColumnIndex("t_user_id")));
					item.setClientId(cursor.getString(cursor.getColumnIndex("t_client_id")));
					item.setExt(cursor.getString(cursor.getColumnIndex("t_ext")));
					
					models.add(item);
				}
			}
		} catch (Exception e) {
			STSLogUtil.logError(e);
		} finally {
			try {
				if (db != null) {
					db.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				STSLogUtil.logError(e);
			}
		}
		// The list is never null; it is empty when the table is empty or the first read fails.
		return models;
	}
	
	/**
	 * Text fields are copied directly, and created becomes its decimal text. value and bhv_count
	 * are set only when positive, so zero or negative leaves them unset in the log.
	 */
	public ActionLog parserUploadData(STSModel item){
		
		ActionLog log = new ActionLog();
		log.setPage_id(item.getPageId());
		log.setAction(item.getAction());
		log.setContent_id(item.getContentId());
		log.setContent_type(item.getContentType());
		log.setCreated(String.valueOf(item.getCreated()));
		log.setDesc(item.getDesc());
		log.setEnv(item.getEnv());
		log.setUser_id(item.getUserId());
		log.setClient_id(item.getClientId());
		log.setExt(item.getExt());
		
		if (item.getValue() > 0) {
			// 判断是否是整数
			if (item.getValue() == (int) item.getValue()) {
				log.setValue(String.valueOf((int)item.getValue()));
			} else {
				log.setValue(String.format("%2f", item.getValue()));
			}
		}
		
		if (item.getBhvCount() > 0) {
			log.setBhv_count(String.valueOf(item.getBhvCount()));
		}
		
		return log;
	}
}
