/*
 * Uploads one image file plus form fields through PictureUpload, optionally compressing the image
 * first on a background thread. uploadPic stores the form data, file key and path on the instance.
 * It then either calls upload directly or starts CompressPictureRunnable, which sends the
 * resulting path to the instance's handler, and the handler calls upload. upload reads fileKey,
 * formDataPart, showProgress and callback when it runs, not when uploadPic was called. It adds
 * headers from Global and hands the built PictureUpload the current callback.
 */
package com.melvodex.app.common.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melvodex.app.Global;
import com.melvodex.app.common.util.BitmapCompressUtil;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.http.PictureUpload;
import com.melvodex.app.http.callback.UploadCallback;

import java.util.Map;

public class AppUploadPicture<T> {

    public static final String SHARING_TYPE_RECORD = "0";
    public static final String SHARING_TYPE_CASE = "1";
    private Context context;
    private String url;
    private String fileKey;
    private String filePath;
    private Class<T> clazz;
    private UploadCallback callback;
    private boolean showProgress;
    private Map<String, String> formDataPart;
    /**
     * The message code for compression results; the handler does not check it.
     */
    private static int MSG_COMPRESS = 0x01;
    /**
     * Owned by this instance, so compression results reach this instance's upload().
     */
    private Handler handler;

    public AppUploadPicture(Context context, Class<T> clazz, String url) {
        this.context = context;
        this.url = url;
        this.clazz = clazz;
        // The handler binds to the Looper of the thread that builds this object, so after
        // compression upload runs on that thread; building the object on a thread without a Looper
        // throws.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String path = msg.obj.toString();
                upload(path);
                return false;
            }
        });
    }


    /**
     * Differs from the first constructor only in setting showProgress, which otherwise starts as
     * false.
     */
    public AppUploadPicture(Context context, Class<T> clazz, String url, boolean showProgress) {
        this.context = context;
        this.url = url;
        this.clazz = clazz;
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String path = msg.obj.toString();
                upload(path);
                return false;
            }
        });
        this.showProgress = showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Set this before uploadPic: without compression, upload runs inside uploadPic and passes
     * whatever callback is set at that moment.
     */
    public void setUploadCallback(UploadCallback callback) {
        this.callback = callback;
    }

    private void upload(String path) {
        PictureUpload.Builder<T> builder = new PictureUpload.Builder<T>();
        Map<String, String> headers = Global.getHeaders2(context);
        builder.setFileKey(fileKey).setUrl(url)
                .setFilePath(path).setResponseClazz(clazz)
                .setFormDataPart(formDataPart).setShowProgress(showProgress)
                .setHeaders(headers);
        PictureUpload<T> uploadPicture = builder.build();
        uploadPicture.upload(callback);
    }

    /**
     * 上传图片
     */
    public void uploadPic(Map<String, String> formDataPart, String fileKey, String filePath, boolean isCompress) {
        this.formDataPart = formDataPart;
        this.fileKey = fileKey;
        this.filePath = filePath;

        // Compression runs off the calling thread, and the result returns through this
        // instance's handler.
        if (isCompress) {
            // The runnable gets the stored path, and the path it produces reaches upload through
            // the handler.
            Thread thread = new Thread(new CompressPictureRunnable(context, this.filePath));
            thread.start();//压缩图片
        } else {
            // Without compression, the upload starts synchronously on the calling thread, before
            // the log lines below are written.
            upload(filePath);
        }

        DebugUtil.log("------ 图片上传 ------");
        DebugUtil.log("url --> " + url);
        DebugUtil.lodMap(formDataPart);
    }

    /**
     * 压缩指定图片文件
     */
    class CompressPictureRunnable implements Runnable {

        private String path;
        private Context context;

        public CompressPictureRunnable(Context context, String path) {
            this.path = path;
            this.context = context;
        }

        public void run() {
            String mime = Global.getMimeType(path);//拿到mime
            // A MIME type containing "gif" sends the original path unchanged; a null or empty MIME
            // type goes through compression.
            if (!TextUtils.isEmpty(mime) && mime.contains("gif")) {//当张图片为gif的时候不做压缩直接进行上传
                Message msg = handler.obtainMessage(MSG_COMPRESS);
                msg.obj = path;
                handler.sendMessage(msg);
            } else {
                String newPath = BitmapCompressUtil.compressImage(context, path);
                // An empty result from the compressor falls back to the original path, so the
                // upload still happens with the uncompressed file.
                if (TextUtils.isEmpty(newPath)) {
                    newPath = path;
                }
                Message msg = handler.obtainMessage(MSG_COMPRESS);
                msg.obj = newPath;
                handler.sendMessage(msg);
            }
        }
    }
}
