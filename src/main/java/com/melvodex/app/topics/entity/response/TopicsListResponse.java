/*
 * Carries the common reply fields inherited from BaseResponse plus one TopicsListData payload,
 * through a getter and setter.
 */
package com.melvodex.app.topics.entity.response;

import com.melvodex.app.net.response.BaseResponse;

public class TopicsListResponse extends BaseResponse {

    private TopicsListData data;

    public TopicsListData getData() {
        return data;
    }

    public void setData(TopicsListData data) {
        this.data = data;
    }

}
