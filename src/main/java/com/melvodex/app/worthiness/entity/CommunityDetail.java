/*
 * Carries one community post's detail as decoded by Gson: JSON keys either match field names
 * directly or are mapped by @SerializedName, and nested lists (images, sharings, tags, related
 * posts, reward users) plus a source-info object hang off the post. Nearly every scalar is kept as
 * the raw String from the payload. Only favtimes and zan_num are turned into int, by getters that
 * fall back to 0. Setters store values unchanged, so code reading a field back gets exactly what
 * was parsed or set.
 */
package com.melvodex.app.worthiness.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.common.util.StringUtil;
import com.melvodex.app.entity.Reward;

import java.io.Serializable;
import java.util.List;

/**
 * 有意帖子详情
 *
 */

public class CommunityDetail implements Serializable {

	/**
	 * Identifiers and counters here stay as unparsed Strings, so callers must convert them before
	 * any arithmetic or comparison. A key absent from the JSON leaves its field null.
	 */
	private String pid;
	private String fid;
	private String tid;
	private String first;
	private String author;
	private String authorid;
	private String subject;
	private String created;
	private String useip;
	private String port;
	private String invisible;
	private String anonymous;
	private String attachment;
    /**
     * Unannotated fields use their Java name as the JSON key, which is why these keep snake_case
     * names such as user_pic and quote_message.
     */
    private String user_pic;
    
    private String quote_message;
    private String quote_author;
    private String message;
    private String share_image;
    private String views;
    
    private String replies;
    private String favtimes;
    
    @SerializedName(value="message_div")
    private String messageDiv;
    
    /**
     * Both flags are primitives, so a response without is_like or is_zan leaves them false rather
     * than null.
     */
    @SerializedName(value = "is_like")
    private boolean like;
    @SerializedName(value="is_zan")
    private boolean zan;
    
    /**
     * Gson leaves these lists null when their keys are missing, so callers should check for null
     * before iterating; an empty JSON array gives an empty list.
     */
    private List<DetailImage> images;
    
    private List<DetailSharing> sharings;
    
    private List<WothinessHeaderTag> tags;
    
    private List<DetailRelated> related;
    
    @SerializedName(value="show_sharing")
    private String showSharing;
    
    /**
     * Kept as a String to accept whatever the payload sends; getZanNum converts it to int on each
     * call.
     */
    @SerializedName(value="zan_num")
    private String zanNum;
    
    private String lastpost;
    
    @SerializedName(value="sharing_num")
    private String sharingNum;
    
    /**
     * Java serialization of a CommunityDetail succeeds only if Reward, CommunitySouceInfo and
     * every list element type are Serializable too.
     */
    @SerializedName(value="reward_users")
    private List<Reward> rewardUsers;
    
    
    @SerializedName(value="user_role")
    private String userRole;
    
    private String source;
    
    @SerializedName(value="source_info")
    private CommunitySouceInfo souceInfo;
    
    @SerializedName(value="ad_count")
    private String adCount;
    
