/*
 * A tag record whose keyword, subtitle and tag_type carry @Expose while tagid and checked do not,
 * so a Gson configured to require the annotation skips those two.
 */
package com.melvodex.app.pictureupload;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RecordTag implements Serializable {
    @Expose
    private String keyword;
    @Expose
    private String subtitle;
    @Expose
    private String tag_type;

    private String tagid;

    /**
     * Plain boolean, so it reads false until setChecked is called.
     */
    private boolean checked;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }
}
