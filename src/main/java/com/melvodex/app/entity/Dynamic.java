/*
 * Gson model of one entry in a user's activity feed: type id, target data, image, creation time,
 * counts, subject, content, message, favtimes, DataExt ids, ShareInfo for sharing and a list of
 * PhotoMatch images. created is a long, while views, replies, sharingNum and favtimes stay
 * strings. It has getters only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 用户动态
 */
public class Dynamic implements Serializable {
    @SerializedName("type_id")
    private String typeId;
    private String data;
    private String image;
    /**
     * A long; if the JSON omits it, it stays 0.
     */
    private long created;
    private String views;
    private String replies;
    @SerializedName("sharing_num")
    private String sharingNum;
    /**
     * A list of PhotoMatch objects, unlike the single image string above; it is null when omitted.
     */
    private List<PhotoMatch> images;
    @SerializedName("data_ext")
    private DataExt dataExt;
    /**
     * JSON share_info, read as a ShareInfo object.
     */
    @SerializedName("share_info")
    private ShareInfo shareInfo;
    private String subject;
    private String content;
    private String message;
    private String favtimes;

    public String getTypeId() {
        return typeId;
    }

    public String getData() {
        return data;
    }

    public String getImage() {
        return image;
    }

    public long getCreated() {
        return created;
    }

    public String getViews() {
        return views;
    }

    public String getReplies() {
        return replies;
    }

    public String getSharingNum() {
        return sharingNum;
    }

    public List<PhotoMatch> getImages() {
        return images;
    }

    public DataExt getDataExt() {
        return dataExt;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }

    public String getFavtimes() {
        return favtimes;
    }
}
