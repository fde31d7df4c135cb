// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk; the served 6.8.0 lacks members the app calls): a
// web page in a share.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
