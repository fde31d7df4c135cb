/*
 * Scans a QR code with the camera and returns the text of the first code read to the caller under
 * "result", with RESULT_OK. The close button finishes without setting any result. onCreate makes
 * this activity the QRCodeView's delegate. The camera and spotting run from onStart until onStop,
 * and onDestroy releases the view. A successful read vibrates, stops the camera and finishes the
 * activity.
 */
package com.melvodex.app.module.debugtool.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.melvodex.app.BaseActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;

/**
 * 测试工具的二维码扫描: the text of the first code read goes back to the caller under "result"
 * (RESULT_OK); closing without a code returns no data.
 */
public class DebugQRScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private QRCodeView mQRCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), true);
        mQRCodeView = (QRCodeView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so the camera starts again when the screen comes back from
        // the background, and onStop releases it each time.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The vibrator service can be absent, which is why it is checked for null before the 200
        // ms buzz.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
        mQRCodeView.stopCamera();
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // The error only shows a toast. The screen stays open, and closing it returns no data.
        Toast.makeText(this, "打开相机出错", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.login_scan_activity;
    }
}
