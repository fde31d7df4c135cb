package com.melvodex.app.constant;

/**
 * Declaration order fixes each constant's ordinal(), so reordering changes those values.
 */
public enum ItemType {
    CASE,           // 案例列表
    ARTICLE,        // 文章列表
    PHOTO,          // 图集列表
    TOPIC_ANSWER,    //话题回答列表
}
