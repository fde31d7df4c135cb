/*
 * Keeps the usercase table, which links a caseId to a userId together with a step counter, a web
 * flag, a last-edit time and a drafted flag. Static finders read one row into a new object, and
 * static updaters change step, drafted or the edit time in place. Instance methods insert this
 * object's fields, insert only when no matching case-and-user row exists, or delete and re-insert
 * that row. Each database method opens and closes its own database through AppDataBaseHelper.
 */
package com.melvodex.app.entity.editcase;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.melvodex.app.db.AppDataBaseHelper;

public class UserCaseIdInfo {
    private long id;
    private String caseId;
    private String userId;
    /**
     * Both default to 0 and are always bound as numbers by insert.
     */
    private int step = 0;
    private int web = 0;
    private String lastEditedTime;
    private int drafted;
    
    /**
     * Returns the last row the query yields for a user, or null when there is none. Rows whose web
     * is 1 are skipped, and rows with a NULL web are skipped too, because web != 1 is not true for
     * NULL. The web column is not read, so the result's web stays 0.
     */
    public static UserCaseIdInfo findByUserId(Context context, String userId) {
        UserCaseIdInfo info = null;
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from usercase where web != 1 and userId = " + escape(userId);
        Cursor cursor = db.rawQuery(sql, null);
        if (null != cursor) {
            if (cursor.moveToLast()) {
                info = new UserCaseIdInfo();
                info.setId(cursor.getLong(cursor.getColumnIndex("id")));
                info.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
                info.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                // step is read as a long and narrowed to int.
                info.setStep((int) cursor.getLong(cursor.getColumnIndex("step")));
                info.setLastEditedTime(cursor.getString(cursor.getColumnIndex("lastedit")));
                info.setDrafted(cursor.getInt(cursor.getColumnIndex("drafted")));
                info.setLastEditedTime(cursor.getString(cursor.getColumnIndex("lastedit")));
            }
            cursor.close();
        }
        db.close();
        return info;
    }
    
    /**
     * Returns the first row for a case whatever its user or web value, or null; web is not read.
     */
    public static UserCaseIdInfo findByCaseId(Context context, String caseId) {
        UserCaseIdInfo info = null;
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from usercase where caseId = " + escape(caseId);
        Cursor cursor = db.rawQuery(sql, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                info = new UserCaseIdInfo();
                info.setId(cursor.getLong(cursor.getColumnIndex("id")));
                info.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
                info.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                info.setStep((int) cursor.getLong(cursor.getColumnIndex("step")));
                info.setLastEditedTime(cursor.getString(cursor.getColumnIndex("lastedit")));
                info.setDrafted(cursor.getInt(cursor.getColumnIndex("drafted")));
            }
            cursor.close();
        }
        db.close();
        return info;
    }

    /**
     * Marks every row of a case as drafted and sets its lastedit to editTime, for all users of
     * that case.
     */
    public static void updateDraftByCaseId(Context context, String caseId, String editTime) {
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "update usercase set drafted = 1, lastedit = " + escape(editTime) + " where caseId = " + escape(caseId);
        db.execSQL(sql);
        db.close();
    }

    /**
     * Sets step and stamps lastedit with the current time in whole seconds as text; for example,
     * 1234567 ms becomes "1234". Only rows matching both caseId and userId change, and because
     * slots are bound by index, binding slot 2 last still works.
     */
    public static void updateStep(Context context, String userId, String caseId, int step) {
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "update usercase set step = ?, lastedit = ? where caseId = ? and userId = ?";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindLong(1, step);
        bindData(statement, 3, caseId);
        bindData(statement, 4, userId);
        bindData(statement, 2, System.currentTimeMillis() / 1000 + "");
        statement.executeUpdateDelete();
        statement.close();
        db.close();
    }
    
    /**
     * Adds caseId, userId, step, web and lastEditedTime as a new row and keeps the new rowid in
     * id; drafted is not written.
     */
    public void insert(Context context) {
        String sql = "insert into usercase(caseId, userId, step, web, lastedit) values(?, ?, ?, ?, ?)";
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(sql);
        bindData(statement, 1, caseId);
        bindData(statement, 2, userId);
        statement.bindLong(3, step);
        statement.bindLong(4, web);
        bindData(statement, 5, lastEditedTime);
        id = statement.executeInsert();
        statement.close();
        db.close();
    }
    
    /**
     * Inserts this object only when no row has the same caseId and userId, so repeated calls leave
     * one row, and an existing row is left with its old values. The lookup closes its database
     * before insert opens its own.
     */
    public void editWebStore(Context context) {
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String selecteSql = "select * from usercase where caseId = %s and userId = %s";
        Cursor cursor = db.rawQuery(String.format(selecteSql, escape(caseId), escape(userId)), null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            db.close();
        } else {
            cursor.close();
            db.close();
            insert(context);
        }
    }
    
    public static void updateDraft() {
        
    }
    
    /**
     * Deletes the case-and-user row, then inserts this object's fields as a new row with a new id;
     * since insert does not write drafted, the old row's drafted value is not carried over.
     */
    public void replaceDraft(Context context) {
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String del = "delete from usercase where caseId = ? and userId = ?";
        SQLiteStatement statement = db.compileStatement(del);
        bindData(statement, 1, caseId);
        bindData(statement, 2, userId);
        statement.executeUpdateDelete();
        statement.close();
        db.close();
        insert(context);
    }
    
    /**
     * Binds NULL for null or empty strings, so an empty caseId or userId matches no row in the
     * where clauses that use it.
     */
    private static void bindData(SQLiteStatement statement, int index, String value) {
        if (TextUtils.isEmpty(value)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Quotes a value as an SQL string literal; null becomes the text 'null'.
     */
    private static String escape(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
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
