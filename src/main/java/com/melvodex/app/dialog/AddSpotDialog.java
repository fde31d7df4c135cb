/*
 * Shows a two-option dialog for a Spot. Tapping the goods row or the shop-info row closes the
 * dialog and hands the bound Spot to the listener's matching callback. Every dismissal is also
 * reported through onAddSpotDialogDismiss with a flag. show() sets that flag to true and a row tap
 * clears it, so the listener can tell a row choice from any other way of closing.
 */
package com.melvodex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;

import com.melvodex.app.R;
import com.melvodex.app.entity.casephoto.Spot;

public class AddSpotDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private OnAddSpotListener mListener;
    /**
     * True from show() until a row is tapped, and read in onDismiss to tell a cancel from a
     * choice.
     */
    private boolean mIsCancle;
    private Spot mSpot;
    private View mContentView;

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
        mContentView = LayoutInflater.from(context).inflate(R.layout.add_spot_layout, null);
        mContentView.findViewById(R.id.ll_add_goods).setOnClickListener(this);
        mContentView.findViewById(R.id.ll_add_shopinfo).setOnClickListener(this);
        setContentView(mContentView);
        setOnDismissListener(this);
    }

    public void setOnAddSpotListener(OnAddSpotListener listener) {
        this.mListener = listener;
    }

    /**
     * Stores the Spot handed back to the listener; if this is never called, the callbacks receive
     * null.
     */
    public void bindData(Spot spot) {
        this.mSpot = spot;
    }

    @Override
    public void onClick(View v) {
        // Cleared before dismiss() so the dismiss callback reports a choice, not a cancel.
        mIsCancle = false;
        dismiss();
        switch (v.getId()){
            case R.id.ll_add_goods:
                if (mListener != null) {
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
        // Set before showing so a back-press or outside-tap dismissal counts as a cancel.
        mIsCancle = true;
        super.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onAddSpotDialogDismiss(mIsCancle);
        }
    }

    public interface OnAddSpotListener{
        void onAddGoods(Spot spot);
        void onAddShopInfo(Spot spot);
        void onAddSpotDialogDismiss(boolean isCancle);
    }

}
