package com.melvodex.app.common.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styles of the screens.
 */
public class StyleUtil {

    /** Status bar colour on API 21-22, where the icons can't be made dark over a white bar. */
    private static final int PRE_M_STATUS_BAR_COLOR = Color.parseColor("#33000000");

    /**
     * isFullScreen true: the content is drawn under a transparent status bar (the screen keeps
     * its own space for it, as MainActivity does with viewStatusBar). false: a white status bar
     * above the content. Both use dark icons where the system allows it (API 23+).
     */
    public static void immersionWindow(Window window, boolean isFullScreen) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (isFullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.setStatusBarColor(isFullScreen ? Color.TRANSPARENT : Color.WHITE);
        } else {
            window.setStatusBarColor(PRE_M_STATUS_BAR_COLOR);
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Detail screens whose header picture reaches under the status bar: transparent bar with white
     * icons. The screens switch to dark icons with StatusBarModeUtil once their toolbar turns white.
     */
    public static void immersionWindowForCaseDetial(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Height of the system status bar in px, 0 if the system doesn't say.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
