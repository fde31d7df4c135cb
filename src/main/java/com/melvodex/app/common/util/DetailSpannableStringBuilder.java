/*
 * Turns HTML text into a styled string for detail views: links parsed from the HTML get
 * DetailUrlSpan in place of URLSpan, and each "#link" in the text is drawn as the link icon.
 * translateToSpannableString only swaps the spans, while showWithLink also puts "#link " in front
 * of each link and attaches a click listener with a position, so the icon appears before every
 * link.
 */
package com.melvodex.app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.melvodex.app.R;
import com.melvodex.app.widget.DetailUrlSpan;
import com.melvodex.app.widget.DetailUrlSpanClickListener;
import com.melvodex.app.widget.VerticalImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailSpannableStringBuilder {

    /**
     * As a regex the parentheses form a group, so the pattern matches the five characters "#link"
     * and not the parentheses.
     */
    private static final String LINK_ICON = "(#link)";
    public static SpannableStringBuilder translateToSpannableString(Context mContext, String source) {

        SpannableStringBuilder spannable = new SpannableStringBuilder(Html.fromHtml(source));
        URLSpan[] myURLSpan = spannable.getSpans(0, spannable.length(), URLSpan.class);

        URLSpan urlSpan;
        int start;
        int end;

        //处理url链接
        for (int i = 0; i < myURLSpan.length; i++) {
            urlSpan = myURLSpan[i];
            // Offsets are read before removeSpan, because a removed span no longer reports its
            // start and end.
            start = spannable.getSpanStart(urlSpan);
            end = spannable.getSpanEnd(urlSpan);
            spannable.removeSpan(urlSpan);
            spannable.setSpan(new DetailUrlSpan(urlSpan.getURL()),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        addLinkIcon(mContext, spannable);
        return spannable;
    }

    private static void addLinkIcon(Context mContext, SpannableStringBuilder spannable) {
        //添加指定图片
        Pattern pt = Pattern.compile(LINK_ICON);
        Matcher mc = pt.matcher(spannable);
        // Each match gets an image span over exactly those five characters, so the letters are
        // drawn as the icon; text that already contained "#link" gets the icon too.
        while (mc.find()) {
            mc.group(0);
            int start = mc.start();
            int end = mc.end();
            Drawable db = mContext.getResources().getDrawable(R.drawable.icon_link);
            // The drawable is cast to BitmapDrawable, so icon_link has to be a bitmap resource.
            Bitmap bitmap = ((BitmapDrawable) db).getBitmap();
            if (bitmap != null) {
                VerticalImageSpan imageSpan = new VerticalImageSpan(mContext,bitmap);
                spannable.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }


    /**
     *
     * @param mContext
     * @param source 原字符串
     * @param callback 对应于 DetailUrlSpan 的点击回调
     * @param position 点击回调所返回的位置字段
     * @return
     */
    public static SpannableStringBuilder showWithLink(Context mContext, String source,
                                                      DetailUrlSpanClickListener callback, int position) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(Html.fromHtml(source));

        URLSpan[] myURLSpan = spannable.getSpans(0, spannable.length(), URLSpan.class);
        DetailUrlSpan urlSpan;
        int start;
        int end;

        URLSpan myUrlSpan;
        // Spans were collected before any insert; each insert shifts the spans still attached
        // after it, and start and end are read fresh on each pass, so later links keep correct
        // positions.
        for (int i = 0; i < myURLSpan.length; i++) {
            myUrlSpan = myURLSpan[i];
            start = spannable.getSpanStart(myUrlSpan);
            end = spannable.getSpanEnd(myUrlSpan);
            //先去掉原来的 url
            spannable.removeSpan(myUrlSpan);

            //再次插入"#link"--> 注意空格
            spannable.insert(start, "#link ");
            urlSpan = new DetailUrlSpan(myUrlSpan.getURL());
            //设置自定义的 url 点击
            urlSpan.setUrlClickListener(callback);
            urlSpan.setPosition(position);
            // end was read before the insert, so the six inserted characters are added back: a
            // link "abc" at 10..13 becomes "#link abc" spanning 10..19, and addLinkIcon then
            // covers 10..15 with the icon, leaving the space.
            spannable.setSpan(urlSpan, start, end + "#link ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        addLinkIcon(mContext, spannable);
        return spannable;
    }
}
