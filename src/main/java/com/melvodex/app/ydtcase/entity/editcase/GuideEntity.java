/*
 * Represents one spacesort row (name, icon value, sort position, caseId) and offers helpers that
 * read and rewrite these rows. updateData and insertDatas delete all rows for a caseId and
 * reinsert a list in one transaction, writing each new rowid back into its entity. update replaces
 * a single row by delete-then-insert, which gives the entity a new id. getSort and getData read
 * rows in SQLite's order, and getData moves one specially named entry to the end.
 */
package com.melvodex.app.ydtcase.entity.editcase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.melvodex.app.common.db.AppDataBaseHelper;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.entity.db.BaseSQLHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 介绍项的entity
 */
public class GuideEntity implements BaseSQLHandler<GuideEntity>, Serializable {

    private int iconRes;
    private String title;
    /**
     * Held only in memory; none of the SQL here reads or writes it.
     */
    private boolean pinned;
    private int index;
    private String caseId;
    private long id;    // 所对应的数据在数据库里面的id

    public GuideEntity() {

    }

    /**
     * caseId stays null and id 0. insert and insertDatas then store NULL as the caseId.
     */
    public GuideEntity(String title, int resId, int index) {
        setTitle(title);
        setIconRes(resId);
        setIndex(index);
    }

    /**
     * Replaces all spacesort rows of the caseId taken from the first entity. Every row is stored
     * under that caseId, whatever each entity's own caseId is. A null or empty list returns before
     * anything is deleted. The delete and the inserts commit together. Each new rowid is written
     * back into its entity.
     */
    public static void updateData(Context context, List<GuideEntity> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // If the first entity's caseId is null, String.valueOf gives the text "null". The delete
        // and all inserts then use that literal, not SQL NULL.
        String caseId = datas.get(0).getCaseId();
        SQLiteDatabase db = new AppDataBaseHelper(context).getWritableDatabase();
        String sql = "delete from spacesort where caseId = ?";
        SQLiteStatement ss = db.compileStatement(sql);
        ss.bindString(1, String.valueOf(caseId));
        db.beginTransaction();
        ss.executeUpdateDelete();
        ss.close();
        // name, iconid, sortpos
        SQLiteStatement insertS = db.compileStatement("insert into spacesort(name, iconid, sortpos, caseId) values(?, ?, ?, ?)");
        for (GuideEntity entity : datas) {
            insertS.bindLong(2, entity.getIconRes());
            // bindString rejects null, so every entity needs a non-null title for the loop to
            // finish.
            insertS.bindString(1, entity.getTitle());
            insertS.bindLong(3, entity.getIndex());
            insertS.bindString(4, String.valueOf(caseId));
            entity.setId(insertS.executeInsert());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        insertS.close();
        db.close();
    }


    /**
     * Removes every row with this name under the caseId, not just one. String.valueOf makes a null
     * name or caseId match the text "null".
     */
    public static void delete(Context context, String name, String caseId) {
        SQLiteDatabase db = new AppDataBaseHelper(context).getWritableDatabase();
        String sql = "delete from spacesort where name = ? and caseId = ?";
        db.execSQL(sql, new Object[]{String.valueOf(name), String.valueOf(caseId)});
        db.close();
    }

    /**
     * 获取空间的排序
     *
     * @param context
     * @return
     */
    public static List<String> getSort(Context context, String caseId) {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = new AppDataBaseHelper(context).getReadableDatabase();
        String sql = "select * from spacesort where caseId = ?";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(caseId)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }

    /**
     * 获取空间的排序
     *
     * @param context
     * @return
     */
    public static List<GuideEntity> getData(Context context, String caseId) {
        List<GuideEntity> list = new ArrayList<>();
        GuideEntity tempCustomEntity = null;
        SQLiteDatabase db = new AppDataBaseHelper(context).getReadableDatabase();
        String sql = "select * from spacesort where caseId = ?";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(caseId)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                GuideEntity entity = new GuideEntity();
                String name = cursor.getString(cursor.getColumnIndex("name"));
                entity.setTitle(name);
                entity.setIconRes(cursor.getInt(cursor.getColumnIndex("iconid")));
                entity.setIndex(cursor.getInt(cursor.getColumnIndex("sortpos")));
                entity.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
                if ("自定义".equals(name)) {
                    tempCustomEntity = entity;
                } else {
                    list.add(entity);
                }
                // Setting id after the add still reaches the listed entity, since the list holds
                // the same reference.
                entity.setId(cursor.getLong(cursor.getColumnIndex("id")));
            }
            if (tempCustomEntity != null) {
                list.add(tempCustomEntity);
            }
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }

