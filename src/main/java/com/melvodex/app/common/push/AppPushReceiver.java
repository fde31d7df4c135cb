/*
 * Turns push broadcasts into system notifications. onReceive handles only the action code 10001
 * and decodes its payload as JSON text. On Jelly Bean and later, when the JSON has a big_image
 * key, it hands the text to NotificationHelper for a picture notification; otherwise
 * showNotification builds a big-text one. Both paths drop the message according to the user's push
 * preferences, and both open the intent built by IntentUtils when tapped.
 */
package com.melvodex.app.common.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.melvodex.app.R;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.IntentUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * 描述：个推广播接收器
 */

public class AppPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        Bundle bundle;
        try {
            // Any exception, such as a missing extras bundle or malformed JSON, is printed and the
            // broadcast is ignored.
            bundle = paramIntent.getExtras();
            switch (bundle.getInt("action")) {
                case 10001:
                    // 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");

                    if (payload != null) {
                        String data = new String(payload);
                        JSONObject obj = new JSONObject(data);
                        // The JSON is parsed here only to choose the path; each path parses the
                        // string again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && obj.has("big_image")) {
                            //大图片推送
                            NotificationHelper helper = new NotificationHelper(paramContext, data);
                            helper.notification();
                        } else {
                            showNotification(paramContext, data);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String coverHtmlToString(String message) {
        // Returns the plain visible text of the HTML message, with tags removed and entities
        // decoded.
        Spanned spanned = Html.fromHtml(message);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
        if (spans == null || spans.length == 0) {
            return builder.toString();
        } else {
            return builder.toString();
        }
    }

    public void showNotification(Context paramContext, String data) {
        try {
            // A missing type, title or message key throws, and the catch turns that into no
            // notification.
            JSONObject obj = new JSONObject(data);
            String type = obj.getString("type");
            String title = obj.getString("title");
            String message = coverHtmlToString(obj.getString("message"));

            // Filtering uses the last character of type: a type ending in 4 needs getPushFav, one
            // ending in 3 needs getPushComment, and any other needs getPushContent. For example,
            // type 13 with comments turned off returns here.
            if (!AppShareUtil.getInstance(paramContext).getPushFav() && type.endsWith("4")) {
                return;
            }
            if (!AppShareUtil.getInstance(paramContext).getPushComment() && type.endsWith("3")) {
                return;
            }
            if (!AppShareUtil.getInstance(paramContext).getPushContent() && !type.endsWith("3") && !type.endsWith("4")) {
                return;
            }

            NotificationManager manager = (NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(paramContext);
            // Integer.parseInt throws on a non-numeric type, so such a message is never shown.
            builder.setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(IntentUtils.getDefalutIntent(paramContext, Integer.parseInt(type), data))
                    .setTicker(title)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(false);
            // Before Lollipop a different large icon drawable is used; the small icon is the same
            // on both.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.ic_small_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.ic_notifiaction_nomal));
            } else {
                builder.setSmallIcon(R.drawable.ic_small_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.ic_notificastion));
            }
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            builder.setStyle(bigTextStyle);
            Notification notification = builder.build();
            // Assigning these after build replaces the builder's values: all default sound,
            // vibration and lights, and a flag set holding only auto-cancel, so a tap dismisses
            // the notification.
            notification.defaults = Notification.DEFAULT_ALL;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // The id is the current millisecond time cast to int, which keeps its low 32 bits, so
            // a new notification does not replace an earlier one unless their ids coincide.
            manager.notify((int) new Date().getTime(), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
