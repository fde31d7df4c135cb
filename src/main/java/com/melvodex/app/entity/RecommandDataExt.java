package com.melvodex.app.entity;

/**
 * 推荐内容的扩展数据（caseId、type 等同 DataExt）
 */
public class RecommandDataExt extends DataExt {
}
