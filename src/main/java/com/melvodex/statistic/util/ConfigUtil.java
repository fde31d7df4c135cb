/*
 * Stores integers by key in one private SharedPreferences file; a missing key reads back as the
 * caller's default.
 */
package com.melvodex.statistic.util;

import android.content.Context;

/**
 * 配置读写工具，基于SharedPreferences实现
 */

public class ConfigUtil {
    private static final String CONFIG_FILE = "STATISTIC_CONFIG_FILE";

    public static int readInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void writeInt(Context context, String key, int value) {
        // commit() writes synchronously, so the value is persisted before this method returns.
        context.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
