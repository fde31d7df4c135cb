/*
 * Small factory helpers that wrap an image path, a page URL or plain text into Weibo SDK share
 * objects.
 */
package com.melvodex.app.share;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.utils.Utility;
import com.melvodex.app.R;

public class WBShareUtil {

    public static ImageObject getImageObj(String imagePath) {
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = imagePath;
        return imageObject;
    }

    public static WebpageObject getWebpageObj(Context ctx, String url) {
        WebpageObject mediaObject = new WebpageObject();
        // Each call gets a fresh GUID as identify. Title, description and default text are left
        // empty, and the app's ic_ydt drawable becomes the thumbnail.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "";
        mediaObject.description = "";

        // 设置缩略图
        Drawable d = ctx.getResources().getDrawable(R.drawable.ic_ydt);
        // The cast requires R.drawable.ic_ydt to load as a BitmapDrawable; any other drawable type
        // throws ClassCastException here.
        BitmapDrawable bd = (BitmapDrawable) d;

        mediaObject.setThumbImage(bd.getBitmap());
        mediaObject.actionUrl = url;
        mediaObject.defaultText = "";
        return mediaObject;
    }

    public static TextObject getTextObj(String txt) {
        TextObject textObject = new TextObject();
        textObject.text = txt;
        return textObject;
    }
}
