/*
 * Shows a full-screen, dimmed tip with an HTML-formatted description placed paddingTop pixels from
 * the top, and notifies an optional listener when the acknowledge view is tapped. Everything is
 * built in the constructor, and show only displays it. clear drops the dialog and context, after
 * which dismiss does nothing and isShown returns false.
 */
package com.melvodex.app.showcase;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvodex.app.R;

public class TipTableContentDialog {
	private Dialog mDialog;
	private Context mContext;
	private OnTipDialogClick mListener;
	
	public static TipTableContentDialog newInstance(Context context, String desc, int paddingTop){
		TipTableContentDialog menuDialog = new TipTableContentDialog(context, desc, paddingTop);
		return menuDialog;
	}
	
	public TipTableContentDialog(Context context, String desc, int paddingTop){
		mContext = context;
		mDialog = new Dialog(mContext, R.style.tipDialog);
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.tip_tablecomment_dialog_layout, null);

		// setPadding overwrites all four sides, so tip_root keeps no side or bottom padding from
		// its layout.
		contentView.findViewById(R.id.tip_root).setPadding(0, paddingTop, 0, 0);
		TextView tv = (TextView) contentView.findViewById(R.id.tv_tip_des);
		tv.setText(Html.fromHtml(desc));
		contentView.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback, and mListener is read at tap time,
				// so it may be set after construction or left null.
				mDialog.dismiss();
				if(mListener != null){
					mListener.onKnowClick();
				}
			}
		});

	    mDialog.setContentView(contentView);
	    mDialog.setCanceledOnTouchOutside(false);
	    Window dialogWindow = mDialog.getWindow();
	    dialogWindow.setWindowAnimations(R.style.TipDialAnimation);
	    WindowManager.LayoutParams p = dialogWindow.getAttributes();
	    p.width = WindowManager.LayoutParams.MATCH_PARENT;
	    p.height = WindowManager.LayoutParams.MATCH_PARENT;
	    p.dimAmount = 0.3f;
	}
	
	public void setOnIKonwListener(OnTipDialogClick listener){
		this.mListener = listener;
	}
	
	public void show(){
		mDialog.show();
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
}
