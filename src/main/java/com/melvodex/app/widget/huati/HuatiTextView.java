package com.melvodex.app.widget.huati;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melvodex.app.common.util.CommonUtil;
import com.melvodex.app.widget.AppTextView;
import com.melvodex.app.widget.PhotoDetailDescTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text view for photo and diary descriptions. Every topic written as "#topic#" becomes a
 * clickable HuatiSpan that passes the topic (with its '#' delimiters) to the span click listener.
 * Touches outside a topic are not consumed, so the row under the text still gets its click.
 */
public class HuatiTextView extends AppTextView {

    /** Colour of a search keyword or a server highlight inside the text. */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FFB000");
    private static final Pattern HUATI_PATTERN = Pattern.compile("#[^#]+#");

    private SpanClickListener mSpanClickListener;
    private boolean mLinkHit;

    public HuatiTextView(Context context) {
        super(context);
        init();
    }

    public HuatiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HuatiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // No selection background on a tapped topic.
        setHighlightColor(0);
    }

    public void setSpanClickListener(SpanClickListener spanClickListener) {
        mSpanClickListener = spanClickListener;
    }

    /**
     * Shows text with its topics clickable. maxLines above 0 limits the text to that many lines
     * with an ellipsis at the end; -1 (or any value below 1) shows all lines. Empty text hides
     * the view.
     */
    public void setHuatiText(String text, int maxLines) {
        if (TextUtils.isEmpty(text)) {
            showEmpty();
            return;
        }
        show(buildHuati(new SpannableStringBuilder(text)), maxLines);
    }

    /**
     * Same as setHuatiText(text, maxLines), and every occurrence of keyword is also coloured.
     * An empty keyword colours nothing.
     */
    public void setHuatiText(String text, int maxLines, String keyword) {
        if (TextUtils.isEmpty(text)) {
            showEmpty();
            return;
        }
        SpannableStringBuilder builder = buildHuati(new SpannableStringBuilder(text));
        if (!TextUtils.isEmpty(keyword)) {
            int from = 0;
            int index;
            while ((index = text.indexOf(keyword, from)) >= 0) {
                builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = index + keyword.length();
            }
        }
        show(builder, maxLines);
    }

    /**
     * Text from a search result. When isHighlight is true the text carries the server's
     * &lt;em&gt; marks, which are shown in the highlight colour; otherwise it is plain text.
     */
    public void setHuatiText(String text, int maxLines, boolean isHighlight) {
        if (!isHighlight) {
            setHuatiText(text, maxLines);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            showEmpty();
            return;
        }
        Spanned html = Html.fromHtml(CommonUtil.getSearchHighLight(text));
        show(buildHuati(new SpannableStringBuilder(html)), maxLines);
    }

    /**
     * Puts a HuatiSpan on every "#topic#" of the text. Topics do not overlap: "#a#b#" gives only
     * "#a#".
     */
    private SpannableStringBuilder buildHuati(SpannableStringBuilder builder) {
        Matcher matcher = HUATI_PATTERN.matcher(builder.toString());
        while (matcher.find()) {
            builder.setSpan(new HuatiSpan(matcher.group(0), mSpanClickListener), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private void show(SpannableStringBuilder builder, int maxLines) {
        setVisibility(VISIBLE);
        if (maxLines > 0) {
            setMaxLines(maxLines);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
        setText(new SpannableString(builder));
        setMovementMethod(PhotoDetailDescTextView.LocalLinkMovementMethod.getInstance());
        // setMovementMethod makes the view focusable and clickable; the row keeps those.
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }

    private void showEmpty() {
        setText("");
        setVisibility(GONE);
    }

    /**
     * A touch on a topic is handled here; any other touch is left to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        if (!(text instanceof Spannable) || getLayout() == null) {
            return false;
        }
        mLinkHit = false;
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = getLayout().getLineForVertical(y);
        int off = getLayout().getOffsetForHorizontal(line, x);
        HuatiSpan[] spans = (x < getLayout().getLineLeft(line) || x > getLayout().getLineRight(line))
                ? new HuatiSpan[0]
                : ((Spannable) text).getSpans(off, off, HuatiSpan.class);
        if (spans.length > 0) {
            mLinkHit = true;
            super.onTouchEvent(event);
        }
        return mLinkHit;
    }
}
