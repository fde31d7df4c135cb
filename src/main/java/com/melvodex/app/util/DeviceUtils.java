/*
 * Reads the device model, manufacturer and SDK level from android.os.Build and returns each as a
 * string, falling back to a fixed message if reading the field throws.
 */
package com.melvodex.app.util;

import android.os.Build;

public class DeviceUtils {

    /**
     * Get the handset type
     */
    public static String getModel() {
        String model = "无法获取手机型号";
        try {
            model = Build.MODEL;
        } catch (Exception e) {
        }

        return model;
    }

    /**
     * Get the handset vendor
     */
    public static String getVendor() {
        String model = "无法获取手机厂商";
        try {
            model = Build.MANUFACTURER;
        } catch (Exception e) {
        }

        return model;
    }

    /**
     * Get the version of OS
     */
    public static String getSDKVerson() {
        String model = "无法获取系统版本";
        try {
            // The int SDK level becomes its decimal text by string concatenation, so 28 returns
            // "28".
            model = Build.VERSION.SDK_INT + "";
        } catch (Exception e) {
        }

        return model;
    }

}
