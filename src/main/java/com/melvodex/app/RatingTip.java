package com.melvodex.app;

import android.content.Context;

/**
 * Older name of com.melvodex.app.common.RatingTip; the same counters and dialog.
 */
public class RatingTip {

    public static void showRatingDailog(Context context, boolean isComment) {
        com.melvodex.app.common.RatingTip.showRatingDailog(context, isComment);
    }
}
