/*
 * Holds the homeowner profile for a case (profession, age, city and self-introduction) and stores
 * it in the SQLite table masterinfo. Gson maps the four @Expose fields from the JSON keys
 * profession, age, city and self_intro; id and caseId are set locally or from a row. Writes and
 * reads follow HouseInfo's pattern. Each method opens and closes its own AppDataBaseHelper
 * connection, bindData turns empty strings into NULL, and getLatestOne returns the highest-id row
 * for a case or null.
 */
package com.melvodex.app.ydtcase.entity.editcase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvodex.app.common.db.AppDataBaseHelper;
import com.melvodex.app.entity.db.BaseSQLHandler;

import java.io.Serializable;

public class MasterOfHouseInfo  implements BaseSQLHandler, Serializable {

	/**
	 * Stays -1 until setId or getLatestOne assigns it; update matches rows on it and insert does
	 * not set it.
	 */
	private long id = -1;
	private String caseId;
	@SerializedName("profession")
	@Expose
	private String career;
	@Expose
	private String age; //年纪
	@SerializedName("city")
	@Expose
	private String address; //地址
	@SerializedName("self_intro")
	@Expose
	private String intro; // 介绍

	/**
	 * Binds five columns in the order the SQL lists them and returns executeInsert's row id (-1 on
	 * failure); the id field is left as it was.
	 */
	@Override
	public long insert(Context context) {
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		SQLiteStatement statement = db.compileStatement("insert into masterinfo(career, age, address, intro, caseId) values(?, ?, ?, ?, ?)");
		bindData(statement, 1, career);
		bindData(statement, 2, age);
		bindData(statement, 3, address);
		bindData(statement, 4, intro);
		bindData(statement, 5, caseId);
		long ret = statement.executeInsert();
		db.setTransactionSuccessful();
		db.endTransaction();
		statement.close();
		db.close();
	    return ret;
    }

	private void bindData(SQLiteStatement statement, int index, String data) {
		if (TextUtils.isEmpty(data)) {
			statement.bindNull(index);
		} else {
			statement.bindString(index, data);
		}
	}
	/**
	 * Overwrites all five columns, caseId included, on the row whose id equals the id field; each
	 * empty value clears its column to NULL.
	 */
	@Override
    public void update(Context context) {
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		SQLiteStatement statement = db.compileStatement("update masterinfo set career = ?, age = ?, address = ?, intro = ?, caseId = ? where id = ?");

		bindData(statement, 1, career);
		bindData(statement, 2, age);
		bindData(statement, 3, address);
		bindData(statement, 4, intro);
		bindData(statement, 5, caseId);
		statement.bindLong(6, id);
		statement.executeUpdateDelete();

		db.setTransactionSuccessful();
		db.endTransaction();
		statement.close();
		db.close();
    }

    /**
     * Deletes every masterinfo row for caseId, then inserts this instance through insert on a
     * fresh connection; bindString needs caseId to be non-null.
     */
    public void editWebStore(Context context) {
    	AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		SQLiteStatement statement = db.compileStatement("delete from masterinfo where caseId = ?");
		statement.bindString(1, caseId);
		statement.executeUpdateDelete();
		statement.close();
		db.close();
		this.insert(context);
    }

    /**
     * Picks the row with the largest id for case_id and returns null when none matches; a null
     * case_id is queried as the text "null".
     */
    public static MasterOfHouseInfo getLatestOne(Context context, String case_id) {
    	AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		String sql = "select * from masterinfo where caseId = ? order by id desc limit 1";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(case_id)});
		MasterOfHouseInfo masterOfHouseInfo = null;
		if (cursor != null && cursor.moveToFirst()) {
			masterOfHouseInfo = new MasterOfHouseInfo();
			masterOfHouseInfo.setCareer(cursor.getString(cursor.getColumnIndex("career")));
			masterOfHouseInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
			masterOfHouseInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			masterOfHouseInfo.setAge(cursor.getString(cursor.getColumnIndex("age")));
			masterOfHouseInfo.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
			masterOfHouseInfo.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		db.close();
	    return masterOfHouseInfo;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCareer() {
		return career;
	}

	public void setCareer(String career) {
		this.career = career;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	////判断是否为空
	public static boolean isEmpty(MasterOfHouseInfo info) {
		// True only when all four profile fields are null or empty, so a single filled field makes
		// the profile non-empty; id and caseId are ignored.
		return TextUtils.isEmpty(info.getAddress())
				&& TextUtils.isEmpty(info.getAge())
				&& TextUtils.isEmpty(info.getCareer())
				&& TextUtils.isEmpty(info.getIntro());
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

}
