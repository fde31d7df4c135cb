// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk; the served 6.8.0 lacks members the app calls): the
// factory of the API. WeChat is never installed here: isWXAppInstalled answers false and sendReq sends
// nothing. An answer put in an intent (extras _wxapi_command_type 1 = sign-in, 2 = share;
// _wxapi_baseresp_errcode, _wxapi_baseresp_errstr, _wxapi_baseresp_transaction, _wxapi_sendauth_resp_token),
// as WeChat would deliver it to the app's WXEntryActivity, is still read by handleIntent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_ERRSTR = "_wxapi_baseresp_errstr";
    public static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    public static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";
    public static final int COMMAND_SENDAUTH = 1;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERRCODE)) {
                    return false;
                }
                BaseResp resp;
                if (intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) == COMMAND_SENDAUTH) {
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    authResp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp = authResp;
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
                resp.errStr = intent.getStringExtra(EXTRA_ERRSTR);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
