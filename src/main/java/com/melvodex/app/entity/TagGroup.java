/*
 * Holds a named group of child filter entries as plain get/set pairs with no checks; the list is
 * null until it is set or parsed.
 */
package com.melvodex.app.entity;

import java.io.Serializable;
import java.util.List;

//标签组
public class TagGroup implements Serializable{
   private String name;
   private List<CaseFilterEntity> sonTags;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CaseFilterEntity> getSonTags() {
        return sonTags;
    }

    public void setSonTags(List<CaseFilterEntity> sonTags) {
        this.sonTags = sonTags;
    }
}
