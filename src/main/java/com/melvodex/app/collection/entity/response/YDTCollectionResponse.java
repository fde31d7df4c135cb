/*
 * Extends BaseResponse with a data object that holds one collection topic.
 */
package com.melvodex.app.collection.entity.response;

import com.melvodex.app.net.response.BaseResponse;

public class YDTCollectionResponse extends BaseResponse {
    private YDTCollectionData data;

    public YDTCollectionData getData() {
        return data;
    }

    public void setData(YDTCollectionData data) {
        this.data = data;
    }
}
