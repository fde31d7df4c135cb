/*
 * Deletes the local rows for one case id from six tables inside one SQLite transaction, after
 * resetting the case edit mode to 0. deleteCaseCache opens the writable database, runs each delete
 * through excute, commits, and closes the connection.
 */
package com.melvodex.app.entity.casedetail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.app.db.AppDataBaseHelper;
import com.melvodex.app.util.AppShareUtil;

public class DbUtil {

    /**
     * 删除案例的缓存
     *
     * @param context
     * @param caseId
     */
    public static void deleteCaseCache(Context context, String caseId) {
        // The edit mode reset happens before any delete, so it stays applied even if a later
        // statement throws.
        AppShareUtil.getInstance(context).setCaseEditMode(0);
        String sq1 = "delete from usercase where caseId = ?";
        String sq2 = "delete from houseinfo where caseId = ?";
        String sq3 = "delete from masterinfo where caseId = ?";
        String sq4 = "delete from caseinfo where caseId = ?";
        String sq5 = "delete from spaceinfo where caseId = ?";
        String sq6 = "delete from spacesort where caseId = ?";

        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The six deletes commit together at setTransactionSuccessful and endTransaction; a table
        // with no rows for the id simply deletes none.
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(sq1);
        excute(statement, db, sq1, caseId);
        excute(statement, db, sq2, caseId);
        excute(statement, db, sq3, caseId);
        excute(statement, db, sq4, caseId);
        excute(statement, db, sq5, caseId);
        excute(statement, db, sq6, caseId);
        db.setTransactionSuccessful();
        db.endTransaction();
        statement.close();
        db.close();
    }

    private static void excute(SQLiteStatement statement, SQLiteDatabase db, String sq, String caseId) {
        // Each call compiles sq afresh, binds caseId to its single placeholder at index 1, runs
        // it, and closes that compiled statement.
        statement = db.compileStatement(sq);
        statement.bindString(1, caseId);
        statement.executeUpdateDelete();
        statement.close();
    }
}
