/*
 * Combines an EditText and a tip TextView, both inflated from a layout, into one text block.
 * Tapping the tip hides the tip, shows the editor and passes the EditText to an optional listener.
 * Until then, or while the trimmed text is blank, isTip is true and getContent yields an empty
 * string instead of the typed text.
 */
package com.melvodex.app.widget.richediter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;

/**
 * 富文本的EditText
 */
public class RichEditText extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private EditText mEtContent;
    private TextView mTvTip;
    private OnClickContentListener mOnClickContentListener;

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.rich_edittext_layout, this);
        // The inflated layout must leave the EditText at index 0 and the tip at index 1, or these
        // casts throw ClassCastException.
        mEtContent = (EditText) getChildAt(0);
        mTvTip = (TextView) getChildAt(1);

        mTvTip.setOnClickListener(this);
    }

    public boolean isTip() {

        // A visible tip counts as tip state even if text was set. Text of only spaces, such as "
        // ", counts too.
        return mTvTip.getVisibility() == View.VISIBLE || TextUtils.isEmpty(mEtContent.getText().toString().trim());
    }

    public String getContent() {

        if (isTip()) {
            return "";
        }
        // The text is returned untrimmed, so surrounding spaces are kept.
        return mEtContent.getText().toString();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);

        mTvTip.setVisibility(GONE);
        mEtContent.setVisibility(VISIBLE);

        if (mOnClickContentListener != null) {
            mOnClickContentListener.onClickContent(mEtContent);
        }
    }

    public EditText getContentEditText() {

        return this.mEtContent;
    }

    public void setOnClickContentListener(OnClickContentListener onClickContentListener) {
        mOnClickContentListener = onClickContentListener;
    }

    public interface OnClickContentListener {

        void onClickContent(EditText editText);
    }
}
