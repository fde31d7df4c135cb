/*
 * Holds a shop in search results: data, name, typeId, avatar, role and introduction as strings,
 * with highlight parsed into the nested SearchShopHighLight type instead of the SearchHighLight
 * used for trials and topics. Only type_id and user_role need @SerializedName; the rest match JSON
 * keys by field name. All fields are read-only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.searchhighlight.SearchShopHighLight;
import java.io.Serializable;

/**
 * 搜索结果里的店铺
 */
public class SearchShop implements Serializable {
    private String data;
    private String name;
    @SerializedName("type_id")
    private String typeId;
    private String avatar;
    @SerializedName("user_role")
    private String userRole;
    private String introduction;
    private SearchShopHighLight highlight;

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getIntroduction() {
        return introduction;
    }

    public SearchShopHighLight getHighlight() {
        return highlight;
    }
}
