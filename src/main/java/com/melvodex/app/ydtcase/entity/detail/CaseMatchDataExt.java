/*
 * Gson model for the data_ext part of a NewCaseMatch. It maps relate_sharings to a map of
 * PictureSharing keyed by string, and tag_list to a list of RecordTag.
 */
package com.melvodex.app.ydtcase.entity.detail;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.pictureupload.PictureSharing;
import com.melvodex.app.pictureupload.RecordTag;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CaseMatchDataExt implements Serializable{
    @SerializedName("relate_sharings")
    private Map<String, PictureSharing> relateSharings;
    @SerializedName("tag_list")
    private List<RecordTag> tagList;

    public List<RecordTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<RecordTag> tagList) {
        this.tagList = tagList;
    }

    public Map<String, PictureSharing> getRelateSharings() {
        return relateSharings;
    }

    public void setRelateSharings(Map<String, PictureSharing> relateSharings) {
        this.relateSharings = relateSharings;
    }

}
