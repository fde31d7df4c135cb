/*
 * Holds the topic part of a collection response: the topic description, its share details, and
 * whether the topic still exists. Gson fills the fields and maps share_info and topic_exists by
 * their snake_case JSON keys.
 */
package com.melvodex.app.collection.entity.response;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.net.response.data.BaseData;
import com.melvodex.app.topics.entity.TopicDesc;

public class YDTCollectionData extends BaseData {
    private TopicDesc topic;
    @SerializedName("share_info")
    private ShareInfo shareInfo;
    @SerializedName("topic_exists")
    private boolean topicExists;

    public TopicDesc getTopic() {
        return topic;
    }

    public void setTopic(TopicDesc topic) {
        this.topic = topic;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public boolean isTopicExists() {
        return topicExists;
    }

    public void setTopicExists(boolean topicExists) {
        this.topicExists = topicExists;
    }
}
