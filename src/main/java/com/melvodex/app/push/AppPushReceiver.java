/*
 * Receives push-SDK broadcasts and turns pass-through payloads into system notifications.
 * onReceive acts only on action 10001. It decodes the payload bytes into a JSON string. On API 16
 * and up, when that JSON has big_image, NotificationHelper takes it; otherwise showNotification
 * builds a text notification. Both paths check the same three AppShareUtil settings before
 * posting, and every exception is printed and swallowed.
 */
package com.melvodex.app.push;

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
import android.text.style.URLSpan;

import com.melvodex.app.R;
import com.melvodex.app.util.AppShareUtil;
import com.melvodex.app.util.IntentUtils;

import java.util.Date;

import org.json.JSONObject;

public class AppPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			switch (bundle.getInt("action")) {
			case 10001:
				// 读取透传数据，显示通知
				byte[] payload = bundle.getByteArray("payload");
				if (payload != null) {
					// The bytes are decoded with the platform default charset.
					String data = new String(payload);
					JSONObject jo=new JSONObject(data);
					// On devices older than JELLY_BEAN, a payload with big_image still falls
					// through to the plain text notification.
					if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN&&jo.has("big_image")) {
						NotificationHelper helper=new NotificationHelper(context,data);
						helper.notification();
					}else {
						showNotification(context, data);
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

	/**
	 * Returns the parsed plain text only when the markup has at least one link span; otherwise the
	 * input comes back unchanged, tags included. For example '<a href="x">hi</a>' gives 'hi', but
	 * '<b>hi</b>' is returned as is.
	 */
	public String coverHtmlToString(String html) {
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(
				Html.fromHtml(html));
		URLSpan[] spans = strBuilder.getSpans(0, strBuilder.length(),
				URLSpan.class);
		if (spans != null && spans.length != 0) {
			return strBuilder.toString();
		}
		return html;
	}

	public void showNotification(Context context, String data) {
		try {
			JSONObject jo = new JSONObject(data);
			String type = jo.getString("type");
			String title = jo.getString("title");
			String message = jo.getString("message");
			message = coverHtmlToString(message);
			boolean pushFav = AppShareUtil.getInstance(context).getPushFav();
			// Type filter: types ending in 4 need getPushFav, types ending in 3 need
			// getPushComment, and all others need getPushContent. A disabled setting drops the
			// push silently; type 203 is dropped when getPushComment is false.
			if (!pushFav && type.endsWith("4")) {
				return;
			}
			boolean pushComment = AppShareUtil.getInstance(context)
					.getPushComment();
			if (!pushComment && type.endsWith("3")) {
				return;
			}
			boolean pushContent = AppShareUtil.getInstance(context)
					.getPushContent();
			if (!pushContent && !type.endsWith("3") && !type.endsWith("4")) {
				return;
			}
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
			// Integer.parseInt(type) throws for a non-numeric type, and the outer catch then
			// prints it with nothing posted. The whole JSON text goes to the content intent.
			mBuilder.setContentTitle(title).setContentText(message)
					.setContentIntent(IntentUtils.getDefalutIntent(context, Integer.parseInt(type),data))
					.setTicker(title).setPriority(Notification.PRIORITY_DEFAULT)
					.setOngoing(false);
			if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
				mBuilder.setSmallIcon(R.drawable.ic_small_notification)
				.setLargeIcon(BitmapFactory.decodeResource(
						context.getResources(),
						R.drawable.ic_notifiaction_nomal));
			}else {
				mBuilder.setSmallIcon(R.drawable.ic_small_notification)
				.setLargeIcon(BitmapFactory.decodeResource(
						context.getResources(),
						R.drawable.ic_notificastion));
			}
			// BigTextStyle shows the full message when expanded, not only the single content line.
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.bigText(message);
			mBuilder.setStyle(bigTextStyle);
			Notification not = mBuilder.build();
			// Setting defaults and flags on the built notification replaces whatever the builder
			// set; FLAG_AUTO_CANCEL removes it once tapped.
			not.defaults = Notification.DEFAULT_ALL;
			not.flags = Notification.FLAG_AUTO_CANCEL;
			// The id is the current time in seconds, so two notifications posted at the same
			// second replace each other.
			int notifyId = (int) (System.currentTimeMillis() / 1000);
			mNotificationManager.notify(notifyId, not);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
