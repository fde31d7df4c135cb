/*
 * Serializable tag record holding id, category and name strings, each with a plain getter and
 * setter.
 */
package com.melvodex.app.entity.communitydetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 标签
public class WothinessHeaderTag implements Serializable {

    private String tagid;// 标签id
    @SerializedName("class")
    private String classX;// 标签分类
    private String name;// 标签名字

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagid() {
        return tagid;
    }

    public String getClassX() {
        return classX;
    }

    public String getName() {
        return name;
    }

}
