/*
 * Response payload that Gson fills from the key "list" as SubjectContentItem entries; the getter
 * returns the stored list, or null when missing.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.SubjectContentItem;

import java.util.List;

public class SpecialSubjectIndexData extends BaseData {

    private List<SubjectContentItem> list;

    public List<SubjectContentItem> getList() {
        return list;
    }

    public void setList(List<SubjectContentItem> list) {
        this.list = list;
    }
}
