/*
 * Shows a full-width dialog with a dimmed background and a fixed success image, and closes it on
 * its own. show() displays the dialog and posts a runnable that calls dismiss() 3000 ms later
 * through a Handler. Any dismissal removes that pending runnable through the dismiss listener, so
 * each show starts a fresh timer. After clear(), dismiss() does nothing and isShown() returns
 * false.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;

/**
 * 提示信息
 */
public class TipDialog {

    private Context mContext;
    private Dialog mDialog;
    private Handler mHandler;
    private HideTipRunnable mHideTipRunnable;

    public static TipDialog newInstance(Context context){
        return new TipDialog(context);
    }

    public TipDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.customDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View content = inflater.inflate(R.layout.tip_dialog_layout, null);
        SimpleDraweeView imageView = (SimpleDraweeView) content.findViewById(R.id.imageview);
        // The image is loaded from a drawable resource with the Fresco helper into the
        // SimpleDraweeView.
        FrescoUtil.loadResources(mContext, R.drawable.ic_record_suc, imageView, false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try{
                    // The runnable is removed whether the dialog closes by the timer, by the user
                    // or by dismiss(). That keeps a timer from an earlier show from closing a
                    // later one early.
                    mHandler.removeCallbacks(mHideTipRunnable);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        mDialog.setContentView(content);
        // The window attributes are edited in place: full width, and the content behind dimmed by
        // 0.3.
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.3f;
        mHideTipRunnable = new HideTipRunnable();
        // new Handler() binds to the constructing thread's Looper, so construction must happen on
        // a thread that has one, normally the main thread.
        mHandler = new Handler();
    }

    class HideTipRunnable implements Runnable{
        @Override
        public void run() {
            dismiss();
        }
    }

    public void show(){
        mDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
        // Posting the same runnable instance on each show lets the dismiss listener remove exactly
        // this pending hide.
        mHandler.postDelayed(mHideTipRunnable, 3000);
    }

    public void dismiss(){
        if(mDialog != null){
            mDialog.dismiss();
        }
    }

    public boolean isShown(){
        if(mDialog != null){
            return mDialog.isShowing();
        }
        return false;
    }

    public void clear(){
        // Dropping the references makes dismiss and isShown safe no-ops through their null checks.
        mDialog = null;
        mContext = null;
    }

}
