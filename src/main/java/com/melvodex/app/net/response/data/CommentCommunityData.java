/*
 * Response payload that Gson fills from the JSON key "posts" as CommentCommunity items; the getter
 * returns that list, or null if absent.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.CommentCommunity;

import java.util.List;

public class CommentCommunityData extends BaseData {
    private List<CommentCommunity> posts;

    public List<CommentCommunity> getPosts() {
        return posts;
    }

    public void setPosts(List<CommentCommunity> posts) {
        this.posts = posts;
    }
}
