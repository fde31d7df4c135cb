package com.melvodex.app.entity.event;

/**
 * 发布了文章
 */
public class YourArticlePublishEvent {
}
