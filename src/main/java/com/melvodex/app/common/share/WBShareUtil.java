package com.melvodex.app.common.share;

import com.sina.weibo.sdk.api.TextObject;

public class WBShareUtil {

    /**
     * The text part of a Weibo share.
     */
    public static TextObject getTextObj(String txt) {
        TextObject textObject = new TextObject();
        textObject.text = txt;
        return textObject;
    }
}
