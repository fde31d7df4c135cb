package com.melvodex.app.module.base.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The unread number on the launcher icon.
 */
public class SystemBadgeUtil {

    /** Broadcast that launchers supporting icon badges (Samsung, LG, Sony and others) listen to. */
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * Sets the number on the app's launcher icon; 0 clears it. Launchers without badges ignore
     * the broadcast.
     */
    public static void sendBadgeEvent(Context context, int count) {
        if (context == null) {
            return;
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            return;
        }
        ComponentName launcher = launchIntent.getComponent();
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
