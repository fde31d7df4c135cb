/*
 * Reports how far a user paged through a list. It buckets the pagination's current page into a
 * label and sends that label through UmengUtil.onEvent under the caller's event id and key.
 */
package com.melvodex.app.util;

import android.content.Context;

import com.melvodex.app.net.response.Pagination;

public class PageViewUtil {

    public static void pageView(Context context, Pagination pagination, String umengId, String key) {
        // A null pagination sends nothing.
        if (pagination != null) {
            int current = pagination.getCurrent();
            String valueStr = "1页";
            // The buckets are as follows. 0, 1 and negative values keep "1页"; 2 to 3 give "1页+"; 4
            // to 5 give "3页+"; 6 to 10 give "5页+"; 11 to 20 give "10页+"; anything above 20 gives
            // "20页+". For example, current 7 sends "5页+".
            if (current == 0) {
                valueStr = "1页";
            } else if (current > 1 && current <= 3) {
                valueStr = "1页+";
            } else if (current > 3 && current <= 5) {
                valueStr = "3页+";
            } else if (current > 5 && current <= 10) {
                valueStr = "5页+";
            } else if (current > 10 && current <= 20) {
                valueStr = "10页+";
            } else if (current > 20) {
                valueStr = "20页+";
            }
            UmengUtil.onEvent(context, umengId, key,  valueStr);
        }
    }
}
