/*
 * Builds a notification with a large icon and a big picture for a JSON push. notification() reads
 * the type and image URLs, checks the user settings, then starts a thread that loads both images
 * synchronously. That thread hands the bitmaps to a Handler created in the constructor, and its
 * callback runs show() on the Handler's thread, which checks the settings again and posts the
 * notification. Because of that Handler, the constructor must run on a thread with a Looper, as
 * onReceive does.
 */
package com.melvodex.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvodex.app.R;
import com.melvodex.app.util.AppShareUtil;
import com.melvodex.app.util.IntentUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * 处理可以显示大图通知的帮助类
 */
public class NotificationHelper {

	/**
	 * Raw JSON text of the push, parsed again in both notification() and show() and passed whole
	 * into the content intent.
	 */
	private String mData;
	private Context mContext;

	public NotificationHelper(Context context, String data) {
		mContext = context;
		mData = data;
		// The Handler binds to the constructing thread's Looper, so show() later runs there rather
		// than on the loader thread.
		mHandler=new Handler(new HandleCallback(this));
	}

	/**
	 * 初始化被显示通知
	 * 
	 * @throws Exception
	 */
	public void notification() throws Exception {
		JSONObject joData = new JSONObject(mData);
		String type = joData.getString("type");
		// getString throws when big_image is absent; the receiver only calls in when the key is
		// present.
		String bigImageUrl = joData.getString("big_image");
		String smallimageUrl;
		// Without an image key the big picture URL also serves as the large icon, so the same URL
		// is loaded twice.
		if (joData.has("image")) {
			smallimageUrl = joData.getString("image");
		}else {
			smallimageUrl=bigImageUrl;
		}
		// Checking here prevents the download from starting for a filtered push.
		boolean pushFav = AppShareUtil.getInstance(mContext).getPushFav();
		if (!pushFav && type.endsWith("4")) {
			return;
		}
		boolean pushComment = AppShareUtil.getInstance(mContext)
				.getPushComment();
		if (!pushComment && type.endsWith("3")) {
			return;
		}
		boolean pushContent = AppShareUtil.getInstance(mContext)
				.getPushContent();
		if (!pushContent && !type.endsWith("3") && !type.endsWith("4")) {
			return;
		}
		// Loading runs on a new thread because loadImageSync blocks.
		new Thread(new LoadPictrueRunnable(this,bigImageUrl,smallimageUrl)).start();
	}

	/**
	 * 已经获取了大图数据
	 * 
	 * @throws Exception
	 */
	public void show(Map<String, Bitmap> bitmapMap) throws Exception {
		JSONObject joData = new JSONObject(mData);
		String type = joData.getString("type");
		String title = joData.getString("title");
		String message = joData.getString("message");
		message = coverHtmlToString(message);

		// The settings are checked a second time, so turning one off while images load still
		// suppresses the notification.
		boolean pushFav = AppShareUtil.getInstance(mContext).getPushFav();
		if (!pushFav && type.endsWith("4")) {
			return;
		}
		boolean pushComment = AppShareUtil.getInstance(mContext)
				.getPushComment();
		if (!pushComment && type.endsWith("3")) {
			return;
		}
		boolean pushContent = AppShareUtil.getInstance(mContext)
				.getPushContent();
		if (!pushContent && !type.endsWith("3") && !type.endsWith("4")) {
			return;
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				mContext);
		builder.setContentTitle(title);
		builder.setContentText(message);
		builder.setSmallIcon(R.drawable.ic_ydt);
		builder.setDefaults(Notification.DEFAULT_ALL);
		// Key 0 holds the small image and key 1 the big one; a key whose URL was empty is absent,
		// so get returns null.
		builder.setLargeIcon(bitmapMap.get("0"));
		NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();//显示大图
		style.setBigContentTitle(title);
		style.setSummaryText(message);
		style.bigPicture(bitmapMap.get("1"));
		builder.setStyle(style);
		builder.setAutoCancel(true);
		builder.setContentIntent(IntentUtils.getDefalutIntent(mContext, Integer.parseInt(type), mData));
		Notification not = builder.build();
		not.defaults = Notification.DEFAULT_ALL;
		not.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// getSeconds is the second within the current minute, so ids run from 0 to 59 and a later
		// push at the same second-of-minute replaces the earlier one.
		int notifyId = new Date().getSeconds();
		mNotificationManager.notify(notifyId, not);
	}

	/**
	 * Same rule as in the receiver: plain text is returned only when the markup contains a link
	 * span.
	 */
	private String coverHtmlToString(String html) { // 如果有html标签就解析出纯文本
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(
				Html.fromHtml(html));
		URLSpan[] spans = strBuilder.getSpans(0, strBuilder.length(),
				URLSpan.class);
		if (spans != null && spans.length != 0) {
			return strBuilder.toString();
		}

		return html;
	}
	
	private Handler mHandler;
	private void sendMessage(Map<String,Bitmap>bitmaps){
		// An empty map means both URLs were empty, so no message is sent and nothing is shown.
		if (bitmaps==null||bitmaps.size()==0) {
			return;
		}
		Message message=mHandler.obtainMessage();
		message.obj=bitmaps;
		mHandler.sendMessage(message);
	}
	
	private void handleMessage(Message message){
		try {
			// The cast holds because sendMessage is the only sender on this Handler and always
			// sets obj to the loaded map.
			Map<String,Bitmap>bitmaps=(Map<String,Bitmap>)message.obj;
			show(bitmaps);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 下载图片线程
	 * 
	 */
	static class LoadPictrueRunnable implements Runnable{
		private String bigImageUrl;
		private String smallimageUrl;
		WeakReference<NotificationHelper> weak;
		
		private NotificationHelper helper;

		public LoadPictrueRunnable(NotificationHelper notificationHelper,String bigImageUrl,String smallImageUrl) {
			weak=new WeakReference<NotificationHelper>(notificationHelper);
			helper=notificationHelper;
			this.bigImageUrl=bigImageUrl;
			this.smallimageUrl=smallImageUrl;
		}
		
		@Override
		public void run() {
			Map<String,Bitmap>bitmapMap=new ArrayMap<String, Bitmap>();
			if (!TextUtils.isEmpty(bigImageUrl)) {
				// loadImageSync blocks until the image is fetched; a null result is still stored
				// under its key.
				Bitmap bigBitmap=ImageLoader.getInstance().loadImageSync(bigImageUrl);
				bitmapMap.put("1", bigBitmap);
			}
			
			if (!TextUtils.isEmpty(smallimageUrl)) {
				Bitmap smallBitmap=ImageLoader.getInstance().loadImageSync(smallimageUrl);
				bitmapMap.put("0", smallBitmap);
			}
			
			// The runnable holds the helper strongly until loading ends, and the queued message
			// keeps it reachable through the Handler's callback until it is shown.
			helper.sendMessage(bitmapMap);
		}
	}
	
	/**
	 * 处理下载图片后，发送的消息
	 *
	 */
	static class HandleCallback implements Handler.Callback{
		WeakReference<NotificationHelper> weak;
		private NotificationHelper helper;
		public HandleCallback(NotificationHelper notificationHelper) {
			weak=new WeakReference<NotificationHelper>(notificationHelper);
			helper=notificationHelper;
		}

		@Override
		public boolean handleMessage(Message message) {
			// Returning true marks the message handled, so the Handler's own handleMessage is
			// skipped.
			helper.handleMessage(message);
			return true;
		}
		
	}

}
