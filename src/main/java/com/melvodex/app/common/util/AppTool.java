/*
 * Static helpers that query the Android ActivityManager and PackageManager about runtime state:
 * whether this app's task is in front, whether a named activity is on top, whether any of its
 * tasks exist, whether WeChat is present, and which process the caller runs in. The methods keep
 * no state and do not call each other; each one queries the system again on every call.
 */
package com.melvodex.app.common.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Iterator;
import java.util.List;

public class AppTool {
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task returns at most the most recent one, so only its top activity is
        // compared with this app's package; an empty list gives false.
        List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return false;
        }
        ComponentName cn = tasks.get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (currentPackageName != null
                && currentPackageName.equals(context.getPackageName())) {
            return true;
        }

        return false;
    }

    public static boolean isTopActivity(Context context, String className) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am
                .getRunningTasks(1);

        String cmpNameTemp = null;

        if (null != runningTaskInfo && !runningTaskInfo.isEmpty()) {
            // ComponentName.toString() holds both the package and the class, so the check below is
            // a substring match: "MainActivity" also matches a class named "MainActivityDetail".
            cmpNameTemp = (runningTaskInfo.get(0).topActivity).toString();
        }

        if (null == cmpNameTemp) {
            return false;
        }

        return cmpNameTemp.contains(className);
    }
    /**
     * 判断app是否有任务在运行
     */
    public static boolean appIsRunning(Context context) {
        boolean handleflag = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 100 tasks and stops at the first one whose top or base activity belongs to
        // the literal package name; no match, including an empty list, gives false.
        List<RunningTaskInfo> taskList = am.getRunningTasks(100);
        Iterator<RunningTaskInfo> iter = taskList.iterator();
        while (iter.hasNext()) {
            RunningTaskInfo info = iter.next();
            if (info.topActivity.getPackageName().equals("com.melvodex.app") || info.baseActivity.getPackageName().equals("com.melvodex.app")) {
                handleflag = true;
                break;
            }
        }
        return handleflag;
    }

    public static boolean isWeiXinInstalled(Context context) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		boolean flag = false;
		// The SDK check needs WeChat installed and its API supported. If that fails, the code
		// scans installed packages for "com.tencent.mm", ignoring case, so an installed copy the
		// SDK rejects still returns true.
		if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
			flag = true;
		} else {
			List<PackageInfo> packagess = context.getPackageManager()
					.getInstalledPackages(0);
			if (packagess != null) {
				for (int i = 0; i < packagess.size(); i++) {
					if (packagess.get(i).packageName
							.equalsIgnoreCase("com.tencent.mm")) {
						return true;
					}
				}
			}
		}
		return flag;
	}
    
    public static String getProcessName(Context cxt) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks for the running process whose pid equals the caller's own; returns null when it is
		// not listed.
		for (RunningAppProcessInfo process : am.getRunningAppProcesses()) {
			if (process.pid == pid) {
				return process.processName;
			}
		}
		return null;
	}
}
