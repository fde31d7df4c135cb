/*
 * Runs a camera QR scanner as the first step of QR code login. A scanned code is posted as
 * lg_token to /apiv4/user/qrcodelogin. A non-error response with status 1 opens
 * LoginScanConfirmActivity with the code and closes this screen. The camera follows the lifecycle:
 * onStart starts it and onStop stops it. isTestQRCode keeps it off from a successful scan until
 * that request finishes, and isStarted lets the request callback restart scanning only while the
 * activity is started.
 */
package com.melvodex.app.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;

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

public class LoginScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private QRCodeView mQRCodeView;
    /**
     * Set on a successful scan and cleared in the request's onFinish; while true, beginQRScanner
     * does nothing, so a lifecycle restart cannot begin a second scan mid-request.
     */
    private boolean isTestQRCode = false;
    /**
     * True only between onStart and onStop.
     */
    private boolean isStarted = false;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding wires the iv_close click to onClose through LoginScanActivity_ViewBinding.
        ButterKnife.bind(this);
        StyleUtil.immersionWindow(getWindow(), true);
        initView();
    }

    private void initView() {
        // Runs in onCreate, so the view and its delegate are set before onStart first calls
        // beginQRScanner.
        mQRCodeView = (QRCodeView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
    }

    /**
     * 识别二维码成功的回调
     *
     * @param result
     */
    @Override
    public void onScanQRCodeSuccess(final String result) {
        vibrate();
        // The flag is raised before the camera stops and the request starts, so nothing can
        // restart scanning until onFinish clears it.
        isTestQRCode = true;
        stopQRScanner();
        identifyQRCode(result);
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only a toast is shown; scanning is not retried until beginQRScanner runs again.
        Toast.makeText(this, "打开相机出错", Toast.LENGTH_SHORT).show();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback that a code was read.
        vibrator.vibrate(200);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.login_scan_activity;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
        beginQRScanner();
    }

    @Override
    protected void onStop() {
        // Cleared before stopping, so a request that finishes after onStop does not turn the
        // camera back on.
        isStarted = false;
        stopQRScanner();
        super.onStop();
    }

    private void beginQRScanner() {
        if (!isTestQRCode && mQRCodeView != null) {
            mQRCodeView.startCamera();
            mQRCodeView.showScanRect();
            mQRCodeView.startSpot();
        }
    }

    private void stopQRScanner() {
        if (mQRCodeView != null) {
            mQRCodeView.stopCamera();
        }
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        finish();
    }

    /**
     * The server checks the code. Code -1 shows token_error and opens the login screen, other
     * errors toast the server message, and a non-error response toasts any message and proceeds
     * only when status is 1.
     */
    private void identifyQRCode(final String qrCode) {
        YDTHttpClient client = new YDTHttpClient<LoginScanRsp>(this, new RequestCallback<LoginScanRsp>() {
            @Override
            public void onStart() {
                mLoadInfoProgress.setMessage("登录码验证中");
                mLoadInfoProgress.show();
            }

            @Override
            public void onSuccess(LoginScanRsp result) {
                if (result.isError()) {
                    if (result.getCode() == -1) {
                        ToastUtil.toast(LoginScanActivity.this, R.string.token_error);
                        IntentUtils.login(LoginScanActivity.this);
                    } else {
                        ToastUtil.toast(LoginScanActivity.this, result.getMessage());
                    }
                } else {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        ToastUtil.toast(LoginScanActivity.this, result.getMessage());
                    }

                    if (result.getStatus() == 1) {
                        Intent intent = new Intent(LoginScanActivity.this, LoginScanConfirmActivity.class);
                        intent.putExtra("qrCode", qrCode);
                        startActivity(intent);
                        // Closing the scanner here means going back from the confirm screen skips
                        // this one.
                        finish();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                ErrorHandle.errorToast(LoginScanActivity.this, error);
            }

            @Override
            public void onFinish() {
                if (mLoadInfoProgress != null) {
                    mLoadInfoProgress.dismiss();
                }
                // Clearing the flag lets beginQRScanner start the camera again, but only if the
                // activity has not passed onStop.
                isTestQRCode = false;
                if (isStarted) {
                    beginQRScanner();
                }
            }

            @Override
            public void onStringReqSuccess(String result) {

            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("lg_token", qrCode);
        client.post("/apiv4/user/qrcodelogin", params, LoginScanRsp.class);
    }
}
