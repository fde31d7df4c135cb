package com.melvodex.app.entity.casedetail;

/**
 * 案例草稿
 */
public class Draft {
}
