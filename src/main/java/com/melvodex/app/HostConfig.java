package com.melvodex.app;

public class HostConfig {

    public static String host = "https://m.app.example/apiv3"; //API接口
    public static String hostReal = "https://m.app.example"; //API接口主机
    public static String webHost="http://www.app.example"; //官网域名

    /**
     * true switches all three hosts to the dev and test servers; false restores the defaults.
     */
    public static void changeMode(boolean isDes) {
        host=isDes?"https://dev.m.app.example/apiv3":"https://m.app.example/apiv3";
        hostReal=isDes?"https://dev.m.app.example":"https://m.app.example";
        webHost=isDes?"http://test.app.example":"http://www.app.example";
    }
}
