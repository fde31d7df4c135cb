/*
 * Second step of QR code login. Receives the scanned code from LoginScanActivity under the
 * "qrCode" extra. When tv_login_scan is clicked, it posts the code as lg_token with action "1" to
 * the same endpoint the scanner used. A non-error response with status 2 closes the screen, and
 * iv_close closes it without a request.
 */
package com.melvodex.app.module.login.ui;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvodex.app.BaseActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.module.login.model.LoginScanRsp;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;

import java.util.HashMap;
import java.util.Map;

public class LoginScanConfirmActivity extends BaseActivity {

    /**
     * Null if the starting intent lacks the "qrCode" extra.
     */
    private String qrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        qrCode = getIntent().getStringExtra("qrCode");
        StyleUtil.immersionWindow(getWindow(), false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.login_scan_confirm_activity;
    }

    @OnClick(R.id.tv_login_scan)
    public void userLoginScan() {
        // Each click sends a fresh request, so a failed attempt can be retried from the same
        // screen.
        authorPCLogin();
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        finish();
    }

    private void authorPCLogin() {
        YDTHttpClient client = new YDTHttpClient<LoginScanRsp>(this, new RequestCallback<LoginScanRsp>() {
            @Override
            public void onStart() {
                mLoadInfoProgress.setMessage("PC登录中，请等待...");
                mLoadInfoProgress.show();
            }

            @Override
            public void onSuccess(LoginScanRsp result) {
                // Errors are handled as in the scanner: code -1 shows token_error and opens the
                // login screen, and any other code toasts the server message.
                if (result.isError()) {
                    if (result.getCode() == -1) {
                        ToastUtil.toast(LoginScanConfirmActivity.this, R.string.token_error);
                        IntentUtils.login(LoginScanConfirmActivity.this);
                    } else {
                        ToastUtil.toast(LoginScanConfirmActivity.this, result.getMessage());
                    }
                } else {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        ToastUtil.toast(LoginScanConfirmActivity.this, result.getMessage());
                    }

                    // Only status 2 closes the screen; other non-error statuses leave it open.
                    if (result.getStatus() == 2) {
                        finish();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                ErrorHandle.errorToast(LoginScanConfirmActivity.this, error);
            }

            @Override
            public void onFinish() {
                // Dismisses the progress dialog whatever the outcome.
                if (mLoadInfoProgress != null) {
                    mLoadInfoProgress.dismiss();
                }
            }

            @Override
            public void onStringReqSuccess(String result) {

            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("lg_token", qrCode);
        // The scanner's check sends lg_token alone; adding action "1" is what separates this
        // request from that one.
        params.put("action", "1");
        client.post("/apiv4/user/qrcodelogin", params, LoginScanRsp.class);
    }


}
