/*
 * Posts caller-given form fields, with an optional cover picture, to the newcase/setInfo endpoint
 * and reports the parsed reply to an UploadPictureListener. uploadPic stores its inputs in fields,
 * then either uploads at once or first compresses the picture on a new thread. The compression
 * thread hands the resulting path back through mHandler, whose callback runs upload on the thread
 * that built this object. Because upload reads the fields when it runs, a second uploadPic made
 * before a compressed upload is built replaces the values that upload will send.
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

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 上传图片
 */
public class CommonUploadPicture {

    private Context context; // 上下文对象
    private UploadPictureListener mListener; // 图片上传信息回调
    private String token;
    private String userId;
    private boolean mIsCompressPicture;

    public interface UploadPictureListener {
        void onUploadSuccess(UploadPictureResponse response);

        void onUploadFail(int code);

        void onUploadNetError(String msg);
    }

    public void setUploadPictureListener(UploadPictureListener listener) {
        mListener = listener;
    }

    /**
     * One per instance, so compressed paths go back to the instance that started the upload.
     */
    private Handler mHandler;
    /**
     * Message code for compressed paths; the callback does not check it.
     */
    private static int MSG_COMPRESS = 1;

    /**
     * Static, so it holds no reference to the outer object. Its handler field must be assigned
     * before the thread starts, or run fails at obtainMessage.
     */
    static class CompressPictureRunnable implements Runnable {
        private String path;
        private Context context;
        private Handler handler;

        public CompressPictureRunnable(Context context, String paramPath) {
            path = paramPath;
            this.context = context;
        }

        @Override
        public void run() {
            String newPath = BitmapCompressUtil.compressImage(context, path);
            // Falls back to the original path when compression returns nothing, so the upload
            // still goes ahead with the uncompressed file.
            if (TextUtils.isEmpty(newPath)) {
                newPath = path;
            }
            Message msg = handler.obtainMessage(MSG_COMPRESS);
            msg.obj = newPath;   //压缩完图片压缩完成后上传
            handler.sendMessage(msg);
        }
    }

    public CommonUploadPicture() {
        // Handler(Callback) binds to the constructing thread's Looper, so constructing this class
        // on a thread without one throws.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String newPath = msg.obj.toString();
                upload(newPath);
                // Returning false lets the Handler's own handleMessage run as well; the path has
                // already been passed to upload.
                return false;
            }
        });
    }

    private Map<String, String> mParamMap;

    private void upload(String path) {
        RequestParams params = new RequestParams();

        // Each map entry becomes one form field. A null or empty map sends only the headers and
        // the cover.
        if (mParamMap != null && mParamMap.size() > 0) {
            Set<String> keys = mParamMap.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.addBodyParameter(key, mParamMap.get(key));
            }
        }

        params.addHeader("appos", "android");
        params.addHeader("appos-version", Global.getVersionName(context));
        // An empty path, as passed when the file is missing, sends the request without a cover
        // field.
        if (!TextUtils.isEmpty(path)) {
            params.addBodyParameter("cover", new File(path));
        }

        HttpUtils http = new HttpUtils();
        // Socket and connect timeouts are both 50000 ms.
        http.configSoTimeout(50000);
        http.configTimeout(50000);
        http.send(HttpRequest.HttpMethod.POST,
                "https://m.sample-host.example/apiv3/newcase/setInfo",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.log("result --> " + responseInfo.result);
                        UploadPictureResponse response;
                        try {
                            response = new Gson().fromJson(responseInfo.result, UploadPictureResponse.class);
                        } catch (JsonParseException e) {
                            response = null;
                        }
                        // A body that Gson rejects, or one that yields null, goes raw to
                        // onUploadNetError and ends handling.
                        if (response == null) {
                            if (mListener != null) {
                                mListener.onUploadNetError(responseInfo.result);
                            }
                            return;
                        }
                        // Both branches call onUploadSuccess, so the listener has to check
                        // isError() on the response itself.
                        if (!response.isError()) {
                            if (mListener != null) {
                                mListener.onUploadSuccess(response);
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onUploadSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        // Transport failures pass the library's message string, not a code.
                        if (mListener != null) {
                            mListener.onUploadNetError(s);
                        }
                    }
                });
    }

    /**
     * 获取上传后的图片信息
     *
     * @param path  图片在SD卡上的路径
     * @param token 用户Token
     */
    public void uploadPic(Context context, String path, String userId, String token, Map<String, String> params, boolean isCompressPicture) {
        if (context != null) {
            this.context = context;
            this.userId = userId;
            this.token = token;
            this.mParamMap = params;
            this.mIsCompressPicture = isCompressPicture;

            // With compression on, the file's existence is not checked; the path goes to the
            // compression thread as given.
            if(mIsCompressPicture) {
                //压缩图片
                CompressPictureRunnable runnable = new CompressPictureRunnable(context, path);
                runnable.handler = mHandler;
                new Thread(runnable).start();
            } else {
                File file = new File(path);
                // Example: a deleted picture path still uploads the form fields, using an empty
                // path so no cover is attached.
                if (!file.exists()) {
                    upload("");//不传递封面图片
                } else {
                    //不压缩图片直接上传
                    upload(path);
                }
            }
        }
    }
}
