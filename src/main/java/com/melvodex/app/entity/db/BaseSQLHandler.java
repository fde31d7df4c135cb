package com.melvodex.app.entity.db;

import android.content.Context;

/**
 * A record that writes itself to the local case-editor database (common.db.AppDataBaseHelper).
 */
public interface BaseSQLHandler<T> {

    /**
     * Inserts this record and returns the new row id.
     */
    long insert(Context context);

    /**
     * Writes this record's values over its stored row.
     */
    void update(Context context);
}
