package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 首页导航
 */
public class IndexNav implements Serializable {
}
