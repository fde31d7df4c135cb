/*
 * Thin static wrappers over the GrowingIO analytics singleton: they store the user's id and name
 * as people variables and set or clear the tracked user id.
 */
package com.melvodex.app.common.util;

import com.growingio.android.sdk.collection.GrowingIO;

public class GrowingIOUtil {

    public static void setUserProperty(String userId, String userName){
        GrowingIO instance = GrowingIO.getInstance();
        instance.setPeopleVariable("user_id", userId);
        instance.setPeopleVariable("user_name", userName);
    }

    public static void setUserId(String userId){
        GrowingIO.getInstance().setUserId(userId);
    }

    public static void clearUserId(){
        GrowingIO.getInstance().clearUserId();
    }
}
