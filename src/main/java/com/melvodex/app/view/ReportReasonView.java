/*
 * A selectable report-reason row made of an icon followed by a text label. init inflates the
 * layout and reads the rrv_checked and rrv_reason XML attributes into fields. onFinishInflate
 * takes the first two children as the icon and the label and applies the stored text and checked
 * look. setChecked later switches both the icon and the text colour, and getText reads the label
 * back.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;

public class ReportReasonView extends LinearLayout {
    private ImageView mIvTarget;
    private TextView mTvReason;
    private boolean mChecked = false;
    private String mReason;

    public ReportReasonView(Context context) {
        super(context);
        // Passing null attrs makes obtainStyledAttributes return defaults, so the row starts
        // unchecked with a null reason.
        init(null);
    }

    public ReportReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ReportReasonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReportReasonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.report_reason_view, this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ReportReasonView, 0, 0);

        try {
            // recycle runs even if reading fails.
            mChecked = ta.getBoolean(R.styleable.ReportReasonView_rrv_checked, false);
            mReason = ta.getString(R.styleable.ReportReasonView_rrv_reason);
        } finally {
            ta.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Depends on child order: index 0 must be the ImageView and index 1 the TextView.
        mIvTarget = (ImageView) getChildAt(0);
        mTvReason = (TextView) getChildAt(1);

        mTvReason.setText(mReason);
        // Only the checked look is applied here. An unchecked row keeps the icon and colour from
        // the layout XML.
        if(mChecked) {
            mIvTarget.setImageResource(R.drawable.report_reason_selected);
            mTvReason.setTextColor(ContextCompat.getColor(getContext(),R.color.report_reason_selected));
        }
    }

    /**
     * Returns "" before onFinishInflate has found the label.
     */
    public String getText() {
        return mTvReason == null ? "" : mTvReason.getText().toString();
    }

    /**
     * Needs the views found in onFinishInflate, or it fails with a NullPointerException. Both
     * branches set the icon and the colour, so toggling back and forth always ends in a consistent
     * look.
     */
    public void setChecked(boolean checked) {
        mChecked = checked;
        if(mChecked) {
            mIvTarget.setImageResource(R.drawable.report_reason_selected);
            mTvReason.setTextColor(ContextCompat.getColor(getContext(),R.color.report_reason_selected));
        } else {
            mIvTarget.setImageResource(R.drawable.report_reason_normal);
            mTvReason.setTextColor(ContextCompat.getColor(getContext(),R.color.report_reason_normal));
        }
    }
}
