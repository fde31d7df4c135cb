/*
 * Holds one row of the answered table (id, ids string, space, caseId) as a bean. Its working
 * method is the static lookup, which reads the stored ids string for one space and caseId pair.
 */
package com.melvodex.app.ydtcase.entity.editcase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvodex.app.common.db.AppDataBaseHelper;
import com.melvodex.app.entity.db.BaseSQLHandler;

public class Answer implements BaseSQLHandler<Answer> {

    private int id;
    private String answerIds;
    private String space;
    private String caseId;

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

    @Override
    public long insert(Context context) {
        return 0;
    }

    @Override
    public void update(Context context) {
    }

    /**
     * Opens a new helper and database on each call and closes both before returning. Only the
     * first matching row is read. If several rows share the space and caseId, SQLite's row order
     * decides which ids string is returned. With no match the result is null.
     */
    public static String getAnswerIds(Context context, String space, String caseId) {
        String answerIds;
        String SQL = "select ids from answered where space = ? and caseId = ?";
        SQLiteDatabase db = new AppDataBaseHelper(context).getWritableDatabase();
        // String.valueOf turns a null space or caseId into the text "null". Such a call therefore
        // matches rows holding that literal, not SQL NULL.
        Cursor c = db.rawQuery(SQL, new String[]{String.valueOf(space), String.valueOf(caseId)});
        answerIds = null;
        if (c != null) {
            if (c.moveToFirst()) {
                answerIds = c.getString(c.getColumnIndex("ids"));
            }
        }
        c.close();
        db.close();
        return answerIds;
    }

    public static void updateAnswerId(Context context, String id) {
    }
}
