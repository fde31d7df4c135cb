// Stand-in for Tencent's QQ connect SDK (com.tencent.connect, not on Maven Central): request and result codes.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int ACTIVITY_OK = -1;
}
