/*
 * Int codes for debug-tool list entries, gathered in an annotation with SOURCE retention so only
 * the constants survive compilation.
 */
package com.melvodex.app.debugable.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DebugToolItemType {
    /**二维码扫描 QR code scan*/
    int TYPE_QRSCAN = 1;
    /**切换host*/
    int TYPE_HOST_TOGGLE = 2;
    /**上传STS数据*/
    int TYPE_UPLOAD_STS = 3;
    /**补丁更新*/
    int TYPE_UPDATE_PATCH = 4;
}
