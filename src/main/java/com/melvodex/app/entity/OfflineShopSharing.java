/*
 * Holds an offline shop item's cover, price and title; price is a string, so any formatting or
 * arithmetic belongs to the caller.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 线下店的商品
 */
public class OfflineShopSharing implements Serializable {
    private String cover;
    private String price;
    private String title;

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
