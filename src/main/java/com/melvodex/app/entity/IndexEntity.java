/*
 * Holds one recommended item as parsed by Gson. It has string ids, counts and text, plus a nested
 * tag jump, related sharings, a list of images and extra data. Only getIntTypeId derives a value;
 * every other member is a plain get/set pair. Because the class is Serializable, its nested types
 * must also be Serializable for Java serialization of an instance to succeed.
 */
package com.melvodex.app.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐数据
 */
public class IndexEntity implements Serializable {
    @SerializedName("type_id")
    private String typeId;
    private String data;
    private String title;
    private String cover;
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
     * Counts are kept as the strings sent, so any arithmetic on them needs parsing first.
     */
    @SerializedName("sharing_num")
    private String sharingNum;
    @SerializedName("click_num")
    private String clickNum;
    private String subtype;
    @SerializedName("case_type")
    private String caseType;
    private String tagname;
    @SerializedName("tag_jump")
    private IndexRecommendTag tagJump;
    @SerializedName("title_label")
    private String titleLabel;
    private String subtitle;
    private String recommend_title;

    // 相关晒
    private List<RelateSharing> sharings;

    /**
     * IndexItem.getPhotos reads this list. It places the first vertical image on the left and
     * needs at least three entries.
     */
    private List<IndexPhotoRecommand> images;

    /**
     * Both dataExt and the image layout come from snake_case keys. The int layout defaults to 0
     * when images_layout is missing.
     */
    @SerializedName("data_ext")
    private RecommandDataExt dataExt;
    /**
     * 图片布局
     */
    @SerializedName("images_layout")
    private int imageLayout;

    public String getTypeId() {
        return typeId;
    }

    /**
     * A null or empty typeId gives 0; otherwise Integer.parseInt is used. For example, "3" gives
     * 3, and a non-numeric value such as "x" throws NumberFormatException.
     */
    public int getIntTypeId(){
       return TextUtils.isEmpty(typeId)?0:Integer.parseInt(typeId);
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

    public List<RelateSharing> getSharings() {
        return sharings;
    }

    public void setSharings(List<RelateSharing> sharings) {
        this.sharings = sharings;
    }

    public List<IndexPhotoRecommand> getImages() {
        return images;
    }

    public void setImages(List<IndexPhotoRecommand> images) {
        this.images = images;
    }


    public RecommandDataExt getDataExt() {
        return dataExt;
    }

    public void setDataExt(RecommandDataExt dataExt) {
        this.dataExt = dataExt;
    }

    public int getImageLayout() {
        return imageLayout;
    }

    public void setImageLayout(int imageLayout) {
        this.imageLayout = imageLayout;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    public void setRecommend_title(String recommend_title) {
        this.recommend_title = recommend_title;
    }
}
