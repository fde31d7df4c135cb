/*
 * Creates a full-width delete dialog whose delete button calls the registered OnDeleteListener.
 * Each create() call builds a new Dialog. The button does not dismiss the dialog, so closing it is
 * left to the listener or caller, and with no listener the button does nothing. The listener is
 * read at click time, so addOnDeleteListener works whether it is called before or after create().
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;

public class DeleteDialogManager {
    private OnDeleteListener mListener;
    private Context mContext;

    public DeleteDialogManager(Context context) {
        mContext = context;
    }

    public Dialog create() {
        final Dialog dialog = new Dialog(mContext, R.style.customDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.delete_dialog_layout, null);
        contentView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onDelete();
                }
            }
        });
        dialog.setContentView(contentView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void addOnDeleteListener(OnDeleteListener listener) {
        mListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
