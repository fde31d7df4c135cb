/*
 * Holds one recommended item read by Gson: a data string, header and poster fields, and a nested
 * RecommandDataExt parsed from the data_ext object. Every field has only a getter, so the item
 * keeps the values exactly as received.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 首页推荐
 */
public class IndexRecommend implements Serializable {
    private String data;
    @SerializedName("inner_header")
    private String innerHeader;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_role")
    private String userRole;
    @SerializedName("data_ext")
    private RecommandDataExt dataExt;

    public String getData() {
        return data;
    }

    public String getInnerHeader() {
        return innerHeader;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getUserRole() {
        return userRole;
    }

    public RecommandDataExt getDataExt() {
        return dataExt;
    }
}
