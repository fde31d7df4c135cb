/*
 * Stores one case's house details in the houseinfo table of the app's SQLite database and reads
 * them back. Each write method opens its own database through AppDataBaseHelper, binds the text
 * fields through bindData and the numeric ids directly, and closes the database before returning.
 * insert adds a new row, update rewrites the row whose id matches this object's id, and
 * editWebStore replaces the case's rows with one new row. getLatestOne loads the newest row for a
 * case, while copy, compare and hasNotInput work only on the in-memory fields.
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

public class HouseInfo implements BaseSQLHandler<HouseInfo>, Serializable{
	/**
	 * Starts at -1 and changes only through setId or copy; insert does not write the new row id
	 * back here, so before calling update it must be set from insert's return value or taken from
	 * getLatestOne.
	 */
	private long id = -1;
	private String size;
	private int sizeId;
	private String style;
	private int styleId;
	private String area;
	private int areaId;
	private String expend;
	private int expendId;
	/**
	 * Starts as an empty string, but bindData writes empty text as NULL, so a row saved with this
	 * default comes back from getLatestOne with huxing null.
	 */
	private String huxing = "";
	private String caseId;

	public HouseInfo() {

	}

	@Override
	public long insert(Context context) {
		// The insert runs in its own transaction and binds ten values in the column order of the
		// SQL text: positions 1 to 5 and 10 take text, and 6 to 9 take the numeric ids.
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		String sql = "insert into houseinfo(size, style, area, expend, huxing, sizeId, styleid, areaId, expendId, caseId) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		SQLiteStatement statement = database.compileStatement(sql);
		bindData(statement, 1, size);
		bindData(statement, 2, style);
		bindData(statement, 3, area);
		bindData(statement, 4, expend);
		bindData(statement, 5, huxing);
		statement.bindLong(6, sizeId);
		statement.bindLong(7, styleId);
		statement.bindLong(8, areaId);
		statement.bindLong(9, expendId);
		bindData(statement, 10, caseId);

		// executeInsert returns the new row's id, or -1 if the insert failed, and that value goes
		// back to the caller unchanged.
		long maxId = statement.executeInsert();
		database.setTransactionSuccessful();
		database.endTransaction();
		statement.close();
		database.close();
		return maxId;
	}

	@Override
	public void update(Context context) {
		// Every column, caseId included, is overwritten from this object, and the row is chosen
		// only by id. id must therefore hold an existing row's id; with the default -1 nothing
		// changes unless a row has that id.
		String sql = "update houseinfo set size = ?, style = ?, area = ?, expend = ?, huxing = ?, sizeId = ?, styleid = ?, areaId = ?, expendId = ?, caseId = ? where id = ?";
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		SQLiteStatement statement = database.compileStatement(sql);
		bindData(statement, 1, size);
		bindData(statement, 2, style);
		bindData(statement, 3, area);
		bindData(statement, 4, expend);
		bindData(statement, 5, huxing);
		statement.bindLong(6, sizeId);
		statement.bindLong(7, styleId);
		statement.bindLong(8, areaId);
		statement.bindLong(9, expendId);
		bindData(statement, 10, caseId);
		statement.bindLong(11, id);

		statement.executeUpdateDelete();
		database.setTransactionSuccessful();
		database.endTransaction();
		statement.close();
		database.close();
	}
	
	public void editWebStore(Context context) {
		// Deletes every houseinfo row for this caseId and then calls insert, so the case's earlier
		// rows are replaced by a single new row built from this object's fields. The delete runs
		// outside any transaction, and insert opens its own.
		String delSql = "delete from houseinfo where caseId = ?";
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		SQLiteStatement sqLiteStatement = database.compileStatement(delSql);
		// bindString throws IllegalArgumentException on null, so caseId must be set before this
		// method is called.
		sqLiteStatement.bindString(1, caseId);
		sqLiteStatement.executeUpdateDelete();
		sqLiteStatement.close();
		database.close();
		
		insert(context);
	}

	/**
	 * Returns the row with the highest id for caseId as a new HouseInfo, or null when no row
	 * matches.
	 */
	public static HouseInfo getLatestOne(Context context, String caseId) {
		HouseInfo houseInfo = null;
		String sql ="select * from houseinfo where caseId = ? order by id desc limit 1";
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		database.beginTransaction();
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(caseId)});
		if (cursor != null && cursor.moveToFirst()) {
			houseInfo = new HouseInfo();
			// Columns are looked up by name, so the result does not depend on the table's column
			// order; text columns stored as NULL come back as null fields.
			houseInfo.setArea(cursor.getString(cursor.getColumnIndex("area")));
			houseInfo.setAreaId(cursor.getInt(cursor.getColumnIndex("areaId")));
			houseInfo.setSize(cursor.getString(cursor.getColumnIndex("size")));
			houseInfo.setSizeId(cursor.getInt(cursor.getColumnIndex("sizeId")));
			houseInfo.setStyle(cursor.getString(cursor.getColumnIndex("style")));
			houseInfo.setStyleId(cursor.getInt(cursor.getColumnIndex("styleid")));
			houseInfo.setExpend(cursor.getString(cursor.getColumnIndex("expend")));
			houseInfo.setExpendId(cursor.getInt(cursor.getColumnIndex("expendId")));
			houseInfo.setHuxing(cursor.getString(cursor.getColumnIndex("huxing")));
			houseInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
			houseInfo.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		cursor.close();
		database.close();
		return houseInfo;
	}

	/**
	 * Binds null and empty strings alike as SQL NULL. An empty value such as "" and a missing one
	 * are therefore stored the same way, and both read back as null.
	 */
	private void bindData(SQLiteStatement statement, int idx, String data) {
		if (TextUtils.isEmpty(data)) {
			statement.bindNull(idx);
		} else {
			statement.bindString(idx, data);
		}
	}
	
	/**
	 * Overwrites every field with the other object's values, id and caseId included, so a later
	 * update on this object targets the same row as the source; a null argument leaves this object
	 * unchanged.
	 */
	public void copy(HouseInfo houseInfo) {
		if (houseInfo != null) {
			caseId = houseInfo.getCaseId();
			id = houseInfo.getId();
			size = houseInfo.getSize();
			sizeId = houseInfo.getSizeId();
			style = houseInfo.getStyle();
			styleId = houseInfo.getStyleId();
			area = houseInfo.getArea();
			areaId = houseInfo.getAreaId();
			expend = houseInfo.getExpend();
			expendId = houseInfo.getExpendId();
			huxing = houseInfo.getHuxing();
		}
	}
	
	/**
	 * Returns true when both arguments are null and false when exactly one is null. Otherwise it
	 * is true only if every stored field matches: caseId, id, the four text fields with their ids,
	 * then huxing, stopping at the first difference.
	 */
	public static boolean compare(HouseInfo source, HouseInfo target) {
		boolean result = true;
		if (null != source || null != target) {
			if (null != source && null != target) {
				if (!compareTwoStr(source.getCaseId(), target.getCaseId())) {
					result = false;
				} else if (!compareTwoStr(source.getId() + "", target.getId() + "")) {
					result = false;
				} else if (!compareTwoStr(source.getSize(), target.getSize())) {
					result = false;
				} else if (!compareTwoStr(source.getSizeId() + "", target.getSizeId() + "")) {
					result = false;
				} else if (!compareTwoStr(source.getStyle(), target.getStyle())) {
					result = false;
				} else if (!compareTwoStr(source.getStyleId() + "", target.getStyleId() + "")) {
					result = false;
				} else if (!compareTwoStr(source.getArea(), target.getArea())) {
					result = false;
				} else if (!compareTwoStr(source.getAreaId() + "", target.getAreaId() + "")) {
					result = false;
				} else if (!compareTwoStr(source.getExpend(), target.getExpend())) {
					result = false;
				} else if (!compareTwoStr(source.getExpendId() + "", target.getExpendId() + "")) {
					result = false;
				} else if (!compareTwoStr(source.getHuxing(), target.getHuxing())) {
					result = false;
				}
			} else {
				result = false;
			}
		}
	   return result;
	}
	
	/**
	 * Two nulls are equal, a null and a non-null are not, and otherwise String.equals decides, so
	 * "" and null count as different.
	 */
	public static boolean compareTwoStr(String str1, String str2) {
		if (str1 == null && str2 == null) {
			return true;
		} else {
			if (str1 == null || str2 == null) {
				return false;
			} else {
				return str1.equals(str2);
			}
		}
	}
	
	/**
	 * Returns true when any of size, style, area or expend is null or empty. huxing, caseId and
	 * the numeric ids are not checked, so an object with only those set still counts as not input.
	 */
	public boolean hasNotInput() {
		if (TextUtils.isEmpty(size) || TextUtils.isEmpty(style) || TextUtils.isEmpty(area) || TextUtils.isEmpty(expend)) {
			return true;
		}
		return false;
	}
	
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getExpend() {
		return expend;
	}
	public void setExpend(String expend) {
		this.expend = expend;
	}
	public String getHuxing() {
		return huxing;
	}
	public void setHuxing(String huxing) {
		this.huxing = huxing;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getSizeId() {
		return sizeId;
	}
	public void setSizeId(int sizeId) {
		this.sizeId = sizeId;
	}
	public int getStyleId() {
		return styleId;
	}
	public void setStyleId(int styleId) {
		this.styleId = styleId;
	}
	public int getAreaId() {
		return areaId;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public int getExpendId() {
		return expendId;
	}
	public void setExpendId(int expendId) {
		this.expendId = expendId;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	
	
}
