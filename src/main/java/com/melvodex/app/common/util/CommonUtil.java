/*
 * Turns search highlight markup into colored HTML and sets the look of follow buttons in three
 * screen variants. Each follow method takes the status as a string, treats null or empty as "0",
 * and writes background, icon and text resources onto the given views. The variants differ in
 * which statuses change the look, in how the icon changes and in which views must be non-null.
 */
package com.melvodex.app.common.util;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodex.app.R;

public class CommonUtil {

    //关键词替换成高亮显示
    public static String getSearchHighLight(String originText) {
        // Null or empty input returns "" rather than null.
        if (TextUtils.isEmpty(originText)) {
            return "";
        }
        // Only the <em> and </em> tags are rewritten, and the result is still HTML text:
        // "<em>sofa</em>" becomes sofa wrapped in a font tag colored #FFB000.
        return originText.replace("<em>", "<font color='#FFB000'>").replace("</em>", "</font>");
    }


    /**
     * 没有登录的处于"+ 关注" 状态
     * 0: 未关注
     * 1: 已关注
     * 2: 关注你
     * 3: 互相关注
     *
     * @param status
     * @param itemView (选填字段,用来改背景
     * @param image    关注按钮图标
     * @param text     关注文字
     */
    public static void setFollowStatus(String status, View itemView, ImageView image, TextView text) {
        // Defaulting to "0" also keeps the string switch below from receiving null, which would
        // throw a NullPointerException.
        if (TextUtils.isEmpty(status)) {
            status = "0";
        }

        int bgRes = R.drawable.follow_bg_normal, statusFlag = -1;

        //默认显示 + 号
        int imageRes = R.drawable.ic_add_black_24dp;

        //默认显示 关注
        int textRes = R.string.follow;

        // Strings other than "0" to "3" leave statusFlag at -1, which the next switch treats like
        // 0.
        switch (status) {
            case "0":
                statusFlag = 0;
                break;

            case "1":
                statusFlag = 1;
                break;

            case "2":
                statusFlag = 2;
                break;

            case "3":
                statusFlag = 3;
                break;

            default:
                break;
        }
        // Only 1 and 3 change the look; 2 (the other user follows you) keeps the plain follow text
        // with the plus icon.
        switch (statusFlag) {
            //已关注
            case 1:
                textRes = R.string.following;
                // -1 is a marker here, not a resource id: it tells the step below to hide the icon
                // instead of setting an image.
                imageRes = -1;
                bgRes = R.drawable.follow_bg_selected;
                break;

            //互相关注
            case 3:
                textRes = R.string.following_each_other;
                imageRes = -1;
                bgRes = R.drawable.follow_bg_selected;
                break;

            case 0:
            default:
                break;
        }
        //改变背景
        if (itemView != null) {
            itemView.setBackgroundResource(bgRes);
        }
        //改变ImageView
        if (imageRes == -1) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(imageRes);
        }
        text.setText(textRes);
    }


    /**
     * 案例详情页面建立状态
     *
     * @param status
     * @param text
     */
    public static void setFollowStatusForDetail(String status, View itemView, ImageView image, TextView text) {
        if (TextUtils.isEmpty(status)) {
            status = "0";
        }
        //默认显示 + 号
        int imageRes = R.drawable.ic_add_black_24dp;
        int textColorRes = R.color.orange_btn_font;
        int statusFlag = -1;

        int bgRes = R.drawable.add_follow_bg;
        //默认显示 关注
        int textRes = R.string.follow;
        switch (status) {
            case "0":
                statusFlag = 0;
                break;

            case "1":
                statusFlag = 1;
                break;

            case "2":
                statusFlag = 2;
                break;

            case "3":
                statusFlag = 3;
                break;

            default:
                break;
        }
        // As in setFollowStatus, only 1 and 3 switch to the followed look, but here the plus is
        // replaced by a check mark instead of being hidden, and the text color changes as well.
        switch (statusFlag) {
            //已关注
            case 1:
                textRes = R.string.following;
                textColorRes = R.color.font_secondary_color;
                bgRes = R.drawable.add_followed_bg;
                imageRes = R.drawable.ic_done_gray_18dp;
                break;

            //互相关注
            case 3:
                textRes = R.string.following_each_other;
                textColorRes = R.color.font_secondary_color;
                bgRes = R.drawable.add_followed_bg;
                imageRes = R.drawable.ic_done_gray_18dp;
                break;

            case 0:
            default:
                break;
        }
        // Unlike setFollowStatus, itemView is used without a null check, so every view argument
        // must be non-null.
        itemView.setBackgroundResource(bgRes);
        text.setText(textRes);
        // The color resource is resolved through the text view's own context, so no separate
        // Context parameter is needed.
        text.setTextColor(ContextCompat.getColor(text.getContext(), textColorRes));
        image.setImageResource(imageRes);
    }

    /**
     * 设置专题建立关注状态
     *
     * @param status
     * @param itemView
     * @param image
     * @param text
     */
    public static void setFollowStatusForTopic(String status, View itemView, ImageView image, TextView text) {
        if (TextUtils.isEmpty(status)) {
            status = "0";
        }
        //默认显示 + 号
        int imageRes = R.drawable.ic_add_white_24dp;
        String textColor = "#ffffff";

        int bgRes = R.drawable.add_follow_bg;
        //默认显示 关注
        int textRes = R.string.follow;
        // Only "1" switches to the followed look; every other value, including "3", keeps the
        // follow text with the white plus icon.
        switch (status) {
            case "0":
                break;

            case "1":
                textRes = R.string.following;
                imageRes = R.drawable.ic_done_gray_18dp;
                bgRes = R.drawable.add_followed_bg;
                textColor = "#969696";
                break;

            default:
                break;
        }
        itemView.setBackgroundResource(bgRes);
        text.setText(textRes);
        // Colors here are hex strings parsed at run time rather than color resources.
        text.setTextColor(Color.parseColor(textColor));
        image.setImageResource(imageRes);
    }

}
