package com.melvodex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of report reasons that behaves as a radio group: the ReportReasonView rows inside
 * it (at any depth, between separator lines) can be checked one at a time by tapping. Each change
 * is reported with the id of the checked row.
 */
public class ReportReasonGroup extends LinearLayout implements View.OnClickListener {

    private final List<ReportReasonView> mReasons = new ArrayList<>();
    private ReportReasonView mChecked;
    private OnCheckChangeListener mOnCheckChangeListener;

    public ReportReasonGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ReportReasonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ReportReasonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectReasons(this);
    }

    private void collectReasons(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ReportReasonView) {
                mReasons.add((ReportReasonView) child);
                child.setOnClickListener(this);
            } else if (child instanceof ViewGroup) {
                collectReasons((ViewGroup) child);
            }
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        mOnCheckChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        ReportReasonView reason = (ReportReasonView) v;
        if (reason == mChecked) {
            return;
        }
        for (ReportReasonView view : mReasons) {
            view.setChecked(view == reason);
        }
        mChecked = reason;
        if (mOnCheckChangeListener != null) {
            mOnCheckChangeListener.onCheckChange(reason.getId());
        }
    }

    /**
     * Text of the checked reason, or "" when none has been checked.
     */
    public String getCheckedContent() {
        return mChecked == null ? "" : mChecked.getText();
    }

    public interface OnCheckChangeListener {
        void onCheckChange(int checkedId);
    }
}
