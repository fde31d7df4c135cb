/*
 * Shows a full-screen tip with a drawable and an HTML description, and the tip dismisses itself
 * shortly after it appears. show posts a HideTipRunnable to a Handler created in the constructor.
 * The dialog's dismiss listener removes that runnable, so whether the tip closes by timeout or
 * earlier, no hide stays queued. Because new Handler() binds to the constructing thread's Looper,
 * the constructor must run on a thread that has one, and the runnable later runs on that same
 * thread.
 */
package com.melvodex.app.showcase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvodex.app.R;
import com.melvodex.app.util.PixelUtil;

public class TipHomeScrollBackDialog {
	private Dialog mDialog;
	private Context mContext;
	private OnTipDialogClick mListener;
	private HideTipRunnable mHideTipRunnable;
	private Handler mHandler;
	
	public static TipHomeScrollBackDialog newInstance(Context context, int imageRes, String desc, int paddingTop){
		TipHomeScrollBackDialog menuDialog = new TipHomeScrollBackDialog(context, imageRes, desc, paddingTop);
		return menuDialog;
	}
	
	public TipHomeScrollBackDialog(final Context context, int imageRes, String desc, int paddingTop){
		mContext = context;
		mDialog = new Dialog(mContext, R.style.tipDialog);
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.tip_home_scrollback_layout, null);

		// 在给定的上边距基础上再加14dp
		paddingTop = paddingTop + PixelUtil.dip2px(context, 14);
		// The extra 14dp is added before this call, and setPadding also zeroes the other three
		// sides of tip_root.
		contentView.findViewById(R.id.tip_root).setPadding(0, paddingTop, 0, 0);
		ImageView iv = (ImageView) contentView.findViewById(R.id.iv_tip_picture);
		// 内存不足时改用Glide加载
		try {
			iv.setImageResource(imageRes);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// A failed decode is only logged, and Glide fills the view asynchronously instead.
			Glide.with(context).load(imageRes).dontAnimate().into(iv);
		}
		TextView tv = (TextView) contentView.findViewById(R.id.tv_tip_des);
		tv.setText(Html.fromHtml(desc));

	    mDialog.setContentView(contentView);
	    Window dialogWindow = mDialog.getWindow();
	    dialogWindow.setWindowAnimations(R.style.TipDialAnimation);
	    WindowManager.LayoutParams p = dialogWindow.getAttributes();
	    p.width = WindowManager.LayoutParams.MATCH_PARENT;
	    p.height = WindowManager.LayoutParams.MATCH_PARENT;
	    p.dimAmount = 0.3f;
	    
	    mHideTipRunnable = new HideTipRunnable();
	    mHandler = new Handler();
	    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				try{
					mHandler.removeCallbacks(mHideTipRunnable);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	public void setOnIKonwListener(OnTipDialogClick listener){
		this.mListener = listener;
	}
	
	public void show(){
		mDialog.show();
		// Each call posts another 1300 ms hide, and removeCallbacks in the dismiss listener clears
		// every pending copy at once.
		mHandler.postDelayed(mHideTipRunnable, 1300);
	}
	
	public void dismiss(){
		if(mDialog != null){
			mDialog.dismiss();
		}
	}
	
	public boolean isShown(){
		return mDialog != null ? mDialog.isShowing() : false;
	}
	
	public void clear(){
		mDialog = null;
		mContext = null;
	}
	
	//功能解释文字1.3秒以后消失
	class HideTipRunnable implements Runnable{
	  //run方法在创建Handler的线程(主线程)运行，所以可以进行ui操作
	  @Override
		public void run() {
			// Goes through the null-checked dismiss, so if clear ran before the timeout, the hide
			// does nothing.
			dismiss();
		}
	}
}
