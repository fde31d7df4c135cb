/*
 * Reads the phone model, maker and API level from Build, returning a fixed Chinese message instead
 * if the read throws.
 */
package com.melvodex.app.common.util;

public class DeviceUtils {

    /**
     *  获取手机型号
     * @return 手机型号
     */
    public static String getModel(){

        try {
            return android.os.Build.MODEL;
        } catch (Exception e) {
            return "无法获取手机型号";
        }

    }

    /**
     * 获取手机厂商
     * @return  手机厂商
     */
    public static String getVendor(){

        try {
            return android.os.Build.MANUFACTURER;
        } catch (Exception e) {
            return "无法获取手机厂商";
        }

    }

    /**
     * 获取系统版本
     * @return 系统版本
     */
    public static String getSDKVerson() {
        try {
            // The API level comes back as a decimal string, e.g. "28".
            return android.os.Build.VERSION.SDK_INT + "";
        } catch (Exception e) {
            return "无法获取系统版本";
        }
    }

}
