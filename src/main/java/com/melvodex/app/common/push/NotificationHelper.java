/*
 * Shows a push message as a big-picture notification. notification() filters the message by the
 * push preferences and starts a background thread. That thread loads the big_image URL and the
 * image URL, which falls back to big_image, into a map. sendMessage posts the map through mHandler
 * to the thread that built the helper, where handleMessage calls show to build and post the
 * notification. show runs only after notification() has started the load and at least one picture
 * URL was non-empty.
 */
package com.melvodex.app.common.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvodex.app.R;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.IntentUtils;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：个推通知帮助类
 */
public class NotificationHelper {

    /**
     * Forwards each message from mHandler to the helper and reports it as handled.
     */
    static class HandleCallback implements Handler.Callback {

        // Held strongly: nothing else keeps the helper while its picture loads and its message waits.
        NotificationHelper helper;

        public HandleCallback(NotificationHelper helper) {
            this.helper = helper;
        }

        @Override
        public boolean handleMessage(Message msg) {
            helper.handleMessage(msg);
            return true;
        }
    }

    /**
     * Runs off the calling thread because loadImageSync blocks until each picture is fetched. The
     * big picture goes under key "1" and the small one under "0", and only non-empty URLs are
     * loaded.
     */
    static class LoadPictrueRunnable implements Runnable {

        NotificationHelper helper;
        private String bigImageUrl;
        private String smallimageUrl;

        public LoadPictrueRunnable(NotificationHelper helper, String bigImageUrl, String smallImage) {
            this.helper = helper;
            this.bigImageUrl = bigImageUrl;
            this.smallimageUrl = smallImage;
        }

        @Override
        public void run() {
            Map<String, Bitmap> map = new ArrayMap();
            if (!TextUtils.isEmpty(bigImageUrl)) {
                map.put("1", ImageLoader.getInstance().loadImageSync(bigImageUrl));
            }

            if (!TextUtils.isEmpty(smallimageUrl)) {
                map.put("0", ImageLoader.getInstance().loadImageSync(smallimageUrl));
            }
            helper.sendMessage(map);
        }
    }

    private Context mContext;
    private String mData;
    private Handler mHandler;

    public NotificationHelper(Context context, String data) {
        this.mContext = context;
        this.mData = data;
        // A Handler built without a Looper binds to the current thread's looper, so the
        // constructor must run on a thread that has one, such as the thread running the receiver.
        mHandler = new Handler(new HandleCallback(this));
    }

    public void notification() throws Exception {
        JSONObject obj = new JSONObject(mData);
        String type = obj.getString("type");
        // getString throws if big_image is absent, and the exception reaches the caller, which in
        // the receiver is caught and printed.
        String imageUrl = obj.getString("big_image");
        String smallImage;
        if (obj.has("image")) {
            smallImage = obj.getString("image");
        } else {
            smallImage = imageUrl;
        }
        // These are the same last-character filters as in show, so a filtered message never starts
        // the download.
        if (!AppShareUtil.getInstance(mContext).getPushFav() && type.endsWith("4")) {
            return;
        }
        if (!AppShareUtil.getInstance(mContext).getPushComment() && type.endsWith("3")) {
            return;
        }
        if (!AppShareUtil.getInstance(mContext).getPushContent() && !type.endsWith("3") && !type.endsWith("4")) {
            return;
        }
        new Thread(new LoadPictrueRunnable(NotificationHelper.this, imageUrl, smallImage)).start();
    }

    /**
     * Runs on the handler's thread after the pictures load, and the preferences are read again at
     * display time.
     */
    public void show(Map<String ,Bitmap> map) throws Exception {
        JSONObject obj = new JSONObject(mData);
        String type = obj.getString("type");
        String title = obj.getString("title");
        String message = coverHtmlToString(obj.getString("message"));

        if (!AppShareUtil.getInstance(mContext).getPushFav() && type.endsWith("4")) {
            return;
        }
        if (!AppShareUtil.getInstance(mContext).getPushComment() && type.endsWith("3")) {
            return;
        }
        if (!AppShareUtil.getInstance(mContext).getPushContent() && !type.endsWith("3") && !type.endsWith("4")) {
            return;
        }

        // The channel id given here must match the channel created below on Oreo and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "ydt");
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setTicker(title);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setOngoing(false);
        builder.setAutoCancel(true);

        builder.setSmallIcon(R.drawable.ic_small_notification);
        builder.setDefaults(Notification.DEFAULT_ALL);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(message);
        bigPictureStyle.bigPicture(map.get("1"));
        builder.setStyle(bigPictureStyle);

        builder.setAutoCancel(true);
        builder.setContentIntent(IntentUtils.getDefalutIntent(mContext, Integer.parseInt(type), mData));

        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_ALL;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Service.NOTIFICATION_SERVICE);
        // The current millisecond time cast to int keeps its low 32 bits and serves as the
        // notification id, so each post gets its own id.
        int seconds = (int) System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps that channel's existing importance,
            // so repeating this on each post keeps the first settings.
            NotificationChannel channel = new NotificationChannel("ydt", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            builder.setChannelId("ydt");
            manager.createNotificationChannel(channel);
        }
        manager.notify(seconds, builder.build());
    }

    private String coverHtmlToString(String message) {
        Spanned spanned = Html.fromHtml(message);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
        if (spans == null || spans.length == 0) {
            return builder.toString();
        } else {
            return builder.toString();
        }
    }

    private void sendMessage(Map<String, Bitmap> bitmaps) {
        // If neither URL was non-empty, the map is empty and no notification is posted.
        if (bitmaps == null || bitmaps.size() == 0) {
            return;
        }

        Message msg = mHandler.obtainMessage();
        msg.obj = bitmaps;
        mHandler.sendMessage(msg);
    }

    private void handleMessage(Message msg) {
        try {
            // The cast is unchecked; msg.obj is the map set in sendMessage, and any exception from
            // show is printed.
            show((Map<String, Bitmap>) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
