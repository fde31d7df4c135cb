/*
 * Carries the common reply fields inherited from BaseResponse plus one TopicCollectionAnswersData
 * payload, exposed through a plain getter and setter.
 */
package com.melvodex.app.topics.entity.response;

import com.melvodex.app.net.response.BaseResponse;

public class TopicsCollectionAnswersResponse extends BaseResponse {

    private TopicCollectionAnswersData data;

    public TopicCollectionAnswersData getData() {
        return data;
    }

    public void setData(TopicCollectionAnswersData data) {
        this.data = data;
    }

}
