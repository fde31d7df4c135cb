/*
 * Holds the RecordTag list returned by a tag search together with an integer allow_add value.
 */
package com.melvodex.app.pictureupload.entity;

import com.melvodex.app.pictureupload.RecordTag;

import java.util.List;

public class SearchPhotoTagData {
    private List<RecordTag> tags;
    /**
     * An int rather than a boolean; it reads 0 unless set.
     */
    private int allow_add;

    public int getAllow_add() {
        return allow_add;
    }

    public void setAllow_add(int allow_add) {
        this.allow_add = allow_add;
    }

    public List<RecordTag> getTags() {
        return tags;
    }

    public void setTags(List<RecordTag> tags) {
        this.tags = tags;
    }
}
