/*
 * Logging helpers: logPost, lodMap and logSupper send values to Logger under the "apphttp" or
 * "devtag" tag, while logUrl and logResp prefix the message and pass it with the "apphttp" tag to
 * log(tag, value).
 */
package com.melvodex.app.common.util;

import com.orhanobut.logger.Logger;

import java.util.Map;

public class DebugUtil {
    public static final boolean DEBUG = false;

    public static final void logUrl(String message) {
        log("apphttp", "请求地址 ---> " + message);
    }

    public static final void logResp(String message) {
        log("apphttp", "api返回 ---> " + message);
    }

    public static final void logPost(String key, Map<String, String> value) {
        // The key and the map are logged as two separate entries under the same tag.
        Logger.t("apphttp").d(key);
        Logger.t("apphttp").d(value);
    }

    public static final void lodMap(Map value) {
        Logger.t("devtag").d(value);
    }

    public static final void logSupper(String value) {
        Logger.t("devtag").i(value);
    }

    public static final void log(String value) {
    }

    public static final void log(String tag, String value) {
    }
}
