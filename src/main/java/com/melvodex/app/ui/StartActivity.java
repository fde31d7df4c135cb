/*
 * Splash screen that picks how long to stay, shows an optional cached cover image, then opens the
 * guide or main screen. onCreate sets push and analytics user data, reads the cached cover via
 * checkCover to choose the delay, and posts StartMainRunnable on mHandler. A cover click, the back
 * key or onDestroy removes that runnable so the timed exit does not also run. Cover and alert
 * image data arrive through static weak-reference callbacks and are stored in ACache for later
 * launches, not shown now.
 */
package com.melvodex.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.melvodex.app.Global;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.UserGuiderActivity;
import com.melvodex.app.common.animation.view.StartAniamtion;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.push.AppPushConfig;
import com.melvodex.app.common.push.AppPushIntentService;
import com.melvodex.app.common.push.AppPushService;
import com.melvodex.app.common.receiver.PhotoProcessWebViewReceiver;
import com.melvodex.app.common.receiver.WebViewProcessWebViewReceiver;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.GrowingIOUtil;
import com.melvodex.app.common.util.ImageLoaderUtils;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.AlertImage;
import com.melvodex.app.entity.CoverEntity;
import com.melvodex.app.entity.CoverSize;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.RequestManager;
import com.melvodex.app.net.response.AlertImageResponse;
import com.melvodex.app.net.response.CoverResponse;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * ACache key for the alert image entity, read, written and removed by getAlertImageInfo,
	 * onReqAlertImageSucces and checkAlertImageChange.
	 */
	private static final String ALERT_IMAGE_CACHE = "alert_img";

	/**
	 * Created on the main thread during field initialisation, so runnables posted to it run on the
	 * UI thread. It carries both the cache cleanup and the delayed StartMainRunnable.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Kept so the back key, a cover click and onDestroy can all cancel the pending launch with
	 * removeCallbacks on this same instance.
	 */
	private StartMainRunnable mStartMainRunnable;
	/**
	 * Filled only as a side effect of isLogin; null when no user is stored.
	 */
	private YDTUserInfo mUserInfo;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;
	private ImageView mIvWebAd;
	private ImageView mIvAppLogo;
	private FrameLayout mLayoutLogo;
	/**
	 * Cached cover read in checkCover; null means there is no cover, which also makes onClick do
	 * nothing.
	 */
	private CoverEntity mCoverEntity;

	private AlertImageCallback mAlertImageCallback;

	private RequestCoverCallback mCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);
		initWindow();
		mImageLoader = ImageLoader.getInstance();
		mDisplayOptions = ImageLoaderUtils.getDisplayOption();

		mIvAppLogo = (ImageView) findViewById(R.id.iv_start_logo);
		mIvAppLogo.setImageResource(R.drawable.start_logo_web);
		mIvWebAd = (ImageView) findViewById(R.id.iv_wel_ad);
		mLayoutLogo = (FrameLayout) findViewById(R.id.layout_logo);
		mIvWebAd.setOnClickListener(this);

		Global.getDeviceId(StartActivity.this);

		// Posted rather than run inline, so the cleanup runs on a later pass of the main looper,
		// after onCreate returns.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Global.deleteCacheImage(StartActivity.this);
			}
		});

		PushManager.getInstance().initialize(this.getApplicationContext(),
				AppPushService.class);

		PushManager.getInstance().registerPushIntentService(
				this.getApplicationContext(), AppPushIntentService.class);
		// 已经登录了 绑定别名和标签
		if (isLogin()) {
			// isLogin has just loaded mUserInfo, so it is non-null here; the user id doubles as
			// the push alias.
			String token = mUserInfo.getUser_id();

			GrowingIOUtil.setUserProperty(mUserInfo.getUser_id(),
					mUserInfo.getUser_name());
			GrowingIOUtil.setUserId(mUserInfo.getUser_id());

			// Rebinds only when the stored alias differs from the current user id. The alias is
			// recorded only when bindAlias returns true, so a failed bind is tried again on the
			// next launch.
			if (!AppShareUtil.getInstance(this).getIgetuiAlias().equals(token)) {
				// 别名与记录的不一致时重新绑定，绑定成功后记录下来，供下一次启动时判断
				if (AppPushConfig.bindAlias(this, token)) {
					AppShareUtil.getInstance(this).setBindAliasSuc(token);
				}
			}

			// 绑定 tags

			AppPushConfig.setTags(this);
		}

		// Default splash duration in milliseconds, kept when there is no cover, the cover is
		// outside its window, or its delay fails to parse.
		int intervalTime = 1000;

		try {
			checkCover();

			if (mCoverEntity != null) {

				try {
					if (Global.isInTime(mCoverEntity.getStart(),
							mCoverEntity.getEnd())) {

						// The delay string is read as seconds. For example, "2.5" becomes 2500 ms;
						// a bad value throws, is caught below and leaves 1000 ms.
						intervalTime = (int) (Float.parseFloat(mCoverEntity
								.getDelay()) * 1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only this one runnable is posted, and every early exit must remove this same instance.
		mStartMainRunnable = new StartMainRunnable();
		mHandler.postDelayed(mStartMainRunnable, intervalTime);

		AppShareUtil.getInstance(this).removeLoginStateChange();

		getAlertImageInfo();

		initService();
	}

	/**
	 * Returns whether a stored user exists. As a side effect it replaces mUserInfo, which the
	 * login branch of onCreate reads right after.
	 */
	protected boolean isLogin() {

		mUserInfo = YDTUserInfo.getUserInfo(StartActivity.this);
		if (mUserInfo == null) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Shows the cached cover when Global.isInTime accepts its start and end, and removes it from
	 * the cache when it does not. In every case it then requests a fresh cover for later use.
	 */
	private void checkCover() {
		mCoverEntity = (CoverEntity) ACache.get(this).getAsObject(
				"cover");
		if (mCoverEntity == null) {
			// Hidden so no empty image area shows; startAniamtion can make it visible again.
			mIvWebAd.setVisibility(View.GONE);
		} else {

			if (Global.isInTime(mCoverEntity.getStart(), mCoverEntity.getEnd())) {
				UmengUtil.onEvent(StartActivity.this, "ydt_011_e001",
						"展示情况", mCoverEntity.getTitle());
				mIvWebAd.setVisibility(View.VISIBLE);

				try {
					CoverSize size = mCoverEntity.getSize();
					int imageWidth = Integer.parseInt(size.getWidth());
					int imageHeight = Integer.parseInt(size.getHeight());
					DisplayMetrics metrics = getResources().getDisplayMetrics();

					// CENTER_CROP is used only when the image covers the screen in both
					// dimensions. For example, a 1080x1920 image on a 720x1280 screen is cropped,
					// while a 720x1280 image on a 1080x1920 screen is stretched with FIT_XY.
					if (imageHeight >= metrics.heightPixels
							&& imageWidth >= metrics.widthPixels) {
						mIvWebAd.setScaleType(ImageView.ScaleType.CENTER_CROP);
					} else {
						mIvWebAd.setScaleType(ImageView.ScaleType.FIT_XY);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The listener holds the activity weakly, so a load that finishes after the
				// activity is gone is ignored.
				mImageLoader.displayImage(mCoverEntity.getImage(), mIvWebAd,
						mDisplayOptions, new MyImageListener(this));

			} else {

				// An expired cover is removed from the cache so later launches treat it as absent.
				ACache.get(this).remove("cover");

			}

		}

		// Called whatever was found, so the cache is refreshed for the next launch.
		requestCover();

	}

	/**
	 * Runs once the cover image has loaded. It starts the cover animation at once and, 230 ms
	 * later, switches the logo area to the start background and the white logo.
	 */
	private void onLoadPicComplete(final String imageUri, View view,
			final Bitmap loadedImage) {

		// 加载图片成功 切换背景并播放动画

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				mLayoutLogo.setBackgroundResource(R.drawable.start_bg);
				mIvAppLogo.setImageResource(R.drawable.start_logo_web_white);

			}
		}, 230);

		startAniamtion();

	}

	/**
	 * Static with a weak reference so the image loader does not keep a finished activity alive;
	 * only completion is acted on.
	 */
	static class MyImageListener implements ImageLoadingListener {

		WeakReference<StartActivity> act;

		public MyImageListener(StartActivity activity) {
			act = new WeakReference<StartActivity>(activity);
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (act.get() == null) {
				return;
			}
			act.get().onLoadPicComplete(imageUri, view, loadedImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

	}

	/**
	 * Static and weakly held like MyImageListener. Only onSuccess forwards to the activity; errors
	 * are ignored.
	 */
	static class RequestCoverCallback implements RequestCallback<CoverResponse> {

		WeakReference<StartActivity> mActivity;

		public RequestCoverCallback(StartActivity activity) {
			mActivity = new WeakReference<StartActivity>(activity);
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(CoverResponse t) {
			if (mActivity.get() != null) {
				mActivity.get().onReqCoverSuccess(t);
			}

		}

		@Override
		public void onError(VolleyError e) {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onStringReqSuccess(String t) {

		}

	}

	/**
	 * Stores a new cover for later launches and skips null or error responses. The image is
	 * requested once through the loader with an empty listener, then the entity is cached under
	 * "cover" with end minus start as the third argument.
	 */
	private void onReqCoverSuccess(CoverResponse response) {
		if (response == null || response.isError()) {
			return;
		}
		final CoverEntity cEntity = response.getData();
		long start = cEntity.getStart();
		long end = cEntity.getEnd();

		mImageLoader.loadImage(cEntity.getImage(), mDisplayOptions,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

		// Narrowing to int keeps only the low 32 bits, so a span above Integer.MAX_VALUE wraps.
		ACache.get(this).put("cover", cEntity, (int) (end - start));
	}

	/**
	 * The callback is created once and reused. The first argument is the same local class name
	 * that onDestroy passes to RequestManager.cancleAll.
	 */
	private void requestCover() {

		if (mCallback == null) {
			mCallback = new RequestCoverCallback(this);
		}
		new NoLeakHttpClient<CoverResponse>(this.getLocalClassName(),
				mCallback).get("/global/startimage", null, CoverResponse.class);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// With no cached cover the click is ignored and the timed launch continues.
		if (mCoverEntity == null) {
			return;
		}
		try {
			UmengUtil.onEvent(StartActivity.this, "ydt_011_e001",
					"点击情况", mCoverEntity.getTitle());
			mIvWebAd.clearAnimation();

			String data = mCoverEntity.getData();
			String type = mCoverEntity.getType();

			// title and message are fixed literal strings, while type and data come from the
			// cover. data_ext is added as JSON text only when present.
			JSONObject mJson = new JSONObject();
			mJson.put("type", type);
			mJson.put("title", "title");
			mJson.put("message", "message");
			mJson.put("data", data);

			if (mCoverEntity.getDataExt() != null) {
				Gson gson = new Gson();
				mJson.put("data_ext", gson.toJson(mCoverEntity.getDataExt()));
			}

			Intent intent = new Intent(this, MainActivity.class);

			intent.putExtra("transfer", true);
			intent.putExtra("transferdata", mJson.toString());
			// type must parse as an int; otherwise the exception is caught, nothing is started and
			// the splash keeps waiting for StartMainRunnable.
			intent.putExtra("index", Integer.parseInt(type));

			startActivity(intent);

			// Removing the pending launch keeps StartMainRunnable from opening a second screen
			// after this one.
			mHandler.removeCallbacks(mStartMainRunnable);

			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inner rather than static so it can start activities and finish. On first start it clears the
	 * stored user info, opens UserGuiderActivity and calls setFirstStart; otherwise it opens
	 * MainActivity.
	 */
	class StartMainRunnable implements Runnable {

		@Override
		public void run() {

			if (AppShareUtil.getInstance(StartActivity.this).isFirstStart()) {
				YDTUserInfo.clearUserInfo(StartActivity.this);
				startActivity(new Intent(StartActivity.this,
						UserGuiderActivity.class));
				AppShareUtil.getInstance(StartActivity.this)
						.setFirstStart();
			} else {
				startActivity(new Intent(StartActivity.this, MainActivity.class));
			}

			finish();
		}

	}

	/**
	 * Makes the cover visible and runs StartAniamtion on it for 1800 ms.
	 */
	private void startAniamtion() {

		mIvWebAd.setVisibility(View.VISIBLE);

		StartAniamtion animation = new StartAniamtion();
		animation.prepare(mIvWebAd);
		animation.setDuration(1800);
		animation.start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back during the splash removes the pending launch first, so the activity finishes
		// without opening any screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			mHandler.removeCallbacks(mStartMainRunnable);

			finish();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Resets the logo image and background, hides the cover, cancels requests under the local
	 * class name and removes the pending launch, so nothing opens after the splash is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mIvAppLogo != null) {
			mIvAppLogo.setImageResource(R.drawable.start_logo_web);
		}

		if (mLayoutLogo != null) {
			mLayoutLogo.setBackgroundResource(0);
		}

		if (mIvWebAd != null) {
			mIvWebAd.clearAnimation();
			mIvWebAd.setImageBitmap(null);
			mIvWebAd.setVisibility(View.GONE);
		}
		RequestManager.cancleAll(this.getLocalClassName());
		mHandler.removeCallbacks(mStartMainRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * On API 19 and above the status bar is made translucent, so the layout draws beneath it.
	 */
	private void initWindow() {
		if (Build.VERSION.SDK_INT >= 19) {

			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		}
	}

	/**
	 * Same weak-reference pattern as RequestCoverCallback, used for the alert image request.
	 */
	static class AlertImageCallback implements
			RequestCallback<AlertImageResponse> {

		WeakReference<StartActivity> mAct;

		public AlertImageCallback(StartActivity act) {
			mAct = new WeakReference<StartActivity>(act);
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(AlertImageResponse response) {
			if (mAct.get() != null) {
				mAct.get().onReqAlertImageSucces(response);
			}
		}

		@Override
		public void onStringReqSuccess(String s) {

		}

		@Override
		public void onError(VolleyError e) {

		}

		@Override
		public void onFinish() {

		}

	}

	/**
	 * A missing cache, or a cached entry whose window has passed (which is then removed), leads to
	 * a request. Inside the window, a zero show record is set without a request, and a record
	 * outside today's 00:00:01 to 23:59:59 is reset, also without a request. A record within today
	 * triggers the request.
	 */
	private void getAlertImageInfo() {
		try {
			boolean needRequest = false;

			AlertImage alertImage = (AlertImage) ACache.get(this)
					.getAsObject(ALERT_IMAGE_CACHE);

			if (alertImage != null) {

				if (!Global.isInTime(alertImage.getStart(),
						alertImage.getEnd())) {
					// 不在活动期内 删除缓存 并请求接口
					ACache.get(this).remove(ALERT_IMAGE_CACHE);
					needRequest = true;
				} else {
					// 在活动期内 判断是否今天已经展示过
					long record = AppShareUtil.getInstance(this)
							.getAlertImgShow();

					if (record == 0L) {
						// 活动期内 第一次进入 记录
						AppShareUtil.getInstance(this).setAlertImage();
					} else {
						// 是否是今天

						Calendar end = Calendar.getInstance();
						// Today's bounds come from the current date with the hour, minute and
						// second replaced; milliseconds keep their current value.
						end.setTime(new Date());
						end.set(Calendar.HOUR_OF_DAY, 23);
						end.set(Calendar.MINUTE, 59);
						end.set(Calendar.SECOND, 59);

						Calendar start = Calendar.getInstance();
						start.setTime(new Date());
						start.set(Calendar.HOUR_OF_DAY, 0);
						start.set(Calendar.MINUTE, 0);
						start.set(Calendar.SECOND, 1);

						if (!Global.isInTime(start.getTimeInMillis(),
								end.getTimeInMillis(), record)) {
							// 不是今天 重新记录
							AppShareUtil.getInstance(this).setAlertImage();
						} else {
							// 是今天 请求
							needRequest = true;
						}

					}

				}

			} else {
				needRequest = true;
			}

			if (needRequest) {
				requestAlertImage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void requestAlertImage() {
		if (mAlertImageCallback == null) {
			mAlertImageCallback = new AlertImageCallback(this);
		}

		// Unlike requestCover, this passes the activity itself rather than the local class name.
		new NoLeakHttpClient<AlertImageResponse>(this, mAlertImageCallback)
				.get("/global/alertimage", null, AlertImageResponse.class);
	}

	/**
	 * On a non-error response it compares the new entry with the old cached one, then caches the
	 * new one with end minus start, cast to int, as the third argument. A null response throws and
	 * is caught.
	 */
	private void onReqAlertImageSucces(AlertImageResponse response) {

		try {

			if (!response.isError()) {

				AlertImage alertImage = response.getData();

				// Must run before the put below, because it reads the previous cache entry.
				checkAlertImageChange(alertImage);

				ACache.get(this).put(
						ALERT_IMAGE_CACHE,
						response.getData(),
						(int) (alertImage.getEnd() - alertImage.getStart()));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears both stored alert image records when there is no cached entry or its image differs
	 * from the new one; equal images leave the records unchanged. A null image on the new entity
	 * throws and is caught.
	 */
	private void checkAlertImageChange(AlertImage image) {
		try {
			AlertImage alertImage = (AlertImage) ACache.get(this)
					.getAsObject(ALERT_IMAGE_CACHE);

			if (alertImage == null) {
				AppShareUtil.getInstance(this).clearAlertImage();

				AppShareUtil.getInstance(this).clearAlertImgShow();
			} else {

				if (!image.getImage().equals(alertImage.getImage())) {
					// 不一样 则清除记录
					AppShareUtil.getInstance(this).clearAlertImage();

					AppShareUtil.getInstance(this).clearAlertImgShow();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends explicit broadcasts to the two receiver classes named here.
	 */
	private void initService() {
		Intent webViewServiceIntent = new Intent(this,
				WebViewProcessWebViewReceiver.class);
		sendBroadcast(webViewServiceIntent);

		Intent photoViewServiceIntent = new Intent(this,
				PhotoProcessWebViewReceiver.class);
		sendBroadcast(photoViewServiceIntent);
	}

}
