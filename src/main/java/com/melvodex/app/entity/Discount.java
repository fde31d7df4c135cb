/*
 * One discount on a product; only its type string is read.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 商品优惠
 */
public class Discount implements Serializable {
    private String type;

    public String getType() {
        return type;
    }
}
