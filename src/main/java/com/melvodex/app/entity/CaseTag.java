/*
 * A filter group: a key and a name, plus its options as CaseFilterEntity items.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 案例筛选标签
 */
public class CaseTag implements Serializable {
    /**
     * JSON son_tags; null when the JSON omits it.
     */
    @SerializedName("son_tags")
    private List<CaseFilterEntity> sonTags;
    private String key;
    private String name;

    public List<CaseFilterEntity> getSonTags() {
        return sonTags;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
