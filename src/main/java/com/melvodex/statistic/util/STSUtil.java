package com.melvodex.statistic.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.UUID;

public class STSUtil {

    /**
     * A random id of 32 hex digits (a UUID without its dashes), one per record.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * "" when the package can't be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            STSLogUtil.logError(e);
        }
        return "";
    }

    /**
     * 0 when the package can't be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            STSLogUtil.logError(e);
        }
        return 0;
    }
}
