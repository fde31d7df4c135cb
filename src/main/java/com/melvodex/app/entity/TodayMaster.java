/*
 * Holds a featured user entry read by Gson: case_id, case_type, user_id, user_pic and user_name
 * map through @SerializedName, while pic, type, title, url and alpha match their own names. Every
 * field is a read-only string, so any numeric use needs parsing first.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 今日达人
 */
public class TodayMaster implements Serializable {
    @SerializedName("case_id")
    private String caseId;
    @SerializedName("case_type")
    private String caseType;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_pic")
    private String userPic;
    private String pic;
    private String type;
    private String title;
    private String url;
    @SerializedName("user_name")
    private String userName;
    /**
     * Kept as text exactly as received; nothing here converts it.
     */
    private String alpha;

    public String getCaseId() {
        return caseId;
    }

    public String getCaseType() {
        return caseType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public String getAlpha() {
        return alpha;
    }
}
