/*
 * Shows a full-screen, dimmed tip with an HTML-formatted description, pushed down by a
 * caller-given top padding, and reports the acknowledge tap to an optional listener. All views and
 * window settings are prepared in the constructor, and show only displays the prepared dialog.
 * clear drops the dialog and context; after that, dismiss does nothing and isShown returns false.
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
import com.melvodex.app.util.LayoutParamsUtil;

public class TipDragMovePictureDialog {
	private Dialog mDialog;
	private Context mContext;
	private OnTipDialogClick mListener;
	
	public static TipDragMovePictureDialog newInstance(Context context, String desc, int paddingTop){
		TipDragMovePictureDialog menuDialog = new TipDragMovePictureDialog(context, desc, paddingTop);
		return menuDialog;
	}
	
	public TipDragMovePictureDialog(final Context context, String desc, int paddingTop){
		mContext = context;
		mDialog = new Dialog(mContext, R.style.tipDialog);
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.tip_drag_move_picture_dialog_layout, null);

		// The container's layout params come from LayoutParamsUtil given the fixed pair 720 and
		// 464, replacing whatever params the inflated container had.
		contentView.findViewById(R.id.container).setLayoutParams(LayoutParamsUtil.createLinearLayoutImageParams(context, 720, 464));
		// setPadding replaces all four paddings, so any side or bottom padding declared on
		// tip_root in the layout is reset to zero; only the top carries paddingTop, in pixels.
		contentView.findViewById(R.id.tip_root).setPadding(0, paddingTop, 0, 0);
		TextView tv = (TextView) contentView.findViewById(R.id.tv_tip_des);
		tv.setText(Html.fromHtml(desc));
		contentView.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				if(mListener != null){
					// Runs after the dismiss, and only if a listener was set before the tap.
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
