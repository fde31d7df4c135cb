/*
 * Holds the API and website base URLs as mutable statics. When the system property is set, every
 * URL derives from it. Otherwise changeMode switches between development and production hosts.
 */
package com.melvodex.app;

public class HostConfig {

    /** System property "melvodex.server" (e.g. http://127.0.0.1:8089) points all hosts at the stand-in server. */
    private static final String SERVER = System.getProperty("melvodex.server");
    public static String host = SERVER != null ? SERVER + "/apiv3" : "https://m.app.example/apiv3"; //API接口
    public static String hostReal = SERVER != null ? SERVER : "https://m.app.example"; //API接口主机
    public static String webHost = SERVER != null ? SERVER : "http://www.app.example"; //官网域名

    public static void changeMode(boolean isDes) {
        // With the system property set, the URLs stay fixed and this call does nothing.
        if (SERVER != null) return;
        host=isDes?"https://dev.m.app.example/apiv3":"https://m.app.example/apiv3";
        hostReal=isDes?"https://dev.m.app.example":"https://m.app.example";
        webHost=isDes?"http://test.app.example":"http://www.app.example";
    }
}
