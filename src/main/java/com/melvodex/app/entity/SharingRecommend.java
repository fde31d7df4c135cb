/*
 * Holds a recommendation block: an id and title, a list of avatar strings and a list of
 * RelateSharing items from the commodity package. Either list is null if the JSON omits it.
 */
package com.melvodex.app.entity;

import com.melvodex.app.commodity.entity.RelateSharing;
import java.io.Serializable;
import java.util.List;

/**
 * 晒单推荐
 */
public class SharingRecommend implements Serializable {
    private List<String> avatars;
    private List<RelateSharing> sharings;
    private String id;
    private String title;

    public List<String> getAvatars() {
        return avatars;
    }

    public List<RelateSharing> getSharings() {
        return sharings;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
