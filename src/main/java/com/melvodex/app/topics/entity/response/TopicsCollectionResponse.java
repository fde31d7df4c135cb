/*
 * Carries the common reply fields inherited from BaseResponse plus one TopicsCollectionData
 * payload, through a getter and setter.
 */
package com.melvodex.app.topics.entity.response;

import com.melvodex.app.net.response.BaseResponse;

public class TopicsCollectionResponse extends BaseResponse {

    private TopicsCollectionData data;

    public TopicsCollectionData getData() {
        return data;
    }

    public void setData(TopicsCollectionData data) {
        this.data = data;
    }
}