    /**
     * Unlike updateData, each row is stored under its own entity's caseId, with an empty one
     * stored as NULL. The caseId argument only chooses which rows are deleted. For example,
     * argument "7" with an entity whose caseId is "8" deletes the rows of 7 and inserts a row
     * under 8. The delete and the inserts share one transaction, and each entity receives its new
     * rowid.
     */
    public static void insertDatas(Context context, List<GuideEntity> list, String caseId) {
        SQLiteDatabase db = new AppDataBaseHelper(context).getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement ss = db.compileStatement("delete from spacesort where caseId = ?");
        ss.bindString(1, caseId);
        ss.executeUpdateDelete();

        ss.close();
        ss = db.compileStatement("insert into spacesort(name, iconid, sortpos, caseId) values(?, ?, ?, ?)");
        for (GuideEntity entity : list) {
            ss.bindLong(2, entity.getIconRes());
            ss.bindString(1, entity.getTitle());
            ss.bindLong(3, entity.getIndex());
            if (TextUtils.isEmpty(entity.getCaseId())) {
                ss.bindNull(4);
            } else {
                ss.bindString(4, entity.getCaseId());
            }
            long id = ss.executeInsert();
            entity.setId(id);
        }

        db.setTransactionSuccessful();
        db.endTransaction();

        ss.close();
        db.close();
    }

    @Override
    public long insert(Context context) {
        SQLiteDatabase db = new AppDataBaseHelper(context).getWritableDatabase();
        SQLiteStatement ss = db.compileStatement("insert into spacesort(name, iconid, sortpos, caseId) values(?, ?, ?, ?)");
        db.beginTransaction();
        ss.bindString(1, title);
        ss.bindLong(2, iconRes);
        ss.bindLong(3, index);
        if (TextUtils.isEmpty(caseId)) {
            ss.bindNull(4);
        } else {
            ss.bindString(4, caseId);
        }
        id = ss.executeInsert();
        db.setTransactionSuccessful();
        db.endTransaction();

        ss.close();
        db.close();
        return 0;
    }

    @Override
    public void update(Context context) {
        SQLiteDatabase db = new AppDataBaseHelper(context).getWritableDatabase();
        SQLiteStatement ss = db.compileStatement("delete from spacesort where id = " + id);
        db.beginTransaction();
        ss.execute();

        ss.close();
        ss = db.compileStatement("insert into spacesort(name, iconid, sortpos, caseId) values(?, ?, ?, ?)");
        ss.bindString(1, title);
        ss.bindLong(2, iconRes);
        ss.bindLong(3, index);
        if (TextUtils.isEmpty(caseId)) {
            ss.bindNull(4);
        } else {
            ss.bindString(4, caseId);
        }
        id = ss.executeInsert();
        db.setTransactionSuccessful();
        db.endTransaction();

        ss.close();
        db.close();
    }

    /**
     * 判断是否有一样的名称了
     *
     * @param context 上下文
     * @param caseId  案例id
     * @param s       名称
     */
    public static boolean isHasTheName(Context context, String caseId, String s) {
        SQLiteDatabase db = new AppDataBaseHelper(context).getWritableDatabase();
        String sql = "select * from spacesort where caseId = ? and name = ?";
        DebugUtil.log("查找是否已经存在名称了 --> " + sql);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(caseId), String.valueOf(s)});
        if (cursor != null && cursor.moveToNext()) {
            cursor.close();
            db.close();
            return true;
        } else {
            cursor.close();
            db.close();
            return false;
        }
    }

    /**
     * 改名
     *
     * @param context 上下文
     */
    public void updateName(Context context) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        SQLiteDatabase db = new AppDataBaseHelper(context).getWritableDatabase();
        String sql = "update spacesort set name = ? where id = " + id + " and caseId = ?";
        DebugUtil.log("update sql --> " + sql);
        SQLiteStatement st = db.compileStatement(sql);
        st.bindString(1, title);
        st.bindString(2, caseId);
        if (st.executeUpdateDelete() > 0) {
            DebugUtil.log("成功");
        } else {
            DebugUtil.log("失败");
        }
        st.close();
        db.close();
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
