package com.melvodex.app.entity.uc;

/**
 * 设计师主页列表的结尾
 */
public class EndItem {
}
