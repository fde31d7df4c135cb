/*
 * Response payload whose "threads" array Gson decodes into Community items; the getter returns the
 * stored list, or null when missing.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.Community;

import java.util.List;

public class CommunityListData extends BaseData {
    private List<Community> threads;

    public List<Community> getThreads() {
        return threads;
    }

    public void setThreads(List<Community> threads) {
        this.threads = threads;
    }
}
