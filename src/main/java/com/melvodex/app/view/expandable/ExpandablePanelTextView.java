/*
 * Shows comment text capped at three lines, with a toggle below it that expands or collapses the
 * text. bindData picks the starting state from an estimated line count without animation, while
 * toggle taps animate through ExpandableTextView. The expanded flag and the collapsed height are
 * kept by the listener, not by this view, so each tap reads them back through
 * OnExpandablePanelTextViewListener and reports changes to it. A panel without a listener ignores
 * taps.
 */
package com.melvodex.app.view.expandable;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;

public class ExpandablePanelTextView extends LinearLayout {
    /**
     * Text whose estimated line count exceeds this value is clipped and gets the toggle.
     */
    private static final int MAX_ALLOW_LINE_COUNT = 3;
    private ExpandableTextView mTvContent;
    private TextView mTvToggle;
    private OnExpandablePanelTextViewListener mListener;
    /**
     * Set in the instance initializer, which runs before any constructor body, and used for the
     * content and toggle padding in bindData.
     */
    private int mPadding7dp;
    /**
     * Taken from the content view the first time a width is measured, then reused.
     */
    private Paint mPaint;

    public ExpandablePanelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandablePanelTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    public ExpandablePanelTextView(Context context) {
        this(context, null);
    }

    public ExpandablePanelTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    {
        mPadding7dp = PixelUtil.dpToPx(7);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.view_panel_expand_textview, this);
        setOrientation(VERTICAL);
        // The children exist once inflate returns, and onFinishInflate does not run for a view
        // built in code, so the lookups run here as well.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvContent = (ExpandableTextView) findViewById(R.id.tv_content);
        mTvToggle = (TextView) findViewById(R.id.tv_toggle);
        mTvToggle.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    // onExpandLoad reports the current state: true means expanded, so the tap
                    // collapses; false means the tap expands.
                    if (mListener.onExpandLoad()) {
                        closePanel();
                    } else {
                        expandPanel();
                    }
                }
            }
        });
    }

    public void bindData(String content, boolean isExpand) {
        if (!isExpand) {
            // Example: empty content splits into one empty piece, so there are no newlines, and it
            // measures 0px wide, giving 0 lines; the panel is then hidden below.
            int lines = getActuallyLines(content);
            if (lines <= MAX_ALLOW_LINE_COUNT) {
                // Short text gets a line cap equal to its own estimate, and no toggle.
                mTvContent.setTheMaxLine(lines);
                mTvToggle.setVisibility(GONE);
                mTvContent.collapseWithoutAnim();
            } else {
                mTvContent.setTheMaxLine(MAX_ALLOW_LINE_COUNT);
                mTvToggle.setVisibility(VISIBLE);
                mTvToggle.setText(R.string.comment_content_expand_true);
                mTvContent.collapseWithoutAnim();
            }
            // The collapsed height is reset to 0 on every collapsed bind. expandPanel later takes
            // the height from the listener, and records the current height first if the listener
            // holds 0.
            mTvContent.setCollapsedHeight(0);
            mTvContent.setText(content);
            // With 0 lines the line cap is also 0, which makes ExpandableTextView measure itself 0
            // high while collapsed; hiding the panel removes the rest of its space as well.
            if (lines == 0) {
                if (getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                }
            } else {
                if (getVisibility() == GONE) {
                    setVisibility(VISIBLE);
                }
            }
        } else {
            mTvToggle.setVisibility(VISIBLE);
            mTvToggle.setText(R.string.comment_content_expand_false);
            // Expanded bind: the line cap is removed and the toggle shows the collapse text, with
            // no animation.
            mTvContent.setTheMaxLine(Integer.MAX_VALUE);
            mTvContent.setText(content);
            mTvContent.expandWithoutAnim();
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
        }

        // The padding follows the toggle. When the toggle is shown, the 7dp gap sits on the
        // toggle, with 14dp on its right; otherwise the gap sits under the text.
        if (mTvToggle.getVisibility() == VISIBLE) {
            mTvContent.setPadding(0, 0, 0, 0);
            mTvToggle.setPadding(0, mPadding7dp, 2 * mPadding7dp, mPadding7dp);
        } else {
            mTvContent.setPadding(0, 0, 0, mPadding7dp);
        }

    }

    /**
     * Order matters: the collapsed height is captured from the current, still collapsed, content
     * height before expand() runs, because expand() animates from that height up to the full
     * measured height. setExpanded copies the listener's flag, which is false on this path, so
     * expand() is not refused as already expanded.
     */
    private void expandPanel() {
        if (mListener != null) {
            mTvToggle.setText(R.string.comment_content_expand_false);
            if (mListener.onCollapsedHeightLoad() == 0) {
                mListener.onCollapsedHeightChanged(mTvContent.getHeight());
            }
            mTvContent.setCollapsedHeight(mListener.onCollapsedHeightLoad());
            mTvContent.setExpanded(mListener.onExpandLoad());
            mTvContent.expand();
            mListener.onExpandChange(true);
        }
    }

    /**
     * changeMaxLine only stores 3 without applying it, so the text keeps all its lines while the
     * height animates down. collapse() applies the three-line cap when the animation ends.
     */
    private void closePanel() {
        if (mListener != null) {
            mTvToggle.setText(R.string.comment_content_expand_true);
            mTvContent.changeMaxLine(MAX_ALLOW_LINE_COUNT);
            mTvContent.setCollapsedHeight(mListener.onCollapsedHeightLoad());
            mTvContent.setExpanded(mListener.onExpandLoad());
            mTvContent.collapse();
            mListener.onExpandChange(false);
        }
    }

    /**
     * The width of the whole text on one line is divided by the available width, rounded up, plus
     * one line per newline. Example: 2500px over 1000px with one newline gives 2 + 1 + 1 = 4.
     * getTextViewWidth must be positive.
     */
    private int getActuallyLines(String content) {
        String[] array = content.split("\n");
        int enterNum = 0;
        if (array.length > 0) {
            enterNum = array.length - 1;
        }
        // Example: on a 1080px-wide screen at density 3, 18dp is 54px, so the width is 1080 - 108
        // = 972px.
        int viewWidth = getTextViewWidth();
        int length = getTextLength(content);
        if (length % viewWidth == 0) {
            return length / viewWidth + enterNum;
        } else {
            return length / viewWidth + 1 + enterNum;
        }
    }

    private int getTextViewWidth() {
        int width = Global.getScreenSize(getContext())[0] - PixelUtil.dip2px(getContext(), 18) * 2;
        return width;
    }

    /**
     * Measures the bounds of the whole string as one run with the content view's paint; line
     * breaks are counted separately by getActuallyLines.
     */
    private int getTextLength(String text) {
        Rect rect = new Rect();
        if (mPaint == null) {
            mPaint = mTvContent.getPaint();
        }
        mPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    public void setListener(OnExpandablePanelTextViewListener listener) {
        mListener = listener;
    }

    /**
     * Holds the panel's state for it. onExpandLoad and onCollapsedHeightLoad are read on every
     * toggle, onCollapsedHeightChanged receives the first measured collapsed height, and
     * onExpandChange reports the new state once an animation has started.
     */
    public interface OnExpandablePanelTextViewListener {
        boolean onExpandLoad();

        int onCollapsedHeightLoad();

        void onCollapsedHeightChanged(int originalHeight);

        void onExpandChange(boolean isExpand);
    }
}
