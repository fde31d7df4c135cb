/*
 * Extends BaseResponse with a data object that holds the collection list.
 */
package com.melvodex.app.collection.entity.response;

import com.melvodex.app.net.response.BaseResponse;

public class YDTCollectionListResponse extends BaseResponse {
    private YDTCollectionListData data;

    public YDTCollectionListData getData() {
        return data;
    }

    public void setData(YDTCollectionListData data) {
        this.data = data;
    }
}
