/*
 * Keeps one usercase row per case and user, recording the edit step, a web flag, a drafted flag
 * and a last-edit time. Static methods look rows up by user or by case, and update the step or
 * draft state in place. Instance methods insert this object, insert it only when no row exists for
 * its caseId and userId, or delete it and insert it again. Each method opens its own
 * AppDataBaseHelper connection and closes it before it returns.
 */
package com.melvodex.app.ydtcase.entity.editcase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.melvodex.app.common.db.AppDataBaseHelper;

public class UserCaseIdInfo {
	
	private String caseId;
	private String userId;
	private long id;
	private int step = 0; // 当前编辑进度
	/**
	 * insert binds this as an integer, but neither finder reads it back, so loaded objects keep 0.
	 */
	private int web = 0;
	/**
	 * insert does not write this; only updateDraftByCaseId sets the column, and always to 1.
	 */
	private int drafted;
	/**
	 * Kept as text; updateStep writes whole seconds since the epoch into the same column.
	 */
	private String lastEditedTime;
	
	public UserCaseIdInfo() {}
	
	/**
	 * moveToLast picks the final row the query returns, so a user with several cases gets the last
	 * one in cursor order. The result is null when the user has no row.
	 */
	public static UserCaseIdInfo findByUserId(Context context, String userId) {
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from usercase where userId = ?";
		
		UserCaseIdInfo infoItem = null;
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(userId) });
		if (cursor != null) {
			if (cursor.moveToLast()) {
				infoItem = new UserCaseIdInfo();
				infoItem.setId(cursor.getLong(cursor
						.getColumnIndex("id")));
				infoItem.setCaseId(cursor.getString(cursor
						.getColumnIndex("caseId")));
				infoItem.setUserId(cursor.getString(cursor
						.getColumnIndex("userId")));
				infoItem.setStep((int) cursor.getLong(cursor
						.getColumnIndex("step")));
				infoItem.setLastEditedTime(cursor.getString(cursor
						.getColumnIndex("lastedit")));
				infoItem.setDrafted(cursor.getInt(cursor
						.getColumnIndex("drafted")));
				infoItem.setLastEditedTime(cursor.getString(cursor
						.getColumnIndex("lastedit")));
			}
			cursor.close();
		}
		db.close();
		return infoItem;
	}
	
	/**
	 * moveToFirst takes the first matching row when several users share a caseId, and the result
	 * is null when there is none.
	 */
	public static UserCaseIdInfo findByCaseId(Context context, String caseId) {
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from usercase where caseId = ?";
		
		UserCaseIdInfo infoItem = null;
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(caseId) });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				infoItem = new UserCaseIdInfo();
				infoItem.setId(cursor.getLong(cursor
						.getColumnIndex("id")));
				infoItem.setCaseId(cursor.getString(cursor
						.getColumnIndex("caseId")));
				infoItem.setUserId(cursor.getString(cursor
						.getColumnIndex("userId")));
				infoItem.setStep((int) cursor.getLong(cursor
						.getColumnIndex("step")));
				infoItem.setLastEditedTime(cursor.getString(cursor
						.getColumnIndex("lastedit")));
				infoItem.setDrafted(cursor.getInt(cursor
						.getColumnIndex("drafted")));
			}
			cursor.close();
		}
		db.close();
		return infoItem;
	}
	
	public static void updateDraft() {
		
	}
	
	/**
	 * Marks every row of the case as drafted and sets its last-edit text, whichever user the row
	 * belongs to.
	 */
	public static void updateDraftByCaseId(Context context, String caseId, String editedTime) {
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "update usercase set drafted = 1, lastedit = ? where caseId = ?";
		db.execSQL(sql, new Object[] { String.valueOf(editedTime), String.valueOf(caseId) });
		db.close();
	}
	
	public static void updateStep(Context context, String userId, String caseId, int step) {
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "update usercase set step = ?, lastedit = ? where caseId = ? and userId = ?";
		SQLiteStatement stmt = db.compileStatement(sql);
		stmt.bindLong(1, step);
		bindData(stmt, 3, caseId);
		bindData(stmt, 4, userId);
		// Positions are bound by index, so this out-of-order call still fills the second
		// placeholder. Milliseconds are divided down to whole seconds; for example, 1500250 ms
		// gives the text 1500.
		bindData(stmt, 2, (System.currentTimeMillis() / 1000) + "");
		stmt.executeUpdateDelete();
		stmt.close();
		db.close();
	}
	
	/**
	 * The generated row id is stored in id. drafted is not among the inserted columns, so it takes
	 * whatever the table gives a new row.
	 */
	public void insert(Context context) {
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into usercase(caseId, userId, step, web, lastedit) values(?, ?, ?, ?, ?)";
		SQLiteStatement stmt = db.compileStatement(sql);
		bindData(stmt, 1, caseId);
		bindData(stmt, 2, userId);
		stmt.bindLong(3, step);
		stmt.bindLong(4, web);
		bindData(stmt, 5, lastEditedTime);
		id = stmt.executeInsert();
		stmt.close();
		db.close();
	}
	
	/**
	 * Inserts only when no row exists for this caseId and userId, so repeated calls add at most
	 * one row. An existing row is left as it is, including its step and time.
	 */
	public void editWebStore(Context context) {
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from usercase where caseId = ? and userId = ?",
						new String[] { String.valueOf(caseId), String.valueOf(userId) });
		if (cursor != null && cursor.getCount() > 0) {
			// already stored, nothing to do
			cursor.close();
			db.close();
		} else {
			// first create
			cursor.close();
			db.close();
			insert(context);
		}
	}
	
	/**
	 * Deletes and then inserts instead of updating, so the row gets a new id and drafted is not
	 * carried over. The two steps do not share a transaction.
	 */
	public void replaceDraft(Context context) {
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "delete from usercase where caseId = ? and userId = ?";
		SQLiteStatement stmt = db.compileStatement(sql);
		bindData(stmt, 1, caseId);
		bindData(stmt, 2, userId);
		stmt.executeUpdateDelete();
		stmt.close();
		db.close();
		insert(context);
	}
	
	private static void bindData(SQLiteStatement stmt, int position, String data) {
    	if (TextUtils.isEmpty(data)) {
    		stmt.bindNull(position);
    	} else {
    		stmt.bindString(position, data);
    	}
    }

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getWeb() {
		return web;
	}

	public void setWeb(int web) {
		this.web = web;
	}

	public String getLastEditedTime() {
		return lastEditedTime;
	}

	public void setLastEditedTime(String lastEditedTime) {
		this.lastEditedTime = lastEditedTime;
	}

	public int getDrafted() {
		return drafted;
	}

	public void setDrafted(int drafted) {
		this.drafted = drafted;
	}

}
