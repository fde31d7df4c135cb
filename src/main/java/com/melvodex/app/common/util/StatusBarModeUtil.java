package com.melvodex.app.common.util;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarModeUtil {

    /**
     * Switches the status bar icons to dark (light mode, for a light background) or back to
     * white. Only API 23+ supports this; older versions are left as they are.
     */
    public static void setStatusBarLightMode(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
