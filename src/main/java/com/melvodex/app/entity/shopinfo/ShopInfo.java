/*
 * Shop address from a map search, filled field by field through setters. pname, cityname and
 * adname have setters but no getters, so only id, name and address can be read back from this
 * class.
 */
package com.melvodex.app.entity.shopinfo;

import java.io.Serializable;

/**
 * 地图搜到的店铺地址
 */
public class ShopInfo implements Serializable {
    private String pname;
    private String cityname;
    private String adname;
    private String id;
    private String name;
    private String address;

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
