/*
 * Wraps a Dialog in the customDialog style that shows one warning text and two buttons labelled by
 * the caller. Either button dismisses the dialog first and then notifies the listener: the left
 * button calls onDialogCancle and the right button calls onExit.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvodex.app.R;

public class WarningDialog  {

    private Dialog mDialog;
    /**
     * Read at click time, so the listener can be set or replaced after construction. With none
     * set, the buttons only dismiss.
     */
    private OnExitClickListener mListener;

    public WarningDialog(Context context, String warning, String leftBtnText, String rightBtnText) {
        mDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.warning_dialog, null);
        TextView tvWarning = (TextView) view.findViewById(R.id.tv_warning);
        tvWarning.setText(warning);
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_cancle_dialog);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_exit_edit);
        tvLeft.setText(leftBtnText);
        tvRight.setText(rightBtnText);
        view.findViewById(R.id.tv_cancle_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if(mListener != null){
                    mListener.onDialogCancle();
                }
            }
        });
        view.findViewById(R.id.tv_exit_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if(mListener != null){
                    mListener.onExit();
                }
            }
        });
        // show() displays this view. Nothing else is kept besides the dialog and the listener.
        mDialog.setContentView(view);
    }


    public void show() {
        mDialog.show();
    }

    public void setOnExitClickListener(OnExitClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Exactly one of the two methods is called per button press, after the dialog has been
     * dismissed.
     */
    public interface OnExitClickListener {
        public void onExit();
        public void onDialogCancle();
    }

}
