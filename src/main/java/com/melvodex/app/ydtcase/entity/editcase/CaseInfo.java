/*
 * Maps a row of the caseinfo table to a serializable bean and moves it to and from SQLite. insert
 * and update write all four text columns, turning empty values into SQL NULL through bindData.
 * updateCover and editWebStore find their rows by caseId instead of id. getLatestOne reads back
 * the newest row for a caseId, while copy and compare work only on in-memory instances. Each
 * database method opens its own helper and closes the database before returning, so no connection
 * is shared between calls.
 */
package com.melvodex.app.ydtcase.entity.editcase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.melvodex.app.common.db.AppDataBaseHelper;
import com.melvodex.app.entity.db.BaseSQLHandler;

import java.io.Serializable;

/**
 * 案例信息
 */
public class CaseInfo implements BaseSQLHandler<CaseInfo>, Serializable {

    private String title;
    private String pre;
    /**
     * Stays -1 until insert stores the rowid from executeInsert, which is itself -1 when the
     * insert fails.
     */
    private long id = -1;
    private String cover;
    private String caseId;

    @Override
    public long insert(Context context) {
        SQLiteDatabase db = new AppDataBaseHelper(context).getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement ss = db.compileStatement("insert into caseinfo(title, pre, cover, caseId) values(?, ?, ?, ?)");
        bindData(ss, 1, title);
        bindData(ss, 2, pre);
        bindData(ss, 3, cover);
        bindData(ss, 4, caseId);
        id = ss.executeInsert();

        db.setTransactionSuccessful();
        db.endTransaction();
        ss.close();
        db.close();
        return id;
    }

    /**
     * Null and "" both become SQL NULL, so a field set to "" reads back as null through
     * getLatestOne.
     */
    private static void bindData(SQLiteStatement st, int index, String data) {
        if (TextUtils.isEmpty(data)) {
            st.bindNull(index);
        } else {
            st.bindString(index, data);
        }
    }

    @Override
    public void update(Context context) {
        SQLiteDatabase db = new AppDataBaseHelper(context).getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement ss = db.compileStatement("update caseinfo set title = ?, pre = ?, cover = ?, caseId = ? where id = ?");
        // Parameters are positional, so binding index 5 first is harmless. Index 5 is the
        // where-clause id, so an instance whose id is still -1 updates no row.
        ss.bindLong(5, id);
        bindData(ss, 1, title);
        bindData(ss, 2, pre);
        bindData(ss, 3, cover);
        bindData(ss, 4, caseId);
        ss.executeUpdateDelete();
        db.setTransactionSuccessful();
        db.endTransaction();

        ss.close();
        db.close();
    }

    /**
     * Rewrites cover on every row with this caseId, not only the row matching id. An empty caseId
     * binds NULL, and "caseId = NULL" matches nothing, so no row changes.
     */
    public void updateCover(Context context) {
        SQLiteDatabase db = new AppDataBaseHelper(context).getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement ss = db.compileStatement("update caseinfo set cover = ? where caseId = ?");
        bindData(ss, 1, cover);
        bindData(ss, 2, caseId);
        ss.executeUpdateDelete();
        db.setTransactionSuccessful();
        db.endTransaction();

        ss.close();
        db.close();
    }

    /**
     * A null argument leaves this instance unchanged. Otherwise all five fields, id included, are
     * overwritten.
     */
    public void copy(CaseInfo caseInfo) {
        if (caseInfo == null) {
            return;
        }
        setId(caseInfo.getId());
        setCaseId(caseInfo.getCaseId());
        setTitle(caseInfo.getTitle());
        setPre(caseInfo.getPre());
        setCover(caseInfo.getCover());
    }

    /**
     * Compares id as decimal text and the string fields through compareTwoStr. Null and empty
     * fields therefore count as equal: two fresh instances (id -1, all fields null) compare true.
     */
    public static boolean compare(CaseInfo a, CaseInfo b) {
        if (a == null && b == null) {
            return true;
        } else if (a != null && b != null) {
            if (!compareTwoStr(a.getId() + "", b.getId() + "")) {
                return false;
            }
            if (!compareTwoStr(a.getCaseId(), b.getCaseId())) {
                return false;
            }
            if (!compareTwoStr(a.getTitle(), b.getTitle())) {
                return false;
            }
            if (!compareTwoStr(a.getPre(), b.getPre())) {
                return false;
            }
            if (!compareTwoStr(a.getCover(), b.getCover())) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Examples: (null, "") gives true because both are empty; ("a", null) gives false; ("a", "a")
     * falls through to equals.
     */
    public static boolean compareTwoStr(String a, String b) {
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return true;
        } else if (a != null && b != null) {
            return a.equals(b);
        } else {
            return false;
        }
    }

    /**
     * Deletes every caseinfo row for this caseId, then calls insert, which reopens the database
     * and writes one new row and stores its rowid in id. The delete runs outside any transaction,
     * so it is already committed when insert starts.
     */
    public void editWebStore(Context context) {
        SQLiteDatabase database = new AppDataBaseHelper(context).getWritableDatabase();
        SQLiteStatement sql = database.compileStatement("delete from caseinfo where caseId = ?");
        bindData(sql, 1, caseId);
        sql.executeUpdateDelete();

        sql.close();
        database.close();

        insert(context);
    }

    /**
     * "order by id desc limit 1" picks the matching row with the highest id. The id column is not
     * copied, so the returned instance keeps id -1 and its update targets no row. With no match
     * the result is null.
     */
    public static CaseInfo getLatestOne(Context context, String caseId) {
        SQLiteDatabase db = new AppDataBaseHelper(context).getReadableDatabase();
        db.beginTransaction();
        String sql = "select * from caseinfo where caseId = ? order by id desc limit 1";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(caseId)});
        CaseInfo caseInfo = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                caseInfo = new CaseInfo();
                caseInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                caseInfo.setPre(cursor.getString(cursor.getColumnIndex("pre")));
                caseInfo.setCover(cursor.getString(cursor.getColumnIndex("cover")));
                caseInfo.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        cursor.close();
        db.close();
        return caseInfo;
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
