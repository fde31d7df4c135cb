/*
 * Carries one recommended article parsed from JSON. Snake_case keys are mapped to fields through
 * @SerializedName. Every field has only a getter except like, which is the one value that can be
 * changed after parsing.
 */
package com.melvodex.app.module.index.model;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.RecommandDataExt;

import java.io.Serializable;

/**
 * A recommended article of a user's article list.
 */
public class IndexRecommend implements Serializable {

	private String id;

	private String type;

	private String subtype;

	private String data;

	private String subject;

	private String summary;

	private String cover;

	@SerializedName("tag_name")
	private String tagName;

	private String author;

	private String authorid;

	@SerializedName("user_pic")
	private String userPic;

	@SerializedName("user_role")
	private String userRole;

	@SerializedName("inner_header")
	private String innerHeader;

	/**
	 * The counts stay strings exactly as the reply sends them, so any arithmetic on them has to
	 * parse them first.
	 */
	@SerializedName("click_num")
	private String clickNum;

	@SerializedName("sharing_num")
	private String sharingNum;

	/**
	 * This is read from "is_like". A reply without that key leaves it false, because a missing
	 * primitive keeps its field default.
	 */
	@SerializedName("is_like")
	private boolean like;

	@SerializedName("data_ext")
	private RecommandDataExt dataExt;

	/**
	 * The tag's target, with its own type and data, is a separate object from tagName and is read
	 * from "tag_jump".
	 */
	@SerializedName("tag_jump")
	private IndexRecommendTag tagJump;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getSubtype() {
		return subtype;
	}

	public String getData() {
		return data;
	}

	public String getSubject() {
		return subject;
	}

	public String getSummary() {
		return summary;
	}

	public String getCover() {
		return cover;
	}

	public String getTagName() {
		return tagName;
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

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public RecommandDataExt getDataExt() {
		return dataExt;
	}

	public IndexRecommendTag getTagJump() {
		return tagJump;
	}
}
