/*
 * Pairs a GuideTagInfo with a list of CaseFilterEntity child tags. Both are null until set, and
 * the list is the reference passed in, not a copy.
 */
package com.melvodex.app.entity;

import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.List;

public class GuideTag {
    private GuideTagInfo info;
    private List<CaseFilterEntity> sonTags;

    public List<CaseFilterEntity> getSonTags() {
        return sonTags;
    }

    public void setSonTags(List<CaseFilterEntity> sonTags) {
        this.sonTags = sonTags;
    }

    public GuideTagInfo getInfo() {
        return info;
    }

    public void setInfo(GuideTagInfo info) {
        this.info = info;
    }
}
