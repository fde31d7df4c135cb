// Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk, not on Maven Central): the share API.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                        WeiboAuthListener listener);
}
