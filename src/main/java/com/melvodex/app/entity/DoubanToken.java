/*
 * Gson-mapped token response for a Douban account: the access and refresh tokens, the Douban user
 * name and id, and the expiry value. Every value, including expires_in, is kept as the String
 * received, and nothing here converts or checks it.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;

public class DoubanToken {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("douban_user_name")
    private String doubanUserName;
    @SerializedName("douban_user_id")
    private String doubanUserId;
    /**
     * The expires_in key maps to expiresId. Its getter and setter keep that spelling, so callers
     * use getExpiresId.
     */
    @SerializedName("expires_in")
    private String expiresId;
    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDoubanUserName() {
        return doubanUserName;
    }

    public void setDoubanUserName(String doubanUserName) {
        this.doubanUserName = doubanUserName;
    }

    public String getDoubanUserId() {
        return doubanUserId;
    }

    public void setDoubanUserId(String doubanUserId) {
        this.doubanUserId = doubanUserId;
    }

    public String getExpiresId() {
        return expiresId;
    }

    public void setExpiresId(String expiresId) {
        this.expiresId = expiresId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

}
