package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 商品所在的案例
 */
public class SimpleCase implements Serializable {
}
