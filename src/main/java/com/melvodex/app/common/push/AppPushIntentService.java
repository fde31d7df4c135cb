package com.melvodex.app.common.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.melvodex.app.R;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.entity.event.UnReadMsgChangeEvent;
import com.melvodex.app.net.response.data.UnRendMessageCountData;
import com.melvodex.statistic.bll.STSEventItemShownHelper;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 描述：个推IntentService
 */

public class AppPushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        DebugUtil.log("onReceiveServicePid pid --> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        DebugUtil.log("onReceiveClientId clientId --> " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        DebugUtil.log("onReceiveMessageData -->");
        try {
            byte[] payload = msg.getPayload();
            if (payload != null) {
                String data = new String(payload);
                JSONObject object = new JSONObject(data);
                if (object != null) {
                    int type = object.optInt("type", 0);
                    if (type == 2100) {
                        showBadgeData(object);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16 && object.has("big_image")) {
                            //大图片推送
                            NotificationHelper helper = new NotificationHelper(context, data);
                            helper.notification();
                        } else {
                            showNotification(context, data);
                        }
                    }
                }

                //统计推送展示数据
                createSTSShownEvent(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示小红点未读消息量
     */
    private void showBadgeData(JSONObject object) {
        try {
            JSONObject data = object.getJSONObject("data");
            UnRendMessageCountData model = new Gson().fromJson(data.toString(), UnRendMessageCountData.class);
            if (model != null) {
                UnReadMsgChangeEvent newMsgEvent = new UnReadMsgChangeEvent();
                newMsgEvent.setContext(this);
                newMsgEvent.setModel(model);
                EventBus.getDefault().post(newMsgEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计推送展示数据
     */
    private void createSTSShownEvent(JSONObject object) {
        try {
            String data = object.optString("data");
            int type = Integer.parseInt(object.optString("type"));
            String longContent = String.format("%s,%s", object.optString("title"), object.optString("message"));
            STSEventItemShownHelper helper = new STSEventItemShownHelper();
            helper.beginRecordShownSTS("push_item", data, type, longContent, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        DebugUtil.log("onReceiveOnlineState online --> " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        DebugUtil.log("onNotificationMessageArrived --> " + msg.getTitle());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        DebugUtil.log("onNotificationMessageClicked --> " + msg.getTitle());
    }

    public void showNotification(Context paramContext, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String type = obj.getString("type");
            String title = obj.getString("title");
            String message = coverHtmlToString(obj.getString("message"));
            if (!AppShareUtil.getInstance(paramContext).getPushFav() && type.endsWith("4")) {
                return;
            }
            if (!AppShareUtil.getInstance(paramContext).getPushComment() && type.endsWith("3")) {
                return;
            }
            if (!AppShareUtil.getInstance(paramContext).getPushContent() && !type.endsWith("3") && !type.endsWith("4")) {
                return;
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ydt")
                    .setSmallIcon(R.drawable.ic_small_notification)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setTicker(title)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setContentIntent(IntentUtils.getDefalutIntent(paramContext, Integer.parseInt(type), data))
                    .setOngoing(false)
                    .setAutoCancel(true);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            builder.setStyle(bigTextStyle);
            NotificationManager manager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
            int seconds = (int) System.currentTimeMillis();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("ydt", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                builder.setChannelId("ydt");
                manager.createNotificationChannel(channel);
            }
            manager.notify(seconds, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String coverHtmlToString(String message) {
        Spanned spanned = Html.fromHtml(message);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
        if (spans == null || spans.length == 0) {
            return builder.toString();
        } else {
            return builder.toString();
        }
    }
}
