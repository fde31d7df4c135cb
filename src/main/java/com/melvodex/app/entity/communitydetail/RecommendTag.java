package com.melvodex.app.entity.communitydetail;

import java.io.Serializable;

/**
 * 达人说推荐标签
 */
public class RecommendTag implements Serializable {
}
