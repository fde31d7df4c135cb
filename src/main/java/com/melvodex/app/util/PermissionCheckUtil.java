/*
 * Checks runtime permissions. The storage check asks ContextCompat about WRITE_EXTERNAL_STORAGE
 * and returns true only for PERMISSION_GRANTED.
 */
package com.melvodex.app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionCheckUtil {

    public static boolean checkSdPermission(Context context){
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission
                .WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkCameraPermission(Context context){
        return true;
    }


}
