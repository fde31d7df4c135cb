/*
 * Gson-mapped record for one comment on a case. It holds who wrote it and when, its text, and
 * optional data that ties it to a picture: a match flag, the matched image, an ask point and that
 * image's size as a PictureInfo. Fields without @SerializedName take their JSON key from the field
 * name, so group_id, user_pic and the like must keep their underscored spelling. The annotated
 * fields can be renamed in Java as long as the annotation keeps the key.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.casephoto.PictureInfo;

public class CaseComment {

    /**
     * The JSON key is "case", which is a Java keyword, so the field needs another name and the
     * annotation maps the key to it.
     */
    @SerializedName("case")
    private CaseForComment caseForComment;

	/**
	 * Ids, times and the match flag are all raw Strings, and nothing in this class parses or
	 * checks them.
	 */
	private String group_id;
	private String pid;
	private String user_id;
	private String content;
	private String created;
	/**
	 * 图片
	 */
	private String user_pic;
	/**
	 * 作者
	 */
	private String user_name;
	
	/**
	 * 是否可关联图片
	 */
	@SerializedName("for_match")
	private String forMacth;

	/**
	 * 关联的图片
	 */
	@SerializedName("for_match_image")
	private String forMacthImage;
	private String ask;
	/**
	 * 提问指针信息
	 */
	@SerializedName("ask_point")
	private AskPoint askPoint;
	/**
	 * 提问指针对应的图片大小
	 */
	@SerializedName("for_match_size")
	private PictureInfo forMacthSize;

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getPid() {
		return pid;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getContent() {
	
		return content;
	}

	public String getCreated() {
		return created;
	}

	public String getUser_pic() {
		return user_pic;
	}

	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public CaseForComment getCaseForComment() {
		return caseForComment;
	}

	public void setCaseForComment(CaseForComment caseForComment) {
		this.caseForComment = caseForComment;
	}

	public String getForMacth() {
		return forMacth;
	}

	public void setForMacth(String forMacth) {
		this.forMacth = forMacth;
	}

	public String getForMacthImage() {
		return forMacthImage;
	}

	public void setForMacthImage(String forMacthImage) {
		this.forMacthImage = forMacthImage;
	}

	public String getAsk() {
		return ask;
	}

	public void setAsk(String ask) {
		this.ask = ask;
	}

	public AskPoint getAskPoint() {
		return askPoint;
	}

	public void setAskPoint(AskPoint askPoint) {
		this.askPoint = askPoint;
	}

	public PictureInfo getForMacthSize() {
		return forMacthSize;
	}

	public void setForMacthSize(PictureInfo forMacthSize) {
		this.forMacthSize = forMacthSize;
	}
}
