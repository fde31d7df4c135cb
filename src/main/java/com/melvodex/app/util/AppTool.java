/*
 * Answers whether any of up to 100 running tasks reported by ActivityManager has this app's
 * package at its top or base activity.
 */
package com.melvodex.app.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import java.util.List;

public class AppTool {

    /**
     * 判断app是否有任务在运行
     * A task counts when its top or its base activity belongs to this app.
     */
    public static boolean appIsRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no ActivityManager, or no task list, the app counts as not running.
        if (am == null) {
            return false;
        }
        String packageName = context.getPackageName();
        List<RunningTaskInfo> taskList = am.getRunningTasks(100);
        if (taskList == null) {
            return false;
        }
        for (RunningTaskInfo info : taskList) {
            // One matching task is enough, and the first match returns true.
            if ((info.topActivity != null && packageName.equals(info.topActivity.getPackageName()))
                    || (info.baseActivity != null && packageName.equals(info.baseActivity.getPackageName()))) {
                return true;
            }
        }
        return false;
    }
}
