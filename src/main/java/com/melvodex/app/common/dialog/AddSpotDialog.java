/*
 * Shows a two-option dialog for a bound Spot and tells an OnAddSpotListener which option was
 * picked and whether the dialog closed without a pick. Callers pass the spot and listener through
 * bindData and setOnAddSpotListener before show. show sets a cancel flag, and a click on either
 * option clears it before dismissing. onDismiss then forwards the flag to the listener.
 */
package com.melvodex.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.entity.casephoto.Spot;

public class AddSpotDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private View mContentView;
    private Spot mSpot;
    private OnAddSpotListener mListener;
    /**
     * True from show until an option is clicked, so onDismiss reports true when the dialog closed
     * without a choice and false after one.
     */
    private boolean mIsCancle;

    public interface OnAddSpotListener {
        void onAddGoods(Spot spot);

        void onAddShopInfo(Spot spot);

        void onAddSpotDialogDismiss(boolean isCancle);
    }

    public AddSpotDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AddSpotDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected AddSpotDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent; setContentView then attaches it to the dialog window.
        mContentView = LayoutInflater.from(context).inflate(R.layout.add_spot_layout, null);
        mContentView.findViewById(R.id.ll_add_goods).setOnClickListener(this);
        mContentView.findViewById(R.id.ll_add_shopinfo).setOnClickListener(this);
        setContentView(mContentView);
        // The dialog listens to its own dismissal so every way of closing reaches
        // onAddSpotDialogDismiss.
        setOnDismissListener(this);
    }


    public void setOnAddSpotListener(OnAddSpotListener listener) {
        mListener = listener;
    }

    public void bindData(Spot spot) {
        mSpot = spot;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Cleared before dismiss so the dismiss callback reports this close as a chosen option,
        // not a cancel.
        mIsCancle = false;
        AddSpotDialog.this.dismiss();
        switch (v.getId()) {
            case R.id.ll_add_goods:
                if (mListener != null) {
                    // mSpot is passed as set by bindData; it is null if bindData was never called.
                    mListener.onAddGoods(mSpot);
                }
                break;
            case R.id.ll_add_shopinfo:
                if (mListener != null) {
                    mListener.onAddShopInfo(mSpot);
                }
                break;
        }
    }

    @Override
    public void show() {
        // Reset on every show, so a reused dialog counts as cancelled again until the next click.
        mIsCancle = true;
        super.show();
        VdsAgent.showDialog(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onAddSpotDialogDismiss(mIsCancle);
        }
    }
}
