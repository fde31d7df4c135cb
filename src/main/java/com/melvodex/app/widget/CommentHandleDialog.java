/*
 * Wraps a full-width dialog with one menu item that, when tapped, dismisses the dialog and hands
 * the stored content to onCopy. Both constructors build the same layout and click handler; the
 * second also relabels the item with a string resource. show(content) stores the content just
 * before showing, so it replaces whatever setContent set. clear() drops the dialog, context and
 * listener, so show and dismiss must not be called on the instance afterwards.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;

public class CommentHandleDialog {
    private Context mContext;
    private Dialog mDialog;

    /**
     * Never read by this class.
     */
    private String mId;
    private String mContent;

    private OnMenuClickListener mOnMenuClickListener;

    public static CommentHandleDialog newInstance(Context context) {
        return new CommentHandleDialog(context);
    }
    
    public static CommentHandleDialog newInstance(Context context, int resid) {
        return new CommentHandleDialog(context, resid);
    }

    /**
     * Overwritten by the next show(content) call, so it only matters if the item is tapped without
     * a later show.
     */
    public void setContent(String contnet) {
        mContent = contnet;
    }

    /**
     * Dialog初始化
     *
     * @param context
     */
    public CommentHandleDialog(Context context) {
        mContext = context;

        mDialog = new Dialog(mContext, R.style.customDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.menu_copy_dialog_layout, null);
        view.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismisses before the callback, so onCopy runs with the dialog already closing;
                // without a listener the tap just closes the dialog.
                dismiss();
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onCopy(mContent);
                }

            }
        });
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets full width on the window's layout attributes; no gravity is set, so placement
        // follows the dialog style.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    }
    
    public CommentHandleDialog(Context context, int resId) {
    	mContext = context;
    	mDialog = new Dialog(mContext, R.style.customDialog);
    	View view = LayoutInflater.from(mContext).inflate(R.layout.menu_copy_dialog_layout, null);
    	view.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
    		@Override
    		@Instrumented
    		public void onClick(View v) {
    			VdsAgent.onClick(this, v);
    			dismiss();
    			if (mOnMenuClickListener != null) {
    				mOnMenuClickListener.onCopy(mContent);
    			}
    			
    		}
    	});
    	((TextView)view.findViewById(R.id.tv_download)).setText(resId);
    	mDialog.setContentView(view);
    	Window window = mDialog.getWindow();
    	WindowManager.LayoutParams lp = window.getAttributes();
    	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void show(String content) {
        mContent = content;
        mDialog.show();
        // Reports the show to the VdsAgent instrumentation only when the dialog is a plain Dialog.
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void setOnMenuClickListener(OnMenuClickListener linstener) {
        mOnMenuClickListener = linstener;
    }
    
    /**
     * Call only when finished with the dialog; dismiss, show and the item's click handler need the
     * dialog or listener set to null here.
     */
    public void clear() {
    	mDialog = null;
    	mContext = null;
    	mOnMenuClickListener = null;
    }

    public interface OnMenuClickListener {
        public void onCopy(String content);
    }
}
