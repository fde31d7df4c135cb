/*
 * Holds one search suggestion: the word, the search text, a highlight string and type info mapped
 * from snake_case JSON keys. word and local have setters, so code can change them after parsing or
 * fill in entries itself.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 搜索下拉提示词
 */
public class SearchDrapItem implements Serializable {
    private String word;
    private String search;
    private String highlight;
    @SerializedName("type_id")
    private String typeId;
    /**
     * An int flag set through setLocal; Gson leaves it 0 when the JSON has no local key.
     */
    private int local;
    @SerializedName("local_type")
    private int localType;
    @SerializedName("type_name")
    private String typeName;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSearch() {
        return search;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getLocal() {
        return local;
    }

    public void setLocal(int local) {
        this.local = local;
    }

    public int getLocalType() {
        return localType;
    }

    public String getTypeName() {
        return typeName;
    }
}
