package com.melvodex.app.entity.uc;

/**
 * 设计师主页列表的空头部
 */
public class EmptyHeader {
}