    @SerializedName(value="user_follow_status")
    private String followStatus;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setUseip(String useip) {
		this.useip = useip;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setInvisible(String invisible) {
		this.invisible = invisible;
	}

	public void setAnonymous(String anonymous) {
		this.anonymous = anonymous;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}

	public void setQuote_message(String quote_message) {
		this.quote_message = quote_message;
	}

	public void setQuote_author(String quote_author) {
		this.quote_author = quote_author;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setShare_image(String share_image) {
		this.share_image = share_image;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public void setFavtimes(String favtimes) {
		this.favtimes = favtimes;
	}

	public String getPid() {
		return pid;
	}

	public String getFid() {
		return fid;
	}

	public String getTid() {
		return tid;
	}

	public String getFirst() {
		return first;
	}

	public String getAuthor() {
		return author;
	}

	public String getAuthorid() {
		return authorid;
	}

	public String getSubject() {
		return subject;
	}

	public String getCreated() {
		return created;
	}

	public String getUseip() {
		return useip;
	}

	public String getPort() {
		return port;
	}

	public String getInvisible() {
		return invisible;
	}

	public String getAnonymous() {
		return anonymous;
	}

	public String getAttachment() {
		return attachment;
	}

	public String getUser_pic() {
		return user_pic;
	}

	public String getQuote_message() {
		return quote_message;
	}

	public String getQuote_author() {
		return quote_author;
	}

	public String getMessage() {
		return message;
	}

	public String getShare_image() {
		return share_image;
	}

	public String getViews() {
		return views;
	}

	public String getReplies() {
		return replies;
	}

	/**
	 * Parses favtimes on every call. When StringUtil.isInteger accepts the text, e.g. "12", the
	 * result is 12. Otherwise, e.g. for "abc", it returns 0, so text the check rejects never
	 * reaches Integer.parseInt.
	 */
	public int getFavtimes() {
		if(StringUtil.isInteger(favtimes)) return Integer.parseInt(favtimes);
		else return 0;
	}

	public String getMessageDiv() {
		return messageDiv;
	}

	public void setMessageDiv(String messageDiv) {
		this.messageDiv = messageDiv;
	}

	/**
	 * Reflects is_like as decoded or as last set locally; no other field changes with it.
	 */
	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public List<DetailImage> getImages() {
		return images;
	}

	public void setImages(List<DetailImage> images) {
		this.images = images;
	}

	public List<DetailSharing> getSharings() {
		return sharings;
	}

	public void setSharings(List<DetailSharing> sharings) {
		this.sharings = sharings;
	}

	public List<WothinessHeaderTag> getTags() {
		return tags;
	}

	public void setTags(List<WothinessHeaderTag> tags) {
		this.tags = tags;
	}

	public List<DetailRelated> getRelated() {
		return related;
	}

	public void setRelated(List<DetailRelated> related) {
		this.related = related;
	}

	public String getShowSharing() {
		return showSharing;
	}

	public void setShowSharing(String showSharing) {
		this.showSharing = showSharing;
	}

	public String getLastpost() {
		return lastpost;
	}

	public void setLastpost(String lastpost) {
		this.lastpost = lastpost;
	}

	public String getSharingNum() {
		return sharingNum;
	}

	public void setSharingNum(String sharingNum) {
		this.sharingNum = sharingNum;
	}

	public List<Reward> getRewardUsers() {
		return rewardUsers;
	}

	public void setRewardUsers(List<Reward> rewardUsers) {
		this.rewardUsers = rewardUsers;
	}

	public String getUserRole() {
		return userRole;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public CommunitySouceInfo getSouceInfo() {
		return souceInfo;
	}

	public void setSouceInfo(CommunitySouceInfo souceInfo) {
		this.souceInfo = souceInfo;
	}

	public String getAdCount() {
		return adCount;
	}

	public void setAdCount(String adCount) {
		this.adCount = adCount;
	}

	/**
	 * Reflects is_zan. setZan changes only this flag, not zanNum, so a caller must update both
	 * together to keep them consistent.
	 */
	public boolean isZan() {
		return zan;
	}

	public void setZan(boolean zan) {
		this.zan = zan;
	}

	/**
	 * Same conversion as getFavtimes, applied to zan_num: "7" gives 7, and text that
	 * StringUtil.isInteger rejects gives 0.
	 */
	public int getZanNum() {
		if(StringUtil.isInteger(zanNum)) return Integer.parseInt(zanNum);
		else return 0;
	}

	/**
	 * Takes the raw String while getZanNum returns int, so a caller that bumps the count must
	 * write it back as text, e.g. String.valueOf(getZanNum() + 1).
	 */
	public void setZanNum(String zanNum) {
		this.zanNum = zanNum;
	}

	public String getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(String followStatus) {
		this.followStatus = followStatus;
	}
	
	
    
    
}
