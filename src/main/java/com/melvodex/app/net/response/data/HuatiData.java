/*
 * Response payload pairing a TopicDesc from "topic" with a PhotoMatch list from "pics"; either one
 * is null when its key is missing.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.topics.entity.TopicDesc;

import java.util.List;

public class HuatiData extends BaseData {
    private TopicDesc topic;
    private List<PhotoMatch> pics;

    public HuatiData() {
    }

    public TopicDesc getTopic() {
        return topic;
    }

    public void setTopic(TopicDesc topic) {
        this.topic = topic;
    }

    public List<PhotoMatch> getPics() {
        return pics;
    }

    public void setPics(List<PhotoMatch> pics) {
        this.pics = pics;
    }
}
