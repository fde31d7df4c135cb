// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk; the served 6.8.0 lacks members the app calls): an
// image in a share.
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
