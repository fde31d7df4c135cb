/*
 * A community tag: tagid and name, plus a selected flag that arrives as is_selected and that
 * setSelected can change after parsing.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 社区标签
 */
public class CommunityTag implements Serializable {
    private String tagid;
    private String name;
    @SerializedName("is_selected")
    private boolean selected;

    public String getTagid() {
        return tagid;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
