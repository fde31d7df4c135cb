/*
 * Wraps a full-width Dialog that shows one download entry. Tapping the entry closes the dialog and
 * then calls the optional listener. The second constructor also sets the entry's text from the
 * given int, used as a string resource ID. show reports the dialog to the analytics agent after
 * showing it. clear drops every reference, so the instance can't be shown or dismissed afterwards.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;

public class MenuDialog {
	private Context mContext;
	private Dialog mDialog;
	/**
	 * Optional; may be set before or after construction, and it is checked for null on each tap.
	 */
	private OnDownloadClickListener mOnDownloadClickListener;

    public static MenuDialog newInstance(Context context) {
        return new MenuDialog(context);
    }

    public static MenuDialog newInstance(Context context, int imageResId) {
        return new MenuDialog(context, imageResId);
    }

	public MenuDialog(Context context) {
		mContext = context;
		// The dialog is built with the customDialog style.
		mDialog = new Dialog(context,R.style.customDialog);
		View view = LayoutInflater.from(mContext).inflate(R.layout.menu_dialog_layout, null);
		view.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
			@Instrumented
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The dialog closes before the callback runs, so the listener acts with it already
				// gone.
				dismiss();
				if(mOnDownloadClickListener != null){
					mOnDownloadClickListener.onDownLoadClick();
				}
			}
		});
		mDialog.setContentView(view);
		// The window width is changed after the content is set, so the dialog spans the screen
		// width.
		mDialog.getWindow().getAttributes().width = FrameLayout.LayoutParams.MATCH_PARENT;
	}

    /**
     * Same as the one-argument constructor, but the entry's label comes from a resource.
     */
    public MenuDialog(Context context, int imageResId) {
        mContext = context;
        mDialog = new Dialog(context,R.style.customDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.menu_dialog_layout, null);
        view.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                if(mOnDownloadClickListener != null){
                    mOnDownloadClickListener.onDownLoadClick();
                }
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.tv_download);
        // setText(int) looks up a string resource, so the int must be a string ID.
        textView.setText(imageResId);
        mDialog.setContentView(view);
        mDialog.getWindow().getAttributes().width = FrameLayout.LayoutParams.MATCH_PARENT;
    }
	
	public void show(){
		Dialog dialog = mDialog;
		dialog.show();
		// After the normal show, the dialog is passed to the analytics agent when its class check
		// matches.
		if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
			VdsAgent.showDialog(dialog);
		}
	}
	
	public void dismiss(){
		mDialog.dismiss();
	}

    /**
     * 点击下载
     */
	public interface OnDownloadClickListener{
		void onDownLoadClick();
	}

    public void setOnDownloadClickListener(OnDownloadClickListener mOnDownloadClickListener) {
        this.mOnDownloadClickListener = mOnDownloadClickListener;
    }

    /**
     * Releases the dialog, context and listener; show or dismiss after this would hit a null
     * dialog.
     */
    public void clear() {
        mDialog = null;
        mContext = null;
        mOnDownloadClickListener = null;
    }
}
