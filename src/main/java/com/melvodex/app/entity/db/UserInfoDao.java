/*
 * Maps UserInfo to the USER_INFO table for greenDAO. The table has fifteen columns: an INTEGER _id
 * key followed by fourteen TEXT columns, so counts and scores are stored as strings. Each column
 * keeps one position throughout: Properties ordinal n, CREATE TABLE column n, statement parameter
 * n + 1 in bindValues, and cursor column offset + n in both readEntity methods. Rows inserted with
 * a null id get SQLite's next row id, which updateKeyAfterInsert writes back so later updates can
 * find the row by key. Adding or reordering a column means changing all these places together.
 */
package com.melvodex.app.entity.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Must equal the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo. Can be used for QueryBuilder and for referencing column
     * names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; Id is
         * the only key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Pic = new Property(2, String.class, "pic", false, "PIC");
        public final static Property True_name = new Property(3, String.class, "true_name", false, "TRUE_NAME");
        /**
         * Score and the counts that follow are String properties on TEXT columns, so query
         * comparisons on them are textual: '9' sorts after '10'.
         */
        public final static Property Score = new Property(4, String.class, "score", false, "SCORE");
        public final static Property Sharing_num = new Property(5, String.class, "sharing_num", false, "SHARING_NUM");
        public final static Property Collection_num = new Property(6, String.class, "collection_num", false, "COLLECTION_NUM");
        public final static Property Case_num = new Property(7, String.class, "case_num", false, "CASE_NUM");
        public final static Property Case_collection_num = new Property(8, String.class, "case_collection_num", false, "CASE_COLLECTION_NUM");
        public final static Property Shop_num = new Property(9, String.class, "shop_num", false, "SHOP_NUM");
        public final static Property Shop_collection_num = new Property(10, String.class, "shop_collection_num", false, "SHOP_COLLECTION_NUM");
        public final static Property Sys_message_num = new Property(11, String.class, "sys_message_num", false, "SYS_MESSAGE_NUM");
        public final static Property Created = new Property(12, String.class, "created", false, "CREATED");
        public final static Property User_name = new Property(13, String.class, "user_name", false, "USER_NAME");
        /**
         * Token has ordinal 14, the last one, so it binds at parameter 15 and is read from cursor
         * column offset + 14.
         */
        public final static Property Token = new Property(14, String.class, "token", false, "TOKEN");
    }

    /**
     * Takes the DaoConfig that DaoMaster registered for this class, together with the owning
     * session.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, CREATE fails if the table already exists;
        // DaoMaster.OpenHelper.onCreate passes false because the database is new at that point.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals, because both readEntity methods read by
        // position and not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" //
                + "\"_id\" INTEGER PRIMARY KEY ," // 0: id
                + "\"USER_ID\" TEXT," // 1: user_id
                + "\"PIC\" TEXT," // 2: pic
                + "\"TRUE_NAME\" TEXT," // 3: true_name
                + "\"SCORE\" TEXT," // 4: score
                + "\"SHARING_NUM\" TEXT," // 5: sharing_num
                + "\"COLLECTION_NUM\" TEXT," // 6: collection_num
                + "\"CASE_NUM\" TEXT," // 7: case_num
                + "\"CASE_COLLECTION_NUM\" TEXT," // 8: case_collection_num
                + "\"SHOP_NUM\" TEXT," // 9: shop_num
                + "\"SHOP_COLLECTION_NUM\" TEXT," // 10: shop_collection_num
                + "\"SYS_MESSAGE_NUM\" TEXT," // 11: sys_message_num
                + "\"CREATED\" TEXT," // 12: created
                + "\"USER_NAME\" TEXT," // 13: user_name
                + "\"TOKEN\" TEXT);"); // 14: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false and the table is missing, execSQL throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // The statement can be reused across entities. Clearing first means a field skipped by a
        // null check below ends up NULL in the row, not the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the INTEGER PRIMARY KEY NULL, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            // user_id has ordinal 1 and goes to parameter 2; every later field follows the same
            // rule of ordinal plus one.
            stmt.bindString(2, user_id);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(3, pic);
        }

        String true_name = entity.getTrue_name();
        if (true_name != null) {
            stmt.bindString(4, true_name);
        }

        String score = entity.getScore();
        if (score != null) {
            // score is bound as text, exactly as the entity holds it, with no numeric conversion.
            stmt.bindString(5, score);
        }

        String sharing_num = entity.getSharing_num();
        if (sharing_num != null) {
            stmt.bindString(6, sharing_num);
        }

        String collection_num = entity.getCollection_num();
        if (collection_num != null) {
            stmt.bindString(7, collection_num);
        }

        String case_num = entity.getCase_num();
        if (case_num != null) {
            stmt.bindString(8, case_num);
        }

        String case_collection_num = entity.getCase_collection_num();
        if (case_collection_num != null) {
            stmt.bindString(9, case_collection_num);
        }

        String shop_num = entity.getShop_num();
        if (shop_num != null) {
            stmt.bindString(10, shop_num);
        }

        String shop_collection_num = entity.getShop_collection_num();
        if (shop_collection_num != null) {
            stmt.bindString(11, shop_collection_num);
        }

        String sys_message_num = entity.getSys_message_num();
        if (sys_message_num != null) {
            stmt.bindString(12, sys_message_num);
        }

        String created = entity.getCreated();
        if (created != null) {
            // created is bound as a string; no date parsing or formatting happens here.
            stmt.bindString(13, created);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(14, user_name);
        }

        String token = entity.getToken();
        if (token != null) {
            // token binds at 15, the last parameter of the fifteen-column statement.
            stmt.bindString(15, token);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset + 0; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected UserInfo readEntity(Cursor cursor, int offset) {
        // Positional constructor: the arguments follow column order, id first and token last, so
        // the UserInfo constructor must take them in that same order.
        UserInfo entity = new UserInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pic
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // true_name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // score
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sharing_num
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // collection_num
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // case_num
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // case_collection_num
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // shop_num
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // shop_collection_num
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sys_message_num
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // created
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // user_name
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // token
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of an existing instance, setting fields to null for NULL columns,
        // so no stale value survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrue_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScore(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSharing_num(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCollection_num(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCase_num(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCase_collection_num(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShop_num(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShop_collection_num(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSys_message_num(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreated(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUser_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setToken(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // rowId is SQLite's id for the new row; storing it makes the entity addressable by key in
        // later updates.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(UserInfo entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows greenDAO update calls on UserInfo, which also fill their statement
        // through bindValues.
        return true;
    }
}
