package com.melvodex.app.util;

import android.content.Context;

import java.io.Serializable;

/**
 * Older name of the file cache. Every call goes to com.melvodex.app.common.util.ACache, so both
 * names read and write the same entries.
 */
public class ACache {

    private final com.melvodex.app.common.util.ACache mCache;

    private ACache(com.melvodex.app.common.util.ACache cache) {
        mCache = cache;
    }

    public static ACache get(Context context) {
        return new ACache(com.melvodex.app.common.util.ACache.get(context));
    }

    public void put(String key, String value, int saveTime) {
        mCache.put(key, value, saveTime);
    }

    public void put(String key, Serializable value, int saveTime) {
        mCache.put(key, value, saveTime);
    }

    public String getAsString(String key) {
        return mCache.getAsString(key);
    }

    public Object getAsObject(String key) {
        return mCache.getAsObject(key);
    }
}
