// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk; the served 6.8.0 lacks members the app calls): a
// mini program in a share.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public static final int MINIPROGRAM_TYPE_RELEASE = 0;

    public String webpageUrl;
    public String userName;
    public String path;
    public int miniprogramType;
}
