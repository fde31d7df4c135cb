/*
 * Removes one case's rows from six local tables. deleteCaseCache first sets the case edit mode in
 * AppShareUtil to 0. It then runs deletes keyed by caseId on usercase, houseinfo, masterinfo,
 * caseinfo, spaceinfo and spacesort inside one transaction. It marks the transaction successful
 * and ends it so the deletes commit together, and finally closes the database.
 */
package com.melvodex.app.ydtcase.entity.detail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.app.common.db.AppDataBaseHelper;
import com.melvodex.app.common.util.AppShareUtil;

public class DbUtil {
    public static void deleteCaseCache(Context context,String caseId){
        AppShareUtil.getInstance(context).setCaseEditMode(0);
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db =helper.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("delete from usercase where caseId = ?");
        DbUtil.excute(statement, db, "delete from usercase where caseId = ?", caseId);
        DbUtil.excute(statement, db, "delete from houseinfo where caseId = ?", caseId);
        DbUtil.excute(statement, db, "delete from masterinfo where caseId = ?", caseId);
        DbUtil.excute(statement, db, "delete from caseinfo where caseId = ?", caseId);
        DbUtil.excute(statement, db, "delete from spaceinfo where caseId = ?", caseId);
        DbUtil.excute(statement, db, "delete from spacesort where caseId = ?", caseId);
        db.setTransactionSuccessful();
        db.endTransaction();
        statement.close();
        db.close();
    }

    /**
     * Compiles its own statement from sql, binds args to the single placeholder, runs the delete
     * and closes the statement; a null args makes bindString throw IllegalArgumentException.
     */
    private static void excute(SQLiteStatement statement,SQLiteDatabase db
            , String sql, String args) {
        statement = db.compileStatement(sql);
        statement.bindString(1, args);
        statement.executeUpdateDelete();
        statement.close();
    }

}
