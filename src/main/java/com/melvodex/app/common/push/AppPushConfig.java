/*
 * Registers this install with the push SDK: setTags reads the build's channel from manifest
 * meta-data and sends four tags (the version name, the channel, the fixed "online" and "android"),
 * while bindAlias and unBindAlias attach or detach a user id and pass back the SDK's boolean
 * result.
 */
package com.melvodex.app.common.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.melvodex.app.Global;

/**
 * 描述：推送配置
 */

public class AppPushConfig {

    /**
     * 设置标签
     */
    public static void setTags(Context paramContext) {
        try {
            // Any failure from here down, including absent meta-data, is printed and leaves the
            // tags unsent.
            ApplicationInfo info = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData.getString("UMENG_CHANNEL");

            Tag app_version_code = new Tag();
            app_version_code.setName(Global.getVersionName(paramContext));

            Tag app_channel = new Tag();
            app_channel.setName(channel);

            Tag version_type = new Tag();
            version_type.setName("online");

            Tag platform = new Tag();
            platform.setName("android");

            Tag[] tagArr = new Tag[4];
            tagArr[0] = app_version_code;
            tagArr[1] = app_channel;
            tagArr[2] = version_type;
            tagArr[3] = platform;
            // The returned status code is only printed, so callers cannot tell whether tagging
            // succeeded.
            int status = PushManager.getInstance().setTag(paramContext, tagArr, "ydt");
            System.out.println(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean bindAlias(Context paramContext, String uid) {
        return PushManager.getInstance().bindAlias(paramContext, uid);
    }

    public static boolean unBindAlias(Context paramContext, String uid) {
        return PushManager.getInstance().unBindAlias(paramContext, uid, true);
    }
}
