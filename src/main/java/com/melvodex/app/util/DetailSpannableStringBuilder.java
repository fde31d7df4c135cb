/*
 * Turns an HTML string into styled text: Html.fromHtml parses it, each URLSpan is replaced by a
 * DetailUrlSpan with the same url over the same range, and then each match of LINK_ICON is covered
 * by an ImageSpan drawn from R.drawable.icon_link.
 */
package com.melvodex.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import com.melvodex.app.R;
import com.melvodex.app.widget.DetailUrlSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailSpannableStringBuilder {
    /**
     * Compiled as a regex, where the parentheses form a group, so the matched text is "#link" and
     * the ImageSpan covers those five characters.
     */
    private static final String LINK_ICON = "(#link)";

    /**
     * 把传入的html字串转换为 可处理点击事件以及 图文混排的 spannable字串
     *
     * @param text
     * @return
     */
    public static SpannableStringBuilder translateToSpannableString(Context context, String text) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(Html.fromHtml(text));
        URLSpan[] urlSpans = strBuilder.getSpans(0, strBuilder.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            // Start and end are read before removeSpan, because a removed span no longer has a
            // position and getSpanStart would return -1.
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            strBuilder.removeSpan(span);
            // getSpans returns its array before the loop starts, so removing spans inside the loop
            // does not change what it visits.
            strBuilder.setSpan(new DetailUrlSpan(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 添加link 图标 样式
        addLinkIcon(context, strBuilder);
        return strBuilder;
    }

    /**
     * 在文本中添加相应link图标
     *
     * @param context
     * @param builder
     */
    private static void addLinkIcon(Context context, SpannableStringBuilder builder) {
        Matcher matcher = Pattern.compile(LINK_ICON).matcher(builder);
        while (matcher.find()) {
            matcher.group(0);
            int start = matcher.start();
            int end = matcher.end();

            // The drawable is cast to BitmapDrawable, so icon_link must be a bitmap resource; the
            // bitmap is fetched again for each match.
            Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_link)).getBitmap();
            if (bitmap != null) {
                ImageSpan linkSpan = new ImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE);
                builder.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
