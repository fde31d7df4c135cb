/*
 * Maps CaseCache to the CASE_CACHE table for greenDAO. createTable and dropTable manage the
 * schema, and bindValues copies an entity's fields into an SQL statement. The two readEntity
 * methods build a new entity, or refill an existing one, from a cursor row, and
 * updateKeyAfterInsert copies the new row id back into the entity. Each column keeps one position
 * everywhere: property ordinal n is cursor column offset + n and statement parameter n + 1.
 */
package com.melvodex.app.entity.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CASE_CACHE".
 */
public class CaseCacheDao extends AbstractDao<CaseCache, Long> {

    public static final String TABLENAME = "CASE_CACHE";

    /**
     * Properties of entity CaseCache. Can be used for QueryBuilder and for referencing column
     * names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; only Id is the key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Pagination = new Property(2, String.class, "pagination", false, "PAGINATION");
        public final static Property Timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
    }

    public CaseCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals, because reading goes by position
        // and not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"CASE_CACHE\" (" //
                + "\"_id\" INTEGER PRIMARY KEY ," // 0: id
                + "\"CONTENT\" TEXT," // 1: content
                + "\"PAGINATION\" TEXT," // 2: pagination
                + "\"TIMESTAMP\" INTEGER);"); // 3: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false and the table is missing, execSQL throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CASE_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CaseCache entity) {
        // The statement can be reused for several entities. Clearing first makes each field
        // skipped by a null check below bind as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL. Since _id is an INTEGER PRIMARY KEY, SQLite then assigns a
        // fresh row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String pagination = entity.getPagination();
        if (pagination != null) {
            stmt.bindString(3, pagination);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // Parameter indexes start at 1: timestamp has ordinal 3 and binds at index 4.
            stmt.bindLong(4, timestamp);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, for example 0 for a plain
        // query on this table; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected CaseCache readEntity(Cursor cursor, int offset) {
        // Each column is null-checked, so a NULL column gives a null field rather than whatever
        // getLong or getString returns for NULL.
        CaseCache entity = new CaseCache( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pagination
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // timestamp
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, CaseCache entity, int offset) {
        // Overwrites every field of the passed-in object, including nulls, so no old value
        // survives a reload of the same instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPagination(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(CaseCache entity, long rowId) {
        // greenDAO calls this with SQLite's row id after an insert, so an entity inserted with a
        // null id now carries its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(CaseCache entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update these entities by key.
        return true;
    }
}
