// Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk, not on Maven Central): a request to the Weibo
// client.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
