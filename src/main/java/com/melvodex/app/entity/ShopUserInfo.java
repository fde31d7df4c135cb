/*
 * Holds a shop's profile as parsed by Gson, with snake_case keys such as shop_id and tb_shop_id
 * mapped through @SerializedName and role_desc parsed into a nested UserRoleDesc. All fields are
 * read-only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 店铺资料
 */
public class ShopUserInfo implements Serializable {
    @SerializedName("shop_id")
    private String shopId;
    @SerializedName("tb_shop_id")
    private String tbShopId;
    private String cover;
    private String introduction;
    @SerializedName("shop_url")
    private String shopUrl;
    private String tel;
    /**
     * vip is a string here, while is_online becomes the boolean online; the two flags therefore
     * need different checks.
     */
    private String vip;
    @SerializedName("is_online")
    private boolean online;
    /**
     * Null when the JSON has no role_desc object, so callers should check before reading from it.
     */
    @SerializedName("role_desc")
    private UserRoleDesc roleDesc;
    private String name;
    private String address;
    private String role;
    private String type;

    public String getShopId() {
        return shopId;
    }

    public String getTbShopId() {
        return tbShopId;
    }

    public String getCover() {
        return cover;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getTel() {
        return tel;
    }

    public String getVip() {
        return vip;
    }

    public boolean isOnline() {
        return online;
    }

    public UserRoleDesc getRoleDesc() {
        return roleDesc;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getRole() {
        return role;
    }

    public String getType() {
        return type;
    }
}
