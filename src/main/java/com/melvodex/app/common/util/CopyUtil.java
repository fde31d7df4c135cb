/*
 * Copies a string to the system clipboard as a plain-text clip labeled "sampleapp".
 */
package com.melvodex.app.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 文本复制
 */

public class CopyUtil {


    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("sampleapp", content);
        // This replaces whatever primary clip was there before.
        cmb.setPrimaryClip(clip);
    }
}
