/*
 * Stores a case's title, pre, cover and server caseId as rows of the caseinfo table, and copies or
 * compares those values between instances. Each database method opens its own helper and database
 * and closes both before it returns, so calls share no connection. insert saves the generated row
 * key in id, and update later finds its row by that key. updateCover and editWebStore find rows by
 * caseId instead. getLatestOne reads back the newest row for a caseId.
 */
package com.melvodex.app.entity.editcase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.melvodex.app.db.AppDataBaseHelper;
import com.melvodex.app.entity.db.BaseSQLHandler;

import java.io.Serializable;

public class CaseInfo implements BaseSQLHandler<CaseInfo>, Serializable {

	private String title; // 标题

	private String pre;

	private String cover; // 封面图片

	/**
	 * update finds its row by this value, so it must first be set by insert or setId.
	 */
	private long id = -1; // 数据库自生成的主键

	private String caseId; // 服务器返回的caseId

	@Override
	public long insert(Context context) {
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		long id = -1;
		String sqlInsert = "insert into caseinfo(title, pre, cover, caseId) values(?, ?, ?, ?)";
		SQLiteStatement state = db.compileStatement(sqlInsert);
		bindData(state, 1, title);
		bindData(state, 2, pre);
		bindData(state, 3, cover);
		bindData(state, 4, caseId);
		// executeInsert returns the new row key, or -1 if the insert fails, and insert stores that
		// value in id.
		id = state.executeInsert();
		db.setTransactionSuccessful();
		db.endTransaction();
		state.close();
		db.close();
		this.id = id;
		return this.id;
	}
	
	/**
	 * Null and empty strings are both stored as SQL NULL, so an empty title is saved as NULL and
	 * never as "".
	 */
	private static void bindData(SQLiteStatement state, int index, String data) {
		if(TextUtils.isEmpty(data)) {
			state.bindNull(index);
		} else {
			state.bindString(index, data);
		}
	}

	@Override
	public void update(Context context) {
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		String update = "update caseinfo set title = ?, pre = ?, cover = ?, caseId = ? where id = ?";
		SQLiteStatement state = db.compileStatement(update);
		// Placeholders are bound by explicit index, so binding the id (placeholder 5, the where
		// clause) first does not affect the other four.
		state.bindLong(5, id);
		bindData(state, 1, title);
		bindData(state, 2, pre);
		bindData(state, 3, cover);
		bindData(state, 4, caseId);
		state.executeUpdateDelete();
		db.setTransactionSuccessful();
		db.endTransaction();
		state.close();
		db.close();
	}
	
	public void updateCover(Context context) {
		String sqlUpdate = "update caseinfo set cover = ? where caseId = ?";
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		SQLiteStatement state = db.compileStatement(sqlUpdate);
		bindData(state, 1, cover);
		// Every row with this caseId gets the new cover. An empty or null caseId binds NULL, and
		// "caseId = NULL" is never true in SQL, so no row changes.
		bindData(state, 2, caseId);
		state.executeUpdateDelete();
		db.setTransactionSuccessful();
		db.endTransaction();
		state.close();
		db.close();
	}

	public void copy(CaseInfo ci) {
		if (ci != null) {
			setId(ci.getId());
			setCaseId(ci.getCaseId());
			setTitle(ci.getTitle());
			setPre(ci.getPre());
			setCover(ci.getCover());
		}
	}
	
	/**
	 * Two nulls count as equal, and exactly one null counts as unequal. Otherwise all five fields
	 * must match under compareTwoStr, with the ids compared as text, for example both -1 become
	 * "-1".
	 */
	public static boolean compare(CaseInfo ci, CaseInfo ci1) {
		if(ci == null && ci1 == null) {
			return true;
		}
		
		if(ci == null || ci1 == null) {
			return false;
		}
		
		if(compareTwoStr(ci.getId() + "", ci1.getId() + "") 
				&& compareTwoStr(ci.getCaseId(), ci1.getCaseId())
				&& compareTwoStr(ci.getTitle(), ci1.getTitle())
				&& compareTwoStr(ci.getPre(), ci1.getPre())
				&& compareTwoStr(ci.getCover(), ci1.getCover()) ) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 判断两个字符串是否相等，包括空字符串
	 * @param s1
	 * @param s2
	 * @return
	 */
	public static boolean compareTwoStr(String s1, String s2) {
		// Null and "" count as equal. For example, ("", null) returns true at the first check,
		// while ("a", null) falls through to the null check and returns false.
		if(TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
			return true;
		} else {
			if(s1 == null || s2 == null) {
				return false;
			} else {
				return s1.equals(s2);
			}
		}
	}
	
	/**
	 * Deletes every row with this caseId, then insert adds a fresh row and sets id to its new key.
	 * The delete runs without a transaction, so it is committed before insert opens its own
	 * connection. An empty caseId deletes nothing.
	 */
	public void editWebStore(Context context) {
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		String sqlDel = "delete from caseinfo where caseId = ?";
		SQLiteStatement state = db.compileStatement(sqlDel);
		bindData(state, 1, caseId);
		
		state.executeUpdateDelete();
		state.close();
		db.close();
		
		insert(context);
	}

	public static CaseInfo getLatestOne(Context context, String caseId) {
		CaseInfo Ci = null;
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		// Ordering by id descending with limit 1 picks the most recently inserted row for this
		// caseId.
		Cursor c = db.rawQuery("select * from caseinfo where caseId = ? order by id desc limit 1", new String[] { String.valueOf(caseId) });
		if(c != null && c.moveToFirst()) {
			// The id column is not read, so the returned object keeps id -1. Null is returned when
			// no row matches.
			Ci = new CaseInfo();
			
			Ci.setTitle(c.getString(c.getColumnIndex("title")));
			Ci.setPre(c.getString(c.getColumnIndex("pre")));
			Ci.setCover(c.getString(c.getColumnIndex("cover")));
			Ci.setCaseId(c.getString(c.getColumnIndex("caseId")));
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		c.close();
		db.close();
		return Ci;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPre() {
		return pre;
	}

	public void setPre(String pre) {
		this.pre = pre;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

}
