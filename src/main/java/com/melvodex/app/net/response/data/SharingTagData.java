/*
 * Response payload that Gson fills from the JSON key "tags" as SharingTag items; the getter
 * returns that list, or null if absent.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.SharingTag;

import java.util.List;

public class SharingTagData extends BaseData {

    private List<SharingTag> tags;

    public SharingTagData() {
    }

    public List<SharingTag> getTags() {
        return tags;
    }

    public void setTags(List<SharingTag> tags) {
        this.tags = tags;
    }
}
