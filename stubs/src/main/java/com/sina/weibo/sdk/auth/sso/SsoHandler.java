// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk, not on Maven Central): Weibo sign-in. The Weibo
// client is never installed here, so authorize() answers onWeiboException at once. A sign-in result handed
// back through onActivityResult with the SDK's request code (32973) is still read by authorizeCallBack:
// RESULT_OK with an access_token extra completes with the extras, RESULT_OK without one fails, any other
// result cancels.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    private WeiboAuthListener mListener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        mListener = listener;
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo is not installed"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || mListener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mListener.onCancel();
            return;
        }
        Bundle values = data == null ? null : data.getExtras();
        if (values != null && values.getString("access_token") != null) {
            mListener.onComplete(values);
        } else {
            mListener.onWeiboException(new WeiboException(
                    values == null ? "No sign-in result" : String.valueOf(values.getString("error"))));
        }
    }
}
