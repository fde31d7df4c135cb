package com.melvodex.app.common.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo sign-in token between shares, in its own SharedPreferences file.
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    /**
     * Stores the token (uid, token, refresh token, expiry time). A null token, or one without a
     * token string, leaves the stored one alone.
     */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null || TextUtils.isEmpty(token.getToken())) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        pref.edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putString(KEY_REFRESH_TOKEN, token.getRefreshToken())
                .putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
                .apply();
    }

    /**
     * The stored token, or null if none was stored.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String accessToken = pref.getString(KEY_ACCESS_TOKEN, "");
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(pref.getString(KEY_UID, ""));
        token.setToken(accessToken);
        token.setRefreshToken(pref.getString(KEY_REFRESH_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_TIME, 0));
        return token;
    }
}
