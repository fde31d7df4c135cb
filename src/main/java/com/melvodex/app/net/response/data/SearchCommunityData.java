/*
 * Search result payload that combines a SearchResultCount from "count" with matching Community
 * threads from "threads". It uses the same count type as the shop and worthiness search payloads.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.Community;
import com.melvodex.app.entity.SearchResultCount;

import java.util.List;

/**
 * 搜索社区帖子
 */
public class SearchCommunityData extends BaseData {

    /**
     * This is filled from "count" and stays null if the response has no count block.
     */
    private SearchResultCount count;
    private List<Community> threads;

    public SearchResultCount getCount() {
        return count;
    }

    public void setCount(SearchResultCount count) {
        this.count = count;
    }

    public List<Community> getThreads() {
        return threads;
    }

    public void setThreads(List<Community> threads) {
        this.threads = threads;
    }
}
