/*
 * Holds one item of a special topic's content list, read by Gson. It mixes an int typeId and
 * viewType with string fields for author, counts and text, a nested PictureInfo, a commodity Jump
 * and an IndexRecommendTag from the index module. info and viewType have setters, so code can
 * attach a picture or choose a view type after parsing; the rest are read-only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.casephoto.PictureInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 专题内容
 */
public class SubjectContentItem implements Serializable {
    /**
     * An int, unlike the string type_id in MyMessage, SearchShop and SearchUser; a missing key
     * leaves 0.
     */
    @SerializedName("type_id")
    private int typeId;
    private String data;
    private String title;
    @SerializedName("title_label")
    private String titleLabel;
    private String cover;
    private String author;
    private String authorid;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_role")
    private String userRole;
    @SerializedName("inner_header")
    private String innerHeader;
    @SerializedName("click_num")
    private String clickNum;
    @SerializedName("sharing_num")
    private String sharingNum;
    private PictureInfo info;
    /**
     * Lists of strings; each stays null when its key is absent from the JSON.
     */
    private List<String> participants;
    private List<String> thumbs;
    private com.melvodex.app.commodity.entity.Jump jump;
    /**
     * Fully qualified to the index module's IndexRecommendTag, not the class of the same name in
     * this package, which declares no fields.
     */
    @SerializedName("tag_jump")
    private com.melvodex.app.module.index.model.IndexRecommendTag tagJump;
    /**
     * Settable after parsing, so a caller can assign a value for items whose JSON lacks view_type.
     */
    @SerializedName("view_type")
    private int viewType;
    private String id;
    private String type;
    private String subject;
    private String summary;
    @SerializedName("tag_name")
    private String tagName;

    public int getTypeId() {
        return typeId;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleLabel() {
        return titleLabel;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getInnerHeader() {
        return innerHeader;
    }

    public String getClickNum() {
        return clickNum;
    }

    public String getSharingNum() {
        return sharingNum;
    }

    public PictureInfo getInfo() {
        return info;
    }

    public void setInfo(PictureInfo info) {
        this.info = info;
    }

    public List<String> getParticipants() {
        return participants;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public com.melvodex.app.commodity.entity.Jump getJump() {
        return jump;
    }

    public com.melvodex.app.module.index.model.IndexRecommendTag getTagJump() {
        return tagJump;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSubject() {
        return subject;
    }

    public String getSummary() {
        return summary;
    }

    public String getTagName() {
        return tagName;
    }
}
