// Stand-in for AwesomeText (com.jmpergar.awesometext, not on Maven Central): once a TextView (or EditText) is
// set, every part of its text that matches a registered regex is drawn as the view its ViewSpanRenderer makes
// (rendered into an ImageSpan), and is re-rendered whenever the text changes. A renderer that is also a
// ViewSpanClickListener hears taps on its spans.
package com.jmpergar.awesometext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AwesomeTextHandler {

    public interface ViewSpanRenderer {
        View getView(String text, Context context);
    }

    public interface ViewSpanClickListener {
        void onClick(String text, Context context);
    }

    private final Map<Pattern, ViewSpanRenderer> mRenderers = new LinkedHashMap<>();
    private TextView mView;
    private boolean mApplying;

    public AwesomeTextHandler addViewSpanRenderer(String pattern, ViewSpanRenderer renderer) {
        mRenderers.put(Pattern.compile(pattern), renderer);
        return this;
    }

    public void setView(TextView view) {
        mView = view;
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mApplying) {
                    applySpans(s);
                }
            }
        });
        CharSequence text = view.getText();
        if (text instanceof Spannable) {
            applySpans((Spannable) text);
        } else if (text != null && text.length() > 0) {
            Spannable spannable = new SpannableString(text);
            applySpans(spannable);
            view.setText(spannable);
        }
    }

    private void applySpans(Spannable text) {
        mApplying = true;
        try {
            for (RenderedSpan span : text.getSpans(0, text.length(), RenderedSpan.class)) {
                text.removeSpan(span);
            }
            for (ClickSpan span : text.getSpans(0, text.length(), ClickSpan.class)) {
                text.removeSpan(span);
            }
            Context context = mView.getContext();
            String string = text.toString();
            for (Map.Entry<Pattern, ViewSpanRenderer> entry : mRenderers.entrySet()) {
                Matcher matcher = entry.getKey().matcher(string);
                while (matcher.find()) {
                    if (matcher.end() == matcher.start()) {
                        continue;
                    }
                    String match = matcher.group();
                    Bitmap bitmap = render(entry.getValue().getView(match, context));
                    if (bitmap == null) {
                        continue;
                    }
                    text.setSpan(new RenderedSpan(context, bitmap), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (entry.getValue() instanceof ViewSpanClickListener) {
                        text.setSpan(new ClickSpan((ViewSpanClickListener) entry.getValue(), match),
                                matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (!(mView instanceof EditText)) {
                            mView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                }
            }
        } finally {
            mApplying = false;
        }
    }

    private static Bitmap render(View view) {
        if (view == null) {
            return null;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static class RenderedSpan extends ImageSpan {
        RenderedSpan(Context context, Bitmap bitmap) {
            super(context, bitmap);
        }
    }

    private static class ClickSpan extends ClickableSpan {
        private final ViewSpanClickListener mListener;
        private final String mText;

        ClickSpan(ViewSpanClickListener listener, String text) {
            mListener = listener;
            mText = text;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(mText, widget.getContext());
        }
    }
}
