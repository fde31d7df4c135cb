/*
 * Holds the answered ids recorded for a space and case, and reads the stored ids text back from
 * the answered table. Only the static getAnswerIds touches the database; the instance fields are
 * plain holders with getters and setters.
 */
package com.melvodex.app.entity.editcase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvodex.app.db.AppDataBaseHelper;
import com.melvodex.app.entity.db.BaseSQLHandler;

/**
 * 存储被添加的回答id
 */
public class Answer implements BaseSQLHandler<Answer> {

	private int id;
	
	private String answerIds;
	
	private String space;
	
	private String caseId;

	@Override
	public long insert(Context context) {
		return 0;
	}

	@Override
	public void update(Context context) {
	}
	
	/**
	 * Returns the ids column of the first row matching both space and caseId, or null when no row
	 * matches. A null argument becomes the text "null" through String.valueOf, so it matches only
	 * rows holding that text.
	 */
	public static String getAnswerIds(Context context, String space, String caseId) {
		String answer = null;
		String sqlFind = "select ids from answered where space = ? and caseId = ?";
		
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(sqlFind, new String[] { String.valueOf(space), String.valueOf(caseId) });
		if(cursor != null && cursor.moveToFirst()) {
			answer = cursor.getString(cursor.getColumnIndex("ids"));
		}
		cursor.close();
		db.close();
		
		return answer;
	}
	
	public static void updateAnswerId(Context context, String id) {
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAnswerIds() {
		return answerIds;
	}

	public void setAnswerIds(String answerIds) {
		this.answerIds = answerIds;
	}

	public String getSpace() {
		return space;
	}

	public void setSpace(String space) {
		this.space = space;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	
}
