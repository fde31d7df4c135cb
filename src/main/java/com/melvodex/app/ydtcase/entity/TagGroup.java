/*
 * Serializable holder for a named group of CaseFilterEntity tags; serializing it works only if the
 * list and its entries are serializable too.
 */
package com.melvodex.app.ydtcase.entity;

import java.io.Serializable;
import java.util.List;

public class TagGroup implements Serializable {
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
