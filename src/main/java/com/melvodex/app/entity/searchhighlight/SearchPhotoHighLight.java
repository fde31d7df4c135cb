/*
 * Gson model of highlighted photo search text; its single field maps from the case_content JSON
 * key.
 */
package com.melvodex.app.entity.searchhighlight;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 搜索结果里图片的高亮文字
 */
public class SearchPhotoHighLight implements Serializable {
    @SerializedName("case_content")
    private String caseContent;

    public String getCaseContent() {
        return caseContent;
    }
}
