package com.melvodex.app.entity.event;

/**
 * 发布了图片
 */
public class YourPhotoPublishEvent {
}
