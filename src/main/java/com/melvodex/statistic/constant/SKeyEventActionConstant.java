/*
 * Source-retention annotation that holds the action names the helpers write into each record's
 * action field; the annotation is not kept in class files, but its constants are still compiled
 * in.
 */
package com.melvodex.statistic.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SKeyEventActionConstant {
    /* Statistics Keys */
    // 阅读进度事件
    String READ_PROGRESS = "read_completion";
    //More实时触发事件
    String MORE_PAGE = "page_loading";
    //静态点击事件
    String ITEM_CLICK = "content_click";
    //静态展示事件
    String ITEM_SHOWN = "content_display";
    //停留时长事件
    String DURATION = "stay_duration";
    //错误事件
    String ERROR_EVENT = "error_event";
    //自定义事件
    String SELF_EVENT = "self_event";
    //背景退出事件
    String BACKGROUND_EVENT = "background_event";
}
