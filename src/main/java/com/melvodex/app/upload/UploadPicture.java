/*
 * Uploads one picture to the case/EditorUpload endpoint after compressing it on a background
 * thread, sending user id, token, optional sharing data and the show_sharing flag with it.
 * uploadPic stores these in fields and starts a CompressPictureRunnable. That runnable posts the
 * resulting path to mHandler, whose callback calls upload on the thread that constructed the
 * object. The reply is parsed into UploadPictureResponse and routed to the listener in one of
 * three ways: success, failure with the server code after a toast, or network error.
 */
package com.melvodex.app.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvodex.app.Global;
import com.melvodex.app.util.BitmapCompressUtil;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.util.ToastUtil;

import java.io.File;

/**
 * 上传图片
 */
public class UploadPicture {

    private Context context; // 上下文对象
    private String sharing;
    private UploadPictureListener mListener; // 图片上传信息回调
    private String token;
    private String userId;

    /**
     * showSharing is sent as "show_sharing", normally CASE_SHOW_SHARING ("1") or
     * RECORD_SHOW_SHARING ("0"). Each instance creates its own handler.
     */
    public UploadPicture(String showSharing) {
        // Field initializers run before this body, so this assignment always replaces the
        // CASE_SHOW_SHARING default declared further down, even when showSharing is null.
        mShowSharing = showSharing;
        // Bound to the constructing thread's Looper; constructing on a thread without one throws.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String newPath = msg.obj.toString();
                upload(newPath);
                return false;
            }
        });
    }

    public interface UploadPictureListener {
        void onUploadSuccess(UploadPictureResponse response);

        void onUploadFail(int code);

        void onUploadNetError(String msg);
    }

    public void setUploadPictureListener(UploadPictureListener listener) {
        mListener = listener;
    }

    /**
     * Owned by this instance, so each instance receives its own compressed paths.
     */
    private Handler mHandler;
    private static int MSG_COMPRESS = 1;

    /**
     * An inner, non-static class, so it reaches the outer mHandler directly and keeps the outer
     * object alive until it finishes.
     */
    class CompressPictureRunnable implements Runnable {
        private String path;
        private Context context;

        public CompressPictureRunnable(Context context, String paramPath) {
            path = paramPath;
            this.context = context;
        }

        @Override
        public void run() {
            String newPath = BitmapCompressUtil.compressImage(context, path);
            // An empty compression result falls back to the original path, so the upload is still
            // attempted.
            if (TextUtils.isEmpty(newPath)) {
                newPath = path;
            }
            Message msg = mHandler.obtainMessage(MSG_COMPRESS);
            msg.obj = newPath;
            mHandler.sendMessage(msg);
        }
    }


    private void upload(String path) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("token", token);
        // sharing is sent as the data field only when it is non-empty.
        if (!TextUtils.isEmpty(sharing)) {
            DebugUtil.log("添加购物单信息 --> " + sharing);
            params.addBodyParameter("data", sharing);
        }

        params.addHeader("appos", "android");
        params.addHeader("appos-version", Global.getVersionName(context));
        params.addBodyParameter("show_sharing", mShowSharing);
        // The file is always attached; unlike CommonUploadPicture, no existence check is made.
        params.addBodyParameter("imgfile", new File(path));

        HttpUtils http = new HttpUtils();
        // Socket and connect timeouts are both 50000 ms.
        http.configSoTimeout(50000);
        http.configTimeout(50000);
        http.send(HttpRequest.HttpMethod.POST,
                "https://m.sample-host.example/apiv3/case/EditorUpload",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.log("上传图片返回 --> " + responseInfo.result);
                        UploadPictureResponse response;
                        try {
                            response = new Gson().fromJson(responseInfo.result, UploadPictureResponse.class);
                        } catch (JsonParseException e) {
                            response = null;
                        }
                        // Unparseable or null replies go raw to onUploadNetError, and handling
                        // stops here.
                        if (response == null) {
                            if (mListener != null) {
                                mListener.onUploadNetError(responseInfo.result);
                            }
                            return;
                        }
                        if (!response.isError()) {
                            if (mListener != null) {
                                mListener.onUploadSuccess(response);
                            }
                        } else {
                            // Code -1 gets a fixed expired-login toast, and any other error shows
                            // the server message. Both toasts use the context stored by the latest
                            // uploadPic.
                            if (response.getCode() == -1) {
                                ToastUtil.toast(context, "提交失败：登录身份过期");
                            } else {
                                ToastUtil.toast(context, "提交失败：" + response.getMessage());
                            }

                            // onUploadFail receives the server code after the toast, for example
                            // -1 for the expired session.
                            if (mListener != null) {
                                mListener.onUploadFail(response.getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        DebugUtil.log("上传图片失败 --> " + s);
                        // The library's failure string is passed on as the network error message.
                        if (mListener != null) {
                            mListener.onUploadNetError(s);
                        }
                    }
                });
    }

    public static final String CASE_SHOW_SHARING = "1";
    public static final String RECORD_SHOW_SHARING = "0";
    /**
     * This default never survives construction, because the only constructor overwrites it.
     */
    private String mShowSharing = CASE_SHOW_SHARING;

    /**
     * 获取上传后的图片信息
     *
     * @param path  图片在SD卡上的路径
     * @param token 用户Token
     */
    public void uploadPic(Context context, String path, String userId, String token, String sharing) {
        // A null context skips the whole call, and no listener method is called.
        if (context != null) {
            this.context = context;
            this.userId = userId;
            this.token = token;
            this.sharing = sharing;
            //压缩图片
            new Thread(new CompressPictureRunnable(context, path)).start();
        }
    }
}
