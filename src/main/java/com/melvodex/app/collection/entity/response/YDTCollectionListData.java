/*
 * Wraps the list of YDTCollectionListItem entries read from a collection-list response. The list
 * stays null when the JSON has no list key.
 */
package com.melvodex.app.collection.entity.response;

import com.melvodex.app.collection.entity.YDTCollectionListItem;
import com.melvodex.app.net.response.data.BaseData;

import java.util.List;

public class YDTCollectionListData extends BaseData {
    private List<YDTCollectionListItem> list;

    public List<YDTCollectionListItem> getList() {
        return list;
    }

    public void setList(List<YDTCollectionListItem> list) {
        this.list = list;
    }
}
