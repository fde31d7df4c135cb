/*
 * Turns user actions into numeric event codes. Detail views pass the viewed id to onEvent, and tag
 * clicks pass a source code with the tag id and name to onTagClickEvent. Each content kind pairs a
 * detail code ending in 2 with a tag code ending in 1: 202/201 for cases, 302/301 for sharing and
 * 1002/1001 for pictures.
 */
package com.melvodex.app.collect;

import android.content.Context;

public class CollectAgent {

    // 采集事件（空实现）
    public static void onEvent(Context context, int id, String value) {

    }

    // 案例详情
    public static void onCaseDetailEvent(Context context, String caseId) {
        onEvent(context, 202, caseId);
    }

    /**
     * Worthiness has detail code 402 but no tag-click method.
     */
    public static void onWorthinessDetailEvent(Context context, String worthId) {
        onEvent(context, 402, worthId);
    }

    // 乐图
    public static void onPictureDetailEvent(Context context, String pictureId) {
        onEvent(context, 1002, pictureId);
    }

    // 分享
    public static void onSharingDetailEvent(Context context, String sharingId) {
        onEvent(context, 302, sharingId);
    }

    // 案例标签
    public static void onCaseTagEvent(Context context, String tagId, String tagName) {
        onTagClickEvent(context, 201, tagId, tagName);
    }

    // 乐图
    public static void onPhotoTagEvent(Context context, String tagId, String tagName) {
        onTagClickEvent(context, 1001, tagId, tagName);
    }

    // 分享
    public static void onSharingTagEvent(Context context, String tagId, String tagName) {
        onTagClickEvent(context, 301, tagId, tagName);
    }

    // 点击标签
    private static void onTagClickEvent(Context context, int from, String tagId, String tagName) {

    }
}
