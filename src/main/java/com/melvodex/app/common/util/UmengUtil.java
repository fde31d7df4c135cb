/*
 * Sends analytics events through MobclickAgent, each event an id plus a map of attributes. The
 * page helpers call the key-value onEvent with fixed ids and keys; that overload drops events that
 * have no context or an empty id, and it catches exceptions from the agent.
 */
package com.melvodex.app.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengUtil {

    /**
     * 友盟统计事件
     * @param ctx
     * @param id
     * @param key
     * @param value
     */
    public static void onEvent(Context ctx, String id, String key, String value) {
        // Builds a one-entry map; key and value are passed on even when null or empty.
        if (ctx != null && !TextUtils.isEmpty(id)) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put(key, value);
                MobclickAgent.onEvent(ctx, id, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 封装按钮点击事件
     * @param ctx
     * @param id
     * @param value
     */
    public static void onClickEvent(Context ctx, String id, String value) {
        onEvent(ctx, id, "按钮点击分布", value);
    }

    /**
     * 统计页面PV
     * @param ctx
     * @param id
     * @param map
     */
    public static void onEvent(Context ctx, String id, Map<String, String> map) {
        // Unlike the key-value overload, this drops a null or empty map, does not check the id and
        // does not catch exceptions.
        if (ctx != null && map != null && map.size() > 0) {
            MobclickAgent.onEvent(ctx, id, map);
        }
    }

    /**
     * 屋主文章详情页访问
     * @param context
     * @param attr
     */
    public static void masterArticleDetailPV(Context context, String attr) {
        // 屋主文章访问情况
        if (!TextUtils.isEmpty(attr)) {
            // Logged only when attr is non-empty, while the display event below is logged on every
            // call.
            onEvent(context, "ydt_004_e002", "屋主专访帐号文章访问情况", attr);
        }
        // 详情页展示情况统计
        onEvent(context, "ydt_010_e001", "详情页展示情况", "屋主访谈全屋记详情页");
    }

    /**
     * 宝贝详情页PV
     * @param context
     * @param attr
     */
    public static void masterSharingDetailPV(Context context, String attr) {
        if (!TextUtils.isEmpty(attr)) {
            onEvent(context, "ydt_004_e002", "宝贝详情页展示情况", attr);
        }
    }

    /**
     * Uses the same id as the detail display event and differs only in the key.
     */
    public static void masterSharingDetailBuyPV(Context context, String attr) {
        if (!TextUtils.isEmpty(attr)) {
            onEvent(context, "ydt_004_e002", "宝贝详情页购买按钮点击情况", attr);
        }
    }
}
