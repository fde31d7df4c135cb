/*
 * Receives results that the WeChat Open SDK returns to the app, shows each as a short toast and
 * then closes. onCreate and onNewIntent both hand the incoming intent to the same IWXAPI instance,
 * which calls back onReq or onResp on this activity. onResp reads a stored flag from AppShareUtil
 * to tell a login result from a share result. It picks a message string from the error code, saves
 * the login code when a login succeeds, and finishes.
 */
package com.melvodex.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melvodex.app.R;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.ToastUtil;

public class WXEntryActivity extends FragmentActivity implements
        IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // The API object is created before handleIntent and kept in mApi so onNewIntent can reuse
        // it, which means onNewIntent relies on onCreate having run first.
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID",
                false);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one that
        // started the activity.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored; only responses lead to a toast.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        boolean isWXLogin = AppShareUtil.getInstance(this).getWeixinLogin();
        // Starts as the auth-failure message, so any branch that does not replace it shows that
        // text.
        int result = R.string.auth_fail;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.share_success;
                if (isWXLogin) {
                    // The cast assumes the response is a SendAuth.Resp whenever the login flag is
                    // set; its code is saved through AppShareUtil.
                    String code = ((SendAuth.Resp) resp).code;
                    result = R.string.auth_success;
                    AppShareUtil.getInstance(this).setWeixinLoginCode(code);
                }
                break;
            // For a login, a cancel keeps the auth-failure text; only a share gets its own cancel
            // message.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (!isWXLogin) {
                    result = R.string.share_canceled;
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // A denied share shows share_rejected, while a denied login shows auth_fail.
                if (!isWXLogin && !isWXLogin) {
                    result = R.string.share_rejected;
                } else {
                    result = R.string.auth_fail;
                }
                break;
            default:
                if (!isWXLogin) {
                    result = R.string.share_return;
                }
                break;
        }
        // Every response, whatever its code, ends with a toast and finish, so the activity does
        // not stay open after a result.
        ToastUtil.toast(this, result);
        finish();
    }
}
