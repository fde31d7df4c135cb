/*
 * Reads the device brand and model, copies text to the clipboard, and measures the screen in
 * pixels, returning the size in a small ScreenSize holder.
 */
package com.melvodex.app.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 操作一些硬件
 */

public class FacilityUtil {
    /**
     * 品牌：Xiaomi
     */
    public static String getBRAND() {
        return Build.BRAND;
    }

    /**
     * 型号：2014501
     */
    public static String getMODEL() {
        return Build.MODEL;
    }

    /**
     * 复制文本到剪贴板
     */
    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context ctx, CharSequence txt) {
        // API levels above 11 use the ClipData clipboard with the text itself as the label; older
        // levels fall back to the deprecated text clipboard, which the @SuppressWarnings covers.
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager cbm = (ClipboardManager) ctx
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(txt, txt);
            cbm.setPrimaryClip(clipData);
        } else {
            android.text.ClipboardManager cbm = (android.text.ClipboardManager) ctx
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cbm.setText(txt);
        }
    }

    /**
     * 获取屏幕尺寸，但要注意不包括虚拟功能键高度
     *
     * @return
     */
    public static ScreenSize getScreenSize(Context context) {
        // Returns null for a null context, and also when neither source below reports a positive
        // width and height.
        if (context == null) {
            return null;
        }

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Window metrics are tried first; the resources' display metrics are the fallback when
        // they report a zero or negative size.
        wm.getDefaultDisplay().getMetrics(dm);
        if (dm.widthPixels > 0 && dm.heightPixels > 0) {
            ScreenSize size = new ScreenSize();
            size.setWidth(dm.widthPixels);
            size.setHeight(dm.heightPixels);
            return size;
        }

        dm = context.getResources().getDisplayMetrics();
        if (dm.widthPixels > 0 && dm.heightPixels > 0) {
            ScreenSize size = new ScreenSize();
            size.setWidth(dm.widthPixels);
            size.setHeight(dm.heightPixels);
            return size;
        }
        return null;
    }

    /**
     * Plain width and height holder in pixels; a new instance holds 0 by 0 until the setters run.
     */
    public static class ScreenSize {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
