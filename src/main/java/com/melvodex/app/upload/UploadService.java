/*
 * Background service that sends a community post: it uploads the post's pictures one after
 * another, then publishes the title and content with the uploaded images inserted as img tags.
 * onStartCommand reads the post from the intent extras and starts the chain. Each picture path
 * goes through CompressPicRunnable on a new thread, then to mHandler on the main thread, then to
 * updatePic, whose success starts either the next picture or commit. Every end of the chain,
 * whether after publishing, a refused upload or a transport failure, goes through finishService.
 * Only one post is in flight at a time: mSending guards the shared fields, and later intents wait
 * in mWaiting.
 */
package com.melvodex.app.upload;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvodex.app.Global;
import com.melvodex.app.HostConfig;
import com.melvodex.app.R;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.DebugUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadService extends Service {
    private NotificationManager mNotificationManager;

    private String mUserId;
    private String token;
    private String mTitle;
    private String mContent;
    private String mTagId;
    /**
     * Picture paths from the pictures extra, walked in order by mPictureIndex.
     */
    private List<String> mPicture;
    /**
     * Upload replies in the same order as mPicture; commit turns them into img tags.
     */
    private List<UploadResponse> mUploadData;
    // A post started while another is being sent waits here until that one is done.
    private boolean mSending;
    private final List<Intent> mWaiting = new ArrayList<>();

    public UploadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means there is nothing to send, so the service stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // While a post is in flight, the new intent is queued unread, because reading it now would
        // overwrite the fields the current chain still uses.
        if (mSending) {
            mWaiting.add(intent);
            return super.onStartCommand(intent, flags, startId);
        }
        mSending = true;
        showNotification();
        mUserId = intent.getStringExtra("userid");
        token = intent.getStringExtra("token");
        mTitle = intent.getStringExtra("title");
        mContent = intent.getStringExtra("content");
        mTagId = intent.getStringExtra("tagid");
        // Unchecked cast: the extra must be a serializable List of String paths, or null for a
        // post without pictures.
        mPicture = (List<String>) intent.getSerializableExtra("pictures");
        mUploadData = new ArrayList<>();
        // Reset for each post, so a queued post starts from its first picture.
        mPictureIndex = 0;

        if (mPicture != null && mPicture.size() > 0) {
            // Starts with the first picture; the rest follow one by one from updatePic.
            startCompressThread(Uri.parse(mPicture.get(mPictureIndex)));
        } else {
            // With no pictures the post is published straight away, and commit still formats
            // mContent with an empty tag list.
            commit();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private int mPictureIndex = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void commit() {
        if (mUploadData != null) {
            List<String> imgList = new ArrayList<>();
            for (UploadResponse response : mUploadData) {
                // Example: url u1 with dataId 5 gives <img src="u1" class="data_5"/>. With content
                // A%sB%s and two such tags, the message becomes A, the first tag, B, then the
                // second tag.
                String imgStr = "<img src=\"" + response.getUrl() + "\" class=\"data_" + response.getDataId() + "\"/>";
                imgList.add(imgStr);
            }
            // mContent is a format string: each %s takes the next tag in upload order, and a
            // literal percent sign must be written as %%. Extra tags are ignored, but more %s than
            // tags throws MissingFormatArgumentException. Without pictures it is formatted too, so
            // that %% gives %.
            mContent = String.format(mContent, imgList.toArray());
        }

        Map<String, String> params = new HashMap<>();
        params.put("fid", "1");
        params.put("tagid", mTagId);
        params.put("subject", mTitle);
        params.put("message", mContent);
        params.put("userId", mUserId);
        params.put("token", token);
        AppHttpClient<BaseResponse> client = new AppHttpClient<BaseResponse>(this, this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // A parsed reply with its error flag set is a server refusal, and its message is
                // shown in the toast.
                if (response.isError()) {
                    showToast("帖子发送失败：" + response.getMessage());
                } else {
                    showToast("发帖成功");
                    // The community and tag-detail refresh flags are set 500 ms after the success
                    // toast; a failed post sets neither.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppShareUtil shareUtil = AppShareUtil.getInstance(getApplication());
                            shareUtil.putCommunityNeedRefreshTag();
                            shareUtil.putTagDetailNeedRefreshTag();
                        }
                    }, 500);
                }
            }

            @Override
            public void onError(VolleyError error) {
                showToast("帖子发送失败");
            }

            @Override
            public void onFinish() {
                // Both outcome callbacks leave ending the post to onFinish.
                finishService();
            }
        };
        client.post("/community/publish", params, BaseResponse.class);
    }

    private void finishService() {
        // Cleared before the queue is checked, so the direct onStartCommand call below is not
        // queued again.
        mSending = false;
        // Queued posts are taken first in, first out. While any remain, the notification stays up
        // and stopSelf is not reached.
        if (!mWaiting.isEmpty()) {
            // The next post is sent now; the cache below may hold its pictures, so it stays.
            onStartCommand(mWaiting.remove(0), 0, 0);
            return;
        }
        // Id 1 matches the notify call in showNotification.
        mNotificationManager.cancel(1);

        // Deletes every file directly in the external melvodex/cache folder, not only this post's
        // files, on success and failure alike. Non-empty subfolders stay, because File.delete()
        // fails on them.
        String cachPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "melvodex/cache/";
        File file = new File(cachPath);

        File[] picFile = file.listFiles();
        // listFiles returns null when the folder is missing or unreadable, and the loop is skipped
        // then.
        if (picFile != null && picFile.length > 0) {
            for (File f : picFile) {
                f.delete();
            }
        }

        // stopSelf without a start id stops the service no matter how many starts it received.
        stopSelf();
    }

    private void showToast(final String msg) {
        // Posting to the main Looper lets callbacks on any thread show the toast.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updatePic(String path) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", mUserId);
        params.addBodyParameter("token", token);
        params.addHeader("appos", "android");
        params.addHeader("appos-version", Global.getVersionName(this));
        params.addBodyParameter("imgfile", new File(path));

        HttpUtils http = new HttpUtils();
        // Socket and connect timeouts are both 20000 ms.
        http.configSoTimeout(20000);
        http.configTimeout(20000);
        http.send(HttpRequest.HttpMethod.POST,
                HostConfig.host + "/community/UeditorUpload",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UploadResponse response;
                        try {
                            response = new Gson().fromJson(responseInfo.result, UploadResponse.class);
                        } catch (JsonParseException e) {
                            response = null;
                        }
                        if (response == null) {
                            // An unparseable reply ends the post with no toast and no publish.
                            finishService();
                            return;
                        }
                        // Only the exact state string "SUCCESS" counts as an uploaded picture; a
                        // refusal (code -1 for an expired session) may carry no state at all.
                        if ("SUCCESS".equals(response.getState())) {
                            mUploadData.add(response);
                            // Example: with three pictures, after the reply for index 2, 2 + 1 < 3
                            // is false, so commit runs.
                            if (mPictureIndex + 1 < mPicture.size()) {
                                mPictureIndex++;
                                startCompressThread(Uri.parse(mPicture.get(mPictureIndex)));
                            } else {
                                commit();
                            }
                        } else {
                            if (response.getCode() == -1) {
                                showToast("帖子发送失败：登录身份过期");
                            } else {
                                showToast("帖子发送失败：" + response.getMsg());
                            }
                            // A single refused picture abandons the whole post, and the pictures
                            // already uploaded are not published.
                            finishService();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        // A transport failure also abandons the post, without a toast.
                        finishService();
                    }
                });
    }

    /**
     * Runs off the main thread and passes the path on as given. The message carries the path to
     * mHandler, so updatePic starts on the main thread.
     */
    class CompressPicRunnable implements Runnable {
        private String path;

        public CompressPicRunnable(String paramPath) {
            path = paramPath;
        }

        @Override
        public void run() {
            DebugUtil.log("压缩图片前路径 " + path);
            String newPath = path;
            if (TextUtils.isEmpty(newPath)) {
                newPath = path;
            }
            DebugUtil.log("压缩图片后路径 " + newPath);

            // 用该路径上传图片
            Message message = mHandler.obtainMessage();
            message.obj = newPath;
            mHandler.sendMessage(message);
        }
    }

    private void startCompressThread(Uri uri) {
        new Thread(new CompressPicRunnable(uri.getPath())).start();
    }

    /**
     * Created while the service object is built on the main thread, so this handler is bound to
     * the main Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is always the String path set by CompressPicRunnable.
            String path = msg.obj.toString();

            updatePic(path);
        }
    };

    private void showNotification() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // Ongoing, so the notification cannot be swiped away while the post is sent. The progress
        // is indeterminate, so the 100 and 50 values are not shown.
        builder.setContentTitle("一兜糖").setContentText("帖子发送中")
                .setContentIntent(getDefalutIntent(2))
                .setTicker("帖子发送中").setPriority(Notification.PRIORITY_DEFAULT).setOngoing(true)
                .setSmallIcon(R.drawable.ic_ydt)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_ydt))
                .setProgress(100, 50, true);
        // Every post reuses id 1, so a queued post replaces the notification instead of adding a
        // second one.
        mNotificationManager.notify(1, builder.build());
    }

    public PendingIntent getDefalutIntent(int flags) {
        // 随便写的，不重要
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, new Intent(), flags);
        return pendingIntent;
    }
}
