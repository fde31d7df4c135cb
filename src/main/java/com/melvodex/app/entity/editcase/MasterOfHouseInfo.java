/*
 * Holds the house owner's profile for a case, saves it to and loads it from the masterinfo table,
 * and maps it to JSON through Gson annotations. Each write opens its own database through
 * AppDataBaseHelper, binds every text field with bindData, and closes the connection before
 * returning. insert adds a row, update rewrites the row with this object's id, and editWebStore
 * replaces all rows for the caseId with one new row. getLatestOne reads back the newest row, and
 * isEmpty checks whether any profile text was entered.
 */
package com.melvodex.app.entity.editcase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvodex.app.db.AppDataBaseHelper;
import com.melvodex.app.entity.db.BaseSQLHandler;

import java.io.Serializable;

public class MasterOfHouseInfo implements BaseSQLHandler, Serializable {
	/**
	 * Defaults to -1 and is not set by insert; update needs it set, for example from getLatestOne.
	 */
	private long id = -1;
	@SerializedName("profession")
	@Expose private String career;
	@Expose private String age;
	@SerializedName("self_intro")
	@Expose private String intro;
	@SerializedName("city")
	@Expose private String address;
	private String caseId;

	public MasterOfHouseInfo() {}


	/**
	 * The column order here is career, age, address, intro, caseId, which differs from the field
	 * order, so the bind positions must follow the SQL text. The new row id, or -1 on failure, is
	 * returned.
	 */
	@Override
	public long insert(Context context) {
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		String sql = "insert into masterinfo(career, age, address, intro, caseId) values(?, ?, ?, ?, ?)";
		SQLiteStatement statement = database.compileStatement(sql);
		bindData(statement, 1, career);
		bindData(statement, 2, age);
		bindData(statement, 3, address);
		bindData(statement, 4, intro);
		bindData(statement, 5, caseId);

		long maxId = statement.executeInsert();
		database.setTransactionSuccessful();
		database.endTransaction();
		statement.close();
		database.close();
		return maxId;
	}

	/**
	 * Stores null and empty text alike as SQL NULL, so a blank age reads back as null.
	 */
	private void bindData(SQLiteStatement statement, int idx, String data) {
		if (TextUtils.isEmpty(data)) {
			statement.bindNull(idx);
		} else {
			statement.bindString(idx, data);
		}
	}
	
	@Override
	public void update(Context context) {
		String sql = "update masterinfo set career = ?, age = ?, address = ?, intro = ?, caseId = ? where id = ?";
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		SQLiteStatement statement = database.compileStatement(sql);
		bindData(statement, 1, career);
		bindData(statement, 2, age);
		bindData(statement, 3, address);
		bindData(statement, 4, intro);
		bindData(statement, 5, caseId);
		statement.bindLong(6, id);
		
		statement.executeUpdateDelete();
		database.setTransactionSuccessful();
		database.endTransaction();
		statement.close();
		database.close();
	}
	
	/**
	 * Deletes every masterinfo row for caseId, then inserts this object as the single new row for
	 * that case. caseId must be non-null because bindString rejects null.
	 */
	public void editWebStore(Context context) {
		String sqlDel = "delete from masterinfo where caseId = ?";
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		SQLiteStatement sqLiteStatement = database.compileStatement(sqlDel);
		sqLiteStatement.bindString(1, caseId);
		sqLiteStatement.executeUpdateDelete();
		sqLiteStatement.close();
		database.close();
		
		insert(context);
	}

	/**
	 * Returns the highest-id row for caseId as a new object, or null when the case has none;
	 * fields are read by column name.
	 */
	public static MasterOfHouseInfo getLatestOne(Context context, String caseId) {
		MasterOfHouseInfo info = null;
		String sql = "select * from masterinfo where caseId = ? order by id desc limit 1";
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		database.beginTransaction();
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(caseId)});
		if (cursor != null && cursor.moveToFirst()) {
			info = new MasterOfHouseInfo();
			info.setCareer(cursor.getString(cursor.getColumnIndex("career")));
			info.setId(cursor.getLong(cursor.getColumnIndex("id")));
			info.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			info.setAge(cursor.getString(cursor.getColumnIndex("age")));
			info.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
			info.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		cursor.close();
		database.close();
		
		return info;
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


	/**
	 * Returns false as soon as any of address, age, career or intro has text, and true only when
	 * all four are null or empty. caseId and id are ignored, and source must not be null because
	 * its getters are called directly.
	 */
	public static boolean isEmpty(MasterOfHouseInfo source) {
		boolean result = true;
		if (!TextUtils.isEmpty(source.getAddress()) 
				|| !TextUtils.isEmpty(source.getAge()) 
				|| !TextUtils.isEmpty(source.getCareer())
				|| !TextUtils.isEmpty(source.getIntro())) {
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}


}
