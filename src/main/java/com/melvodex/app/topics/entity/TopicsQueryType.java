/*
 * Picks which set of topics a list shows, and travels as the "queryType" Intent extra.
 */
package com.melvodex.app.topics.entity;

import java.io.Serializable;

public enum TopicsQueryType implements Serializable{
    AllTopics, //所有圈子
    MyTopics, //我创建的 + 我关注的圈子
}
