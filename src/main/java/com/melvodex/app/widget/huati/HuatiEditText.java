/*
 * EditText that highlights every topic written between a pair of # characters by wrapping it in a
 * HuatiSpan. A TextWatcher added at construction calls setHuatiText after each edit. setHuatiText
 * rebuilds the whole text as a SpannableString with spans and writes it back. The watcher is
 * removed around that setText so the rewrite does not trigger itself again, and the caret is put
 * back afterwards.
 */
package com.melvodex.app.widget.huati;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 话题Editview
 *
 */
public class HuatiEditText extends EditText {

    /**
     * Caret end offset saved before the text is replaced, so it can be restored after setText
     * moves the caret.
     */
    private int mLastSelectPosition = 0;

    public HuatiEditText(Context context) {
        super(context);
        init();
    }

    public HuatiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HuatiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HuatiEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Only afterTextChanged acts, and it reruns the span pass on the whole current text.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
            setHuatiText(s.toString());
        }
    };

    /**
     * 添加 话题效果，检测是否有话题，有话题则高亮显示
     */
    public void setHuatiText(@NonNull String input) {
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // Without any # no topic can match, so the existing text is left as it is.
        if (!input.contains("#")) {
            return;
        }
        // Matches a # followed by one or more non-# characters and a closing #. For "#a#b#" it
        // yields only "#a#", because matching resumes after the closing #.
        Pattern pattern = Pattern.compile("#[^#]+#");
        Matcher matcher = pattern.matcher(input);

        SpannableString spannableString = new SpannableString(input);
        mLastSelectPosition = getSelectionEnd();
        while (matcher.find()) {
            String huati = matcher.group(0);
            int start = matcher.start();
            int end = matcher.end();
            // These spans are built without a click listener, so their onClick reports to no
            // listener.
            spannableString.setSpan(new HuatiSpan(huati), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        try {
            // Detaching the watcher first keeps setText from firing afterTextChanged and
            // re-entering this method.
            removeTextChangedListener(watcher);
            setText(spannableString);
            // Clamped to the input length in case the saved offset lies past the end of the new
            // text.
            setSelection(Math.min(mLastSelectPosition, input.length()));
            addTextChangedListener(watcher);
            // A highlight color of 0 is fully transparent, so selecting a span shows no highlight
            // background.
            setHighlightColor(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        addTextChangedListener(watcher);
    }
}
