/*
 * Shows an undimmed full-screen hint pointing to the favourites entry, with fixed text placed at a
 * computed position and a button that only closes the dialog. The placement is worked out once in
 * the constructor: it measures the text and edits the text view's FrameLayout params before the
 * view is attached. For that cast to succeed, tv_tip_des must stay a direct child of a FrameLayout
 * in the inflated layout. No listener is involved.
 */
package com.melvodex.app.showcase;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.util.PixelUtil;

public class TipMyFavDialog {
	private Dialog mDialog;
	private Context mContext;
	
	public static TipMyFavDialog newInstance(Context context){
		TipMyFavDialog tip = new TipMyFavDialog(context);
		return tip;
	}
	
	public TipMyFavDialog(final Context context){
		mContext = context;
		mDialog = new Dialog(mContext, R.style.customDialog);
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.tip_myfav_dialog_layout, null);
		
		contentView.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mDialog != null){
					mDialog.dismiss();
				}
			}
		});
		
	    //show my fav
	    TextView tvTip = (TextView) contentView.findViewById(R.id.tv_tip_des);
	    tvTip.setText(Html.fromHtml("<font color='#ffffff'>我的</font>收藏<font color='#ffffff'>在这里！</font>"));
	    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvTip.getLayoutParams();
	    Rect nameBounds = new Rect();
	    Paint namePaint = tvTip.getPaint();
	    String name = tvTip.getText().toString();
	    // The bounds are measured on the plain string from getText, so the HTML colouring does not
	    // change the width used.
	    namePaint.getTextBounds(name, 0, name.length(), nameBounds);
	    final int[] screenSize = Global.getScreenSize(context);
		// Centres the text on seven tenths of screenSize[0], with the integer division done first:
		// 1080 gives 108*7 = 756, and a text bounds right of 200 then gives a left margin of 756 -
		// 100 = 656.
		layoutParams.leftMargin =  screenSize[0]/10 * 7 - nameBounds.right / 2;
		// Places the text 16dp below the action bar height.
		layoutParams.topMargin = Global.getActionBarSize(context) + PixelUtil.dip2px(context, 16);
	    
	    mDialog.setContentView(contentView);
	    mDialog.setCanceledOnTouchOutside(false);
	    Window dialogWindow = mDialog.getWindow();
	    dialogWindow.setWindowAnimations(R.style.TipDialAnimation);
	    WindowManager.LayoutParams p = dialogWindow.getAttributes();
	    p.width = WindowManager.LayoutParams.MATCH_PARENT;
	    p.height = WindowManager.LayoutParams.MATCH_PARENT;
	    // A dim amount of 0 leaves the screen behind the hint undarkened.
	    p.dimAmount = 0f;
	}
	
	public void show(){
		mDialog.show();
	}
}
