/*
 * Sorts the current page of a pagination into a bucket label and reports it as an analytics event
 * through UmengUtil.
 */
package com.melvodex.app.common.util;

import android.content.Context;

import com.melvodex.app.net.response.Pagination;

public class PageViewUtil {

    public static void pageView(Context context, Pagination pagination, String eventId, String eventLabel) {
        // A null pagination sends no event.
        if (pagination != null) {
            int current = pagination.getCurrent();
            String pageName = "1页";
            // Pages 0 and 1, and negatives, keep "1页"; upper bounds are inclusive, so 3 gives
            // "1页+", 4 gives "3页+" and 7 gives "5页+".
            if (current == 0) {
                pageName = "1页";
            } else if (current > 1 && current <= 3) {
                pageName = "1页+";
            } else if (current > 3 && current <= 5) {
                pageName = "3页+";
            } else if (current > 5 && current <= 10) {
                pageName = "5页+";
            } else if (current > 10 && current <= 20) {
                pageName = "10页+";
            } else if (current > 20) {
                pageName = "20页+";
            }
            UmengUtil.onEvent(context, eventId, eventLabel, pageName);
        }
    }
}
