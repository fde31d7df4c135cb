/*
 * Response data that adds a list of RecordTag entries to whatever BaseData carries; the list stays
 * null until set.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.pictureupload.RecordTag;

import java.io.Serializable;
import java.util.List;

public class YDTCollectionKeyWordData extends BaseData implements Serializable {
    private List<RecordTag> tags;

    public List<RecordTag> getTags() {
        return tags;
    }

    public void setTags(List<RecordTag> tags) {
        this.tags = tags;
    }
}
