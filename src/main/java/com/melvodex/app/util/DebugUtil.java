/*
 * Logging helpers: both log methods have empty bodies, so logUrl and logResp produce no output,
 * while logPost, lodMap and logSupper write through Logger under the apphttp or appdebug tag.
 */
package com.melvodex.app.util;

import com.orhanobut.logger.Logger;

import java.util.Map;

public class DebugUtil {

    public static final boolean DEBUG = false;

    public static final void log(String msg) {
    }

    public static final void log(String tag, String msg) {
    }

    public static final void logUrl(String url) {
        log("apphttp", "请求地址 ---> " + url);
    }

    public static final void logResp(String url) {
        log("apphttp", "api返回 ---> " +url);
    }

    public static final void logPost(String url, Map<String, String> params) {
        Logger.t("apphttp").d(url);
        Logger.t("apphttp").d(params);
    }

    public static final void lodMap(Map params) {
        Logger.t("appdebug").d(params);
    }

    public static final void logSupper(String msg) {
        Logger.t("appdebug").i(msg);
    }
}
