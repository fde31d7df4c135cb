/*
 * Holds one collected record, a numeric type plus a data string, and appends it as a new
 * datacollection row.
 */
package com.melvodex.app.collect;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.app.db.AppDataBaseHelper;

public class Collection {

    private int type;
    private String data;

    public Collection() {}

    public Collection(int type, String data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Opens its own helper and writable database on each call, and releases the statement and the
     * database in nested finally blocks even when binding or the insert throws.
     */
    public void save(Context context) {
        String sql = "insert into datacollection(type, data) values(?, ?)";
        AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            SQLiteStatement statement = db.compileStatement(sql);
            try {
                statement.bindLong(1, type);
                // bindString throws on null, so data must be set first; binding happens before the
                // transaction starts, so such a failure writes nothing.
                statement.bindString(2, data);
                db.beginTransaction();
                try {
                    statement.executeInsert();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } finally {
                statement.close();
            }
        } finally {
            db.close();
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
