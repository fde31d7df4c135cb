/*
 * Full-screen message dialog with left, middle and right buttons, cached as one instance per
 * Context. getInstance reuses the dialog for the same Context and rebuilds it for a new one. For
 * an Activity whose Application is available, it clears the cache when that Activity is destroyed.
 * Callers chain withMessage and the button setters, and the root view shakes each time the dialog
 * is shown.
 */
package com.melvodex.app.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.animation.BaseEffects;
import com.melvodex.app.animation.Shake;

public class CommonDialogBuilder extends Dialog implements DialogInterface {

	private TextView mTvContent;
	private View mDialogView;
	private View mRightBtn;
	private View mLeftBtn;
	private View mMiddleBtn;
	private View mRootView;
	private static CommonDialogBuilder instance;
	private static Context tmpContext;
	
	/**
	 * Reuses the cached dialog only while the same Context asks; a different Context gets a new
	 * dialog, so text and listeners set on the previous one are not carried over.
	 */
	public static CommonDialogBuilder getInstance(Context context){
		if(instance == null || !tmpContext.equals(context)){
			synchronized(CommonDialogBuilder.class){
				if(instance == null || !tmpContext.equals(context)){
					instance = new CommonDialogBuilder(context,R.style.dialog_untran);
					releaseOnDestroy(context);
				}
			}
		}
		
		tmpContext = context;
		return instance;
	}
	
	/**
	 * Non-Activity contexts, and Activities without an Application, get no cleanup callback and
	 * stay cached until another Context replaces them.
	 */
	private static void releaseOnDestroy(Context context){
		if(!(context instanceof Activity)){
			return;
		}
		final Activity activity = (Activity) context;
		final Application app = activity.getApplication();
		if(app == null){
			return;
		}
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity a, Bundle savedInstanceState) {}
			@Override
			public void onActivityStarted(Activity a) {}
			@Override
			public void onActivityResumed(Activity a) {}
			@Override
			public void onActivityPaused(Activity a) {}
			@Override
			public void onActivityStopped(Activity a) {}
			@Override
			public void onActivitySaveInstanceState(Activity a, Bundle outState) {}
			@Override
			public void onActivityDestroyed(Activity a) {
				if(a != activity){
					return;
				}
				synchronized(CommonDialogBuilder.class){
					// Skips clearing if the cache has since moved to another Context; either way,
					// the callback unregisters itself once its Activity is destroyed.
					if(tmpContext == activity){
						instance = null;
						tmpContext = null;
					}
				}
				app.unregisterActivityLifecycleCallbacks(this);
			}
		});
	}
	
	public CommonDialogBuilder(Context context) {
        super(context);
        init(context);
	}
	
	public CommonDialogBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
	}
	
	private void init(Context context){
	    mDialogView = View.inflate(context,R.layout.common_dialog, null);  
	    mTvContent = (TextView) mDialogView.findViewById(R.id.tv_content);
	    mRightBtn = mDialogView.findViewById(R.id.tv_right);
	    mLeftBtn = mDialogView.findViewById(R.id.tv_left);
	    mMiddleBtn = mDialogView.findViewById(R.id.tv_middle);
	    mRootView = mDialogView.findViewById(R.id.main);
	    setContentView(mDialogView);
	    // The animation runs from the show listener, so it starts each time the dialog appears,
	    // including when the cached instance is reused.
	    setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				startAnimation();
			}
		});
	}
	
	private void startAnimation(){
		BaseEffects animation = new Shake();
		animation.start(mRootView);
	}
	
	public CommonDialogBuilder withMessage(String content){
		mTvContent.setText(content);
		return this;
	}
	
	/**
	 * The dialog adds no dismiss to its buttons, so a listener that should close it must call
	 * dismiss() itself.
	 */
	public CommonDialogBuilder setRightClick(View.OnClickListener listener){
		mRightBtn.setOnClickListener(listener);
		return this;
	}
	
	public CommonDialogBuilder setMiddleClick(View.OnClickListener listener){
		mMiddleBtn.setOnClickListener(listener);
		return this;
	}
	
	public CommonDialogBuilder setLeftClick(View.OnClickListener listener){
		mLeftBtn.setOnClickListener(listener);
		return this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the window fill the screen in both directions.
		WindowManager.LayoutParams params =  getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}
	
}
