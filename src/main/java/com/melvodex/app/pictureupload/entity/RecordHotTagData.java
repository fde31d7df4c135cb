/*
 * Holds the RecordTag list carried inside a RecordHotTagResponse; the list stays null until set.
 */
package com.melvodex.app.pictureupload.entity;

import com.melvodex.app.pictureupload.RecordTag;

import java.util.List;

public class RecordHotTagData {

    private List<RecordTag> tags;

    public List<RecordTag> getTags() {
        return tags;
    }

    public void setTags(List<RecordTag> tags) {
        this.tags = tags;
    }
}
