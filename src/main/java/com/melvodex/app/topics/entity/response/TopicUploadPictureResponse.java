/*
 * Carries the common reply fields inherited from BaseResponse plus one TopicUploadPictureData
 * payload, through a plain getter and setter.
 */
package com.melvodex.app.topics.entity.response;

import com.melvodex.app.net.response.BaseResponse;

public class TopicUploadPictureResponse extends BaseResponse {

    private TopicUploadPictureData data;

    public TopicUploadPictureData getData() {
        return data;
    }

    public void setData(TopicUploadPictureData data) {
        this.data = data;
    }

}
