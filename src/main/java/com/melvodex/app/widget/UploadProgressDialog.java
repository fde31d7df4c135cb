/*
 * Shows a non-cancelable dialog with a title line and a number progress bar for image uploads. The
 * caller shows it, calls setTitle for each image, which also resets the bar to 0, then feeds
 * setProgress with current and max values, and finally calls dismiss. A Handler defined on the
 * class can also advance the bar by 1 every 400 ms until it reaches 100.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.common.util.DebugUtil;

/**
 * 图片上传的Dialog
 */
public class UploadProgressDialog{

    private Context mContext;

    private Dialog mDialog;

    private NumberProgressBar mProgressBar;

    private TextView mTvTitle;
    /**
     * Two %d slots hold the image index and total, e.g. setTitle(2, 5) gives "正在上传图片（2 / 5）".
     */
    private static final String UPLOADPIC = "正在上传图片（%d / %d）";

    public UploadProgressDialog(Context context) {
        this.mContext = context;
        create();
    }

    private void create(){
        mDialog = new Dialog(mContext, R.style.customDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.upload_progressbar_layout, null);
        mProgressBar = (NumberProgressBar) view.findViewById(R.id.number_progress_bar);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mDialog.setContentView(view);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // With both flags off, neither back nor an outside touch closes the dialog; only dismiss()
        // does.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void show(){
        // The isShowing guard makes repeated calls, such as one per image, harmless.
        if(!mDialog.isShowing()){
            mDialog.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(mDialog);
            }
        }
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    public void setTitle(int index, int total){
        mTvTitle.setText(String.format(UPLOADPIC, index, total));
        mProgressBar.setProgress(0);
    }

    public void setProgress(int current, int max){
        // setMax is called only when the maximum changes. Example: setProgress(512, 2048) on a bar
        // whose max is 100 first sets max to 2048, then progress to 512.
        if(max != mProgressBar.getMax()) {
            mProgressBar.setMax(max);
        }
        mProgressBar.setProgress(current);
    }

    public void setTotleProgress(int max){
        mProgressBar.setMax(max);
    }

    private void startProgress(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 400);
    }

    /**
     * Created during field initialization, so it binds to the constructing thread's Looper. Each
     * message adds 1, and while progress stays under 100, startProgress posts another message 400
     * ms later. Starting from 0, the bar reaches 100 after 100 steps, about 40 seconds.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mProgressBar.incrementProgressBy(1);
            DebugUtil.log("handleMessage --> " + mProgressBar.getProgress());
            if(mProgressBar.getProgress() < 100)
                startProgress();
        }
    };

}
