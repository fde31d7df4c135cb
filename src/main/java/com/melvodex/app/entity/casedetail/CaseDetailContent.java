/*
 * A content block whose type string tells whether text or imageInfo carries the data; only setters
 * are declared here, so nothing in this class reads the values back.
 */
package com.melvodex.app.entity.casedetail;

import com.google.gson.annotations.SerializedName;

/**
 * 案例详情的一段内容：文字（desc）或图片
 */
public class CaseDetailContent {
    private String type;
    private String text;
    /**
     * Gson maps the JSON key image_info onto imageInfo, while type and text use their own field
     * names as keys.
     */
    @SerializedName("image_info")
    private CaseDetailContentImage imageInfo;

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageInfo(CaseDetailContentImage imageInfo) {
        this.imageInfo = imageInfo;
    }
}
