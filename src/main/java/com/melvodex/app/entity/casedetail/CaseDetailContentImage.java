package com.melvodex.app.entity.casedetail;

/**
 * 案例详情内容里的图片
 */
public class CaseDetailContentImage {
}
