/*
 * Registers this install with the push SDK's PushManager: setTags sends four tags (the app version
 * name, a channel string read from the manifest meta-data, and the fixed strings online and
 * android), while bindAlias and unBindAlias attach or detach a user id and return PushManager's
 * result.
 */
package com.melvodex.app.push;

import android.content.Context;
import android.content.pm.PackageManager;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.melvodex.app.Global;

public class AppPushConfig {
	public static void setTags(Context context) {
		// Any failure is caught and printed and no tags are sent, for example when the manifest
		// has no meta-data block so metaData is null.
		try {
			String channel = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getString("UMENG_CHANNEL");
			Tag vt = new Tag();
			vt.setName(Global.getVersionName(context));
			Tag ct = new Tag();
			ct.setName(channel);
			Tag ot = new Tag();
			ot.setName("online");
			Tag at = new Tag();
			at.setName("android");
			Tag[] tags = { vt, ct, ot, at };
			PushManager.getInstance().setTag(context, tags);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 给getui绑定个推账号
	public static boolean bindAlias(Context context, String userId) {
		return PushManager.getInstance().bindAlias(context, userId);
	}

	// 给个推解绑个推账号
	public static boolean unBindAlias(Context context, String userId) {
		return PushManager.getInstance().unBindAlias(context, userId, true);
	}
}
