/*
 * Answers permission questions; checkSdPermission asks the system whether external storage write
 * access is granted.
 */
package com.melvodex.app.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionCheckUtil {


    public static boolean checkSdPermission(Context context) {
        // ContextCompat also works on versions without runtime permissions, where install-time
        // grants count as granted.
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkCameraPermission(Context context) {
        return true;
    }


}
