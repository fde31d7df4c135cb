package com.melvodex.app.entity.event;

/**
 * 关注的标签改变
 */
public class FollowTagChangeEvent extends BaseMsgEvent {
}
