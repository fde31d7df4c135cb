package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 推荐内容的标签跳转
 */
public class IndexRecommendTag implements Serializable {
}
