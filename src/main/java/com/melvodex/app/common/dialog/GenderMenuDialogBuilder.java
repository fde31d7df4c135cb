/*
 * Bottom sheet for choosing a gender, stored as the string "1" for male and "0" otherwise, with
 * the chosen row drawn in the highlight color. Tapping a row only updates mCurrent and the colors.
 * The OK button dismisses and fires onItemOneClick(1), so the caller reads the choice back through
 * getChecked. Cancel dismisses without a callback, and nothing responds to taps until a listener
 * is set.
 */
package com.melvodex.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;

public class GenderMenuDialogBuilder extends Dialog implements View.OnClickListener {

    private TextView mTvFemale;
    private TextView mTvMale;
    /**
     * Null until setCurrent runs; this is the value getChecked returns.
     */
    private String mCurrent;

    public interface OnMoreMenuItemClickListener {
        public void onItemOneClick(int action);
    }

    private OnMoreMenuItemClickListener mListener;

    public void setOnMoreMenuItemClickListener(OnMoreMenuItemClickListener listener) {
        mListener = listener;
    }

    public GenderMenuDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public GenderMenuDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected GenderMenuDialogBuilder(Context context, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        final View view = View.inflate(context, R.layout.gender_menu_dialog_view, null);

        // Kept as fields because setCurrent recolors both views on every change.
        mTvMale = (TextView) view.findViewById(R.id.view_male);
        mTvFemale = (TextView) view.findViewById(R.id.view_female);
        view.findViewById(R.id.ll_male_container).setOnClickListener(this);
        view.findViewById(R.id.ll_female_container).setOnClickListener(this);
        view.findViewById(R.id.view_cancle).setOnClickListener(this);
        view.findViewById(R.id.view_ok).setOnClickListener(this);

        setContentView(view);
        Window window = getWindow();
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);

    }

    /**
     * Any value other than "1", including null, highlights female, so setCurrent(null) shows
     * female as selected while mCurrent stays null.
     */
    public void setCurrent(String current) {
        mCurrent = current;
        if("1".equals(current)) {
            mTvMale.setTextColor(Color.parseColor("#ffa633"));
            mTvFemale.setTextColor(Color.parseColor("#2c2c2c"));
        } else {
            mTvMale.setTextColor(Color.parseColor("#2c2c2c"));
            mTvFemale.setTextColor(Color.parseColor("#ffa633"));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Without a listener every button is ignored, Cancel included, and the rows do not change
        // the selection.
        if (mListener == null)
            return;
        switch (v.getId()) {
            case R.id.ll_male_container:
                setCurrent("1");
                break;

            case R.id.ll_female_container:
                setCurrent("0");
                break;
            case R.id.view_cancle:
                dismiss();
                break;

            case R.id.view_ok:
                dismiss();
                // The action code is always 1 here; the selection itself travels through
                // getChecked, not through the callback.
                mListener.onItemOneClick(1);
                break;

            default:
                break;
        }
    }

    public String getChecked() {
        return mCurrent;
    }
}
