/*
 * Uploads a list of picked images one at a time and returns their URLs to the caller. uploadPics
 * stores the list and calls doUpload, which sends the image at mCurrentIndex - 1 and moves the
 * index on. Each successful reply adds a URL and calls doUpload again until the index passes the
 * total; then the URL list is returned with result code 200 and the page closes. An error reply or
 * a failed upload resets the index and results and hides the progress dialog, so the next attempt
 * starts from the first image.
 */
package com.melvodex.app.ui.choosephoto;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.HostConfig;
import com.melvodex.app.R;
import com.melvodex.app.common.upload.AppUploadPicture;
import com.melvodex.app.common.upload.UploadResponse;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.http.callback.UploadCallback;
import com.melvodex.app.publish.ImageInfo;
import com.melvodex.app.publish.PhotoPickerBaseActivity;
import com.melvodex.app.widget.UploadProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseUploadPictureActivity extends PhotoPickerBaseActivity  implements UploadCallback<UploadResponse>{

    private UploadProgressDialog mProgressDialog;
    private List<String> mUploadResult;
    /**
     * 1-based position of the next image to send; reset to 1 when a batch ends or fails.
     */
    private int mCurrentIndex = 1;
    private int mTotalImage;
    private List<ImageInfo> mUploadList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new UploadProgressDialog(this);
        mUploadResult = new ArrayList<>();
    }

    public void doUpload() {
        isLogin();
        // For 3 images the first call reads index 0, shows 1 of 3 in the title and leaves
        // mCurrentIndex at 2.
        ImageInfo info = mUploadList.get(mCurrentIndex - 1);
        // update dialog title
        mProgressDialog.setTitle(mCurrentIndex, mTotalImage);
        mCurrentIndex++;
        AppUploadPicture appUploadPicture = new AppUploadPicture<UploadResponse>(
                this, UploadResponse.class, HostConfig.host + "/case/EditorUpload", true);
        appUploadPicture.setUploadCallback(this);
        //init param
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        //get file path
        String img = info.getPath();
        Uri uri = Uri.parse(img);
        String filePath = uri.getPath();
        //real upload
        appUploadPicture.uploadPic(params, "imgfile", filePath, true);
    }

    /**
     * 上传图片
     *
     * @param imagePaths
     */
    protected void uploadPics(List<ImageInfo> imagePaths) {
        //登陆判断
        if (!isLogin()) {
            ToastUtil.toast(this, R.string.please_login_firstly);
            return;
        }
        //循环上传
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }
        mUploadList = imagePaths;
        mTotalImage = imagePaths.size();
        doUpload();
    }

    @Override
    public void onUploadSucceed(UploadResponse response) {
        if (response.isError()) {
            mCurrentIndex = 1;
            mUploadResult.clear();
            mProgressDialog.dismiss();
            ToastUtil.toast(BaseUploadPictureActivity.this, response.getMessage());
            if (response.getCode() == -1) {
                // 账号密码错误或未登录请登录
                IntentUtils.login(BaseUploadPictureActivity.this);
            }
            return;
        }
        mUploadResult.add(response.getUrl());
        // mCurrentIndex already points past the image just sent: with 3 images it is 4 after the
        // third reply, 4 <= 3 fails, and the batch finishes.
        if (mCurrentIndex <= mTotalImage) {
            doUpload();
        } else {
            mCurrentIndex = 1;
            mProgressDialog.dismiss();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // ArrayList is Serializable, so the cast holds for the list made in onCreate.
            bundle.putSerializable("upload_result", (Serializable) mUploadResult);
            intent.putExtras(bundle);
            // The caller reads the URLs under the key upload_result with result code 200.
            setResult(200, intent);
            finish();
        }
    }

    @Override
    public void onUploadStart() {
        mProgressDialog.show();
        boolean tracked = false;
        // Tells the analytics agent the dialog was shown; isRightClass picks which of its show
        // methods applies, and tracked skips the remaining checks once one matches.
        if (VdsAgent.isRightClass("com/melvodex/app/widget/UploadProgressDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) mProgressDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/UploadProgressDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mProgressDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/UploadProgressDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mProgressDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/UploadProgressDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mProgressDialog);
        }
        // Each upload starts the bar back at zero.
        mProgressDialog.setProgress(0, 100);
    }

    @Override
    public void onUploadFailed(int errorCode, String msg, int index) {
        mProgressDialog.dismiss();
        ToastUtil.toast(this, msg);
        mCurrentIndex = 1;
        mUploadResult.clear();
    }

    @Override
    public void onUploadProgress(long progresRate, long total) {
        // A total of -1 leaves the bar unchanged.
        if (total == -1) {
            return;
        }
        // Percent of bytes sent, truncated toward zero: 512 of 2048 gives 25.0, and the bar is set
        // to 25 of 100.
        double d = (progresRate / (double)total) * 100;
        int v = (int) d;
        mProgressDialog.setProgress(v, 100);
    }
}
