// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the captcha parameters GT3GtDialogBind.toadd reads: a() height in percent of the width, b() gt,
// c() challenge, d() api server, e() captcha type, f() static servers, g() slide value.
package com.geetest.gt3unbindsdk.Bind;

public class b {
    private final int height;
    private final String gt;
    private final String challenge;
    private final String apiServer;
    private final String type;
    private final String staticServers;
    private final String slide;

    public b(int height, String gt, String challenge, String apiServer, String type, String staticServers,
             String slide) {
        this.height = height;
        this.gt = gt;
        this.challenge = challenge;
        this.apiServer = apiServer;
        this.type = type;
        this.staticServers = staticServers;
        this.slide = slide;
    }

    public int a() {
        return height;
    }

    public String b() {
        return gt;
    }

    public String c() {
        return challenge;
    }

    public String d() {
        return apiServer;
    }

    public String e() {
        return type;
    }

    public String f() {
        return staticServers;
    }

    public String g() {
        return slide;
    }
}
