/*
 * Holds one index feed item as Gson reads it from JSON. @SerializedName maps snake_case keys such
 * as type_id, img_info and zan_num onto camelCase fields, and unannotated fields such as data,
 * title, pid and last_id are matched by their own names. Every field has a plain getter and
 * setter. The one exception is getIntTypeId, which parses the string type id into an int.
 * Implementing Serializable allows Java serialization, but that also requires the runtime type of
 * each non-transient field to be serializable.
 */
package com.melvodex.app.module.index.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.commodity.entity.Jump;
import com.melvodex.app.entity.RecommandDataExt;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.topics.entity.TopicAnserAttachMent;

import java.io.Serializable;
import java.util.List;

public class IndexEntity implements Serializable {

    /**
     * Kept as the raw string from type_id; getIntTypeId gives the numeric view of it.
     */
    @SerializedName("type_id")
    private String typeId;

    /**
     * Stays a plain string, unlike dataExt, which Gson builds into a RecommandDataExt from the
     * data_ext object.
     */
    private String data;
    private String title;
    private String cover;
    /**
     * Gson builds the img_info object into an IndexPhotoInfo, which carries normal_image and a
     * nested data object.
     */
    @SerializedName("img_info")
    private IndexPhotoInfo imgInfo;
    private String author;
    private String authorid;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_role")
    private String userRole;
    @SerializedName("inner_header")
    private String innerHeader;
    private String summary;
    /**
     * Stored as strings, while zanNum, replies and favtimes further down are ints that Gson parses
     * as numbers.
     */
    @SerializedName("sharing_num")
    private String sharingNum;
    @SerializedName("click_num")
    private String clickNum;
    private String subtype;
    @SerializedName("case_type")
    private String caseType;
    private String tagname;
    /**
     * Built from the tag_jump object into an IndexRecommendTag instead of being kept as text.
     */
    @SerializedName("tag_jump")
    private IndexRecommendTag tagJump;
    @SerializedName("title_label")
    private String titleLabel;
    private String subtitle;
    private String name;
    @SerializedName("data_ext")
    private RecommandDataExt dataExt;
    private String date;
    private Jump jump;
    /**
     * Filled from is_like and read through isLike; it is a separate flag from zan, which comes
     * from is_zan.
     */
    @SerializedName("is_like")
    private boolean like;

    private String pid;
    private List<TopicAnserAttachMent> attachments;//讨论回复的图片
    public String getTypeId() {
        return typeId;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either case returns 0. Any other value must be
     * a plain integer: "12" gives 12, while "abc" or " 12" makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getIntTypeId() {
        if (TextUtils.isEmpty(typeId)) {
            return 0;
        }
        return Integer.parseInt(typeId);
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public IndexPhotoInfo getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(IndexPhotoInfo imgInfo) {
        this.imgInfo = imgInfo;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getInnerHeader() {
        return innerHeader;
    }

    public void setInnerHeader(String innerHeader) {
        this.innerHeader = innerHeader;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSharingNum() {
        return sharingNum;
    }

    public void setSharingNum(String sharingNum) {
        this.sharingNum = sharingNum;
    }

    public String getClickNum() {
        return clickNum;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public IndexRecommendTag getTagJump() {
        return tagJump;
    }

    public void setTagJump(IndexRecommendTag tagJump) {
        this.tagJump = tagJump;
    }

    public String getTitleLabel() {
        return titleLabel;
    }

    public void setTitleLabel(String titleLabel) {
        this.titleLabel = titleLabel;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public RecommandDataExt getDataExt() {
        return dataExt;
    }

    public void setDataExt(RecommandDataExt dataExt) {
        this.dataExt = dataExt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public Jump getJump() {
        return jump;
    }

    public void setJump(Jump jump) {
        this.jump = jump;
    }

    /**
     * These ints stay 0 when their keys are absent from the JSON.
     */
    @SerializedName("zan_num")
    private int zanNum;
    private int replies;
    /**
     * Read through isZan, not through a getter named after the JSON key.
     */
    @SerializedName("is_zan")
    private boolean zan;
    private int favtimes;
    @SerializedName("date_diff")
    private String dateDiff;
    @SerializedName("share_info")
    private ShareInfo shareInfo;
    @SerializedName("from_title")
    private String fromTitle;
    /**
     * The field name already equals the JSON key, so it needs no annotation; its accessors keep
     * the underscore too.
     */
    private String last_id;

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getFavtimes() {
        return favtimes;
    }

    public void setFavtimes(int favtimes) {
        this.favtimes = favtimes;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getDateDiff() {
        return dateDiff;
    }

    public void setDateDiff(String dateDiff) {
        this.dateDiff = dateDiff;
    }

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public void setAttachments(List<TopicAnserAttachMent> attachments) {
        this.attachments = attachments;
    }

    public List<TopicAnserAttachMent> getAttachments() {
        return attachments;
    }

    /**
     * Neither field is annotated, so Gson sets them only if the JSON has keys with these exact
     * names; otherwise they stay 0 and false until a setter runs.
     */
    private int collapsedHeight;
    private boolean isExpand;

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * The parameter is named expand, so it writes the isExpand field without needing this.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }
}
