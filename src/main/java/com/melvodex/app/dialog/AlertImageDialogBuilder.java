/*
 * Full-screen image popup kept as one shared instance per Context. getInstance reuses the dialog
 * while the same Context asks for it and builds a fresh one otherwise. For an Activity it also
 * registers a lifecycle callback that drops the cached instance when that Activity is destroyed.
 * Callers chain withImageUrl and setImageClick, then show; the image loads through Glide with a
 * spinner until it arrives or fails. On show the root view slides in from the bottom, and showing,
 * closing and image taps each log an analytics event carrying the image URL.
 */
package com.melvodex.app.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melvodex.app.R;
import com.melvodex.app.animation.BaseEffects;
import com.melvodex.app.animation.SlideBottom;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.RatioRoundedImageView;
import com.melvodex.app.widget.progress.CircularProgressBar;

public class AlertImageDialogBuilder extends Dialog implements DialogInterface {

	private RatioRoundedImageView mImageView;
	private TextView mTvContent;
	private View mDialogView;
	private CircularProgressBar mProgressBar;
	/**
	 * Cached dialog and the Context it was built for; both are cleared together when that Activity
	 * is destroyed.
	 */
	private static AlertImageDialogBuilder instance;
	private static Context tmpContext;
	private String mImageUrl;
	private View mRootView;
	private Context mContext;
	
	public static AlertImageDialogBuilder getInstance(Context context){
		// The outer check skips the lock when the instance can be reused, and the inner one
		// repeats the check under the lock before building.
		if(instance == null || !tmpContext.equals(context)){
			synchronized(AlertImageDialogBuilder.class){
				if(instance == null || !tmpContext.equals(context)){
					instance = new AlertImageDialogBuilder(context,R.style.dialog_untran);
					if(context instanceof Activity){
						releaseOnDestroy((Activity) context);
					}
				}
			}
		}
		
		// Records which Context the cached instance now belongs to, for the next call's comparison
		// and for the destroy callback.
		tmpContext = context;
		return instance;
	}
	
	private static void releaseOnDestroy(final Activity owner){
		owner.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityDestroyed(Activity activity) {
				// The callback sees every Activity of the app, so it ignores all but the one that
				// created the dialog.
				if(activity != owner){
					return;
				}
				owner.getApplication().unregisterActivityLifecycleCallbacks(this);
				synchronized(AlertImageDialogBuilder.class){
					// Clears the cache only if a later getInstance has not already moved it to
					// another Context.
					if(tmpContext == owner){
						instance = null;
						tmpContext = null;
					}
				}
			}
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
			@Override
			public void onActivityStarted(Activity activity) {}
			@Override
			public void onActivityResumed(Activity activity) {}
			@Override
			public void onActivityPaused(Activity activity) {}
			@Override
			public void onActivityStopped(Activity activity) {}
			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
		});
	}
	
	public AlertImageDialogBuilder(Context context) {
        super(context);
        init(context);
	}
	
	public AlertImageDialogBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
	}
	
	private void init(Context context){
		mContext = context;
	    mDialogView = View.inflate(context,R.layout.alert_img_dialog, null);  
	    mTvContent = (TextView) mDialogView.findViewById(R.id.tv_content);
	    mProgressBar = (CircularProgressBar) mDialogView.findViewById(R.id.circleloading);
	    mDialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				UmengUtil.onEvent(mContext,"ydt_011_e003","弹框点击情况","关闭-"+mImageUrl);
			}
		});
	    mImageView = (RatioRoundedImageView)mDialogView.findViewById(R.id.imageview);
	    mRootView = mDialogView.findViewById(R.id.main);
	    setContentView(mDialogView);
	    setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				startAnimation();
			}
		});
	}
	
	public AlertImageDialogBuilder withImageUrl(String imageUrl){
		mImageUrl = imageUrl;
		// The spinner is shown before the load starts and hidden in both listener callbacks, so it
		// goes away on success or on failure.
		mProgressBar.setVisibility(View.VISIBLE);
		Glide.with(getContext()).load(imageUrl)
		.asBitmap().dontAnimate()
		.placeholder(R.color.transparency)
		.listener(new RequestListener<String,Bitmap>() {
			
			// Returning false here and in onResourceReady lets Glide go on with its default
			// handling of the result.
			@Override
			public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
				mProgressBar.setVisibility(View.GONE);
				return false;
			}
			
			@Override
			public boolean onResourceReady(Bitmap resource, String model,
					Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
				mProgressBar.setVisibility(View.GONE);
				return false;
			}
		})
		.into(mImageView);
		return this;
	}
	
	public AlertImageDialogBuilder setImageClick(final View.OnClickListener listener){
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the dialog and logs the tap before running the caller's listener.
				dismiss();
				UmengUtil.onEvent(mContext,"ydt_011_e003","弹框点击情况","图片-"+mImageUrl);
				listener.onClick(v);
			}
		});
		return this;
	}
	
	private void startAnimation(){
		BaseEffects animation = new SlideBottom();
		animation.start(mRootView);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stretches the dialog window to fill the screen in both directions.
		WindowManager.LayoutParams params =  getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}
	
	@Override
	public void show() {
		super.show();
		// Logged after super.show(), with the URL set by withImageUrl, or null if none was set.
		UmengUtil.onEvent(mContext,"ydt_011_e003","弹框展示数",mImageUrl);
	}
	
}
