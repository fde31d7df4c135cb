/*
 * Holds one case record as Gson reads it: annotated fields take the snake_case JSON keys named in
 * @SerializedName, and the rest take keys matching their own names. Fields absent from the JSON
 * stay null, false or 0. Most values, counts included, are kept as strings, while the zan count is
 * an int and the like and zan flags are booleans. Some fields have setters so callers can change
 * them after parsing; the rest stay as parsed.
 */
package com.melvodex.app.ydtcase.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.searchhighlight.SearchCaseHighLight;

import java.io.Serializable;

/**
 * A case (article): what the lists show (title, pictures, author, counts, search highlight) and
 * the house facts the detail and the editor use.
 */
public class CaseEntity implements Serializable {

	/**
	 * Read from the JSON key group_id; it has no setter, so it stays as parsed.
	 */
	@SerializedName("group_id")
	private String groupId;

	private int type;

	private String title;

	private String summary;

	private String content;

	private String image;

	private String cover;

	@SerializedName("header_image")
	private String headerImage;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("user_name")
	private String userName;

	@SerializedName("user_pic")
	private String userPic;

	@SerializedName("user_role")
	private String userRole;

	@SerializedName("follow_status")
	private String followStatus;

	/**
	 * size, style, area and budget each pair with an Id field. Only the text side has a setter, so
	 * setting the text leaves the parsed id unchanged.
	 */
	private String size;

	@SerializedName("size_id")
	private String sizeId;

	private String style;

	@SerializedName("style_id")
	private String styleId;

	private String area;

	@SerializedName("area_id")
	private String areaId;

	private String budget;

	@SerializedName("budget_id")
	private String budgetId;

	@SerializedName("relation_designer")
	private String relationDesigner;

	@SerializedName("designer_name")
	private String designerName;

	@SerializedName("decoration_id")
	private String decorationId;

	@SerializedName("decoration_name")
	private String decorationName;

	private String original;

	@SerializedName("last_edited")
	private String lastEdited;

	private String views;

	@SerializedName("sharing_num")
	private String sharingNum;

	@SerializedName("comment_num")
	private String commentNum;

	@SerializedName("like_num")
	private String likeNum;

	/**
	 * Gson fills like from is_like and zan from is_zan; their getters are isLike and isZan.
	 */
	@SerializedName("is_like")
	private boolean like;

	@SerializedName("is_zan")
	private boolean zan;

	/**
	 * Unlike the other counts this is an int, so a missing key reads as 0 rather than null.
	 */
	@SerializedName("zan_num")
	private int zanNum;

	/**
	 * Serializing this object also serializes highlight, so whenever it is set,
	 * SearchCaseHighLight must be serializable too or writing fails with NotSerializableException.
	 */
	private SearchCaseHighLight highlight;

	public String getGroupId() {
		return groupId;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public String getCover() {
		return cover;
	}

	public String getHeaderImage() {
		return headerImage;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public String getFollowStatus() {
		return followStatus;
	}

	/**
	 * Stored as a string, and any value is accepted unchecked.
	 */
	public void setFollowStatus(String followStatus) {
		this.followStatus = followStatus;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSizeId() {
		return sizeId;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getStyleId() {
		return styleId;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getBudget() {
		return budget;
	}

	public void setBudget(String budget) {
		this.budget = budget;
	}

	public String getBudgetId() {
		return budgetId;
	}

	public String getRelationDesigner() {
		return relationDesigner;
	}

	public void setRelationDesigner(String relationDesigner) {
		this.relationDesigner = relationDesigner;
	}

	public String getDesignerName() {
		return designerName;
	}

	public void setDesignerName(String designerName) {
		this.designerName = designerName;
	}

	public String getDecorationId() {
		return decorationId;
	}

	public void setDecorationId(String decorationId) {
		this.decorationId = decorationId;
	}

	public String getDecorationName() {
		return decorationName;
	}

	public void setDecorationName(String decorationName) {
		this.decorationName = decorationName;
	}

	public String getOriginal() {
		return original;
	}

	public String getLastEdited() {
		return lastEdited;
	}

	public String getViews() {
		return views;
	}

	public String getSharingNum() {
		return sharingNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public String getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}

	public boolean isLike() {
		return like;
	}

	/**
	 * Changes only the flag; likeNum is left as it was.
	 */
	public void setLike(boolean like) {
		this.like = like;
	}

	public boolean isZan() {
		return zan;
	}

	/**
	 * Changes only the flag; zanNum keeps its value until setZanNum is called.
	 */
	public void setZan(boolean zan) {
		this.zan = zan;
	}

	public int getZanNum() {
		return zanNum;
	}

	public SearchCaseHighLight getHighlight() {
		return highlight;
	}

	/**
	 * Takes a string and parses it: "12" sets 12, while null, "", "1.5" or a value beyond int
	 * range throws NumberFormatException and leaves zanNum unchanged.
	 */
	public void setZanNum(String zanNum) {
		this.zanNum = Integer.parseInt(zanNum);
	}
}
