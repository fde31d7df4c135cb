/*
 * Represents one history entry as a bean that Gson fills from JSON. Flat display fields such as
 * title, cover, author and the counts arrive as Strings, while tag_jump and data_ext are parsed
 * into nested IndexRecommendTag and RecommandDataExt objects. Fields with @SerializedName read
 * snake_case keys; the rest, including authorid and tagname, read keys spelled exactly like the
 * field. The accessors only store and return values, so formatting, parsing and null handling fall
 * to callers. Unlike Reward and PhotoMatch, this class is not Serializable.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.module.index.model.IndexRecommendTag;

public class UserHistory {

	@SerializedName("type_id")
	private String typeId;
	/**
	 * 跳转到产品页的id
	 */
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
	 * The counts sharing_num and click_num stay Strings and are returned unchanged, with no
	 * default when a key is missing.
	 */
	@SerializedName("sharing_num")
	private String sharingNum;
	@SerializedName("click_num")
	private String clickNum;
	private String tagname;

	/**
	 * Parsed by Gson as a nested IndexRecommendTag object, so the tag_jump value must be a JSON
	 * object or null; a plain string there makes parsing fail.
	 */
	@SerializedName("tag_jump")
	private IndexRecommendTag tagJump;
	
	@SerializedName("data_ext")
	private RecommandDataExt dataExt;

	public String getTypeId() {
		return typeId;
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

	public String getTagname() {
		return tagname;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	/**
	 * @return the tagJump
	 */
	public IndexRecommendTag getTagJump() {
		return tagJump;
	}

	/**
	 * @param tagJump
	 *            the tagJump to set
	 */
	public void setTagJump(IndexRecommendTag tagJump) {
		this.tagJump = tagJump;
	}

	/**
	 * @return the dataExt
	 */
	public RecommandDataExt getDataExt() {
		return dataExt;
	}

	/**
	 * @param dataExt the dataExt to set
	 */
	public void setDataExt(RecommandDataExt dataExt) {
		this.dataExt = dataExt;
	}

}
