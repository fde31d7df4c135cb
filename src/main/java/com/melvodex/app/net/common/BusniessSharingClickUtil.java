/*
 * Builds the parameters for a promotion or share statistics event and posts a
 * BusniessSharingClickRunnable through HandlerUtil.
 */
package com.melvodex.app.net.common;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.melvodex.app.common.util.HandlerUtil;

import java.util.Map;

public class BusniessSharingClickUtil {
	/**
	 * 商家推广或分享统计
	 * @param id 推广id
	 * @param sources 推广来源
	 * @param type 统计类型
	 */
	public static void click(String id, String sources, String type) {
		// A null or empty id sends nothing.
		if(TextUtils.isEmpty(id))
			return;
		
		Map<String, String> param = new ArrayMap<String, String>();
		param.put("device", "android");
		param.put("type", type);
		// For example, sources "home" and id "7" give "ad_home_7".
		param.put("sources", "ad_" + sources + "_" + id);
		HandlerUtil.post(new BusniessSharingClickRunnable(param));
	}
}
