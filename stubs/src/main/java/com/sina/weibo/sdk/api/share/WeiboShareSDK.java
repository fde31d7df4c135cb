// Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk, not on Maven Central): the factory of the
// share API. The Weibo client is never installed here: registerApp answers false and a share request is
// cancelled at once. A result put in an intent (extras _weibo_resp_errcode, _weibo_resp_errstr,
// _weibo_transaction, as the client sends them) is still read by handleWeiboResponse.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {
    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    public static final String EXTRA_ERRSTR = "_weibo_resp_errstr";
    public static final String EXTRA_TRANSACTION = "_weibo_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERRCODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
                response.errMsg = intent.getStringExtra(EXTRA_ERRSTR);
                response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResponse(response);
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                                       WeiboAuthListener listener) {
                if (listener != null) {
                    listener.onCancel();
                }
                return false;
            }
        };
    }
}
