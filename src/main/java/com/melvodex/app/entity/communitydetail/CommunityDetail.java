/*
 * Holds one community post as parsed from JSON: id and author strings, body and quoted text,
 * counters, a like flag, and lists of images, linked goods, tags, related items and reward users.
 * Fields without @SerializedName bind to JSON keys equal to their names, so keys such as user_pic
 * and quote_message map directly, while the annotated fields translate snake_case keys. As a
 * Serializable type, every non-null nested object must be serializable too. Accessors read or
 * write one field with no checks.
 */
package com.melvodex.app.entity.communitydetail;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.DetailRelated;
import com.melvodex.app.entity.Reward;

import java.io.Serializable;
import java.util.List;

/**
 * 社区详情
 */
public class CommunityDetail implements Serializable {

    /**
     * pid, fid and tid are Strings, not numbers, so two ids match only by string equality, and
     * sorting them follows text order rather than numeric order.
     */
    private String pid;// pid
    private String fid;
    private String tid;// 帖子id
    /**
     * first is a String flag, not a boolean, so callers tell the main post from a reply by
     * comparing its text.
     */
    private String first;// 是否是主楼
    private String author;// 作者名字
    private String authorid;// 作者id
    private String subject;// 标题
    /**
     * created holds the creation time as raw text, with no parsing or time zone handling here.
     */
    private String created;// 创建时间
    private String useip;
    private String port;
    private String invisible;
    private String anonymous;
    private String attachment;
    private String user_pic;

    private String quote_message;// 引用的消息内容
    private String quote_author;// 引用的消息作者
    private String message;// 消息内容
    private String share_image;
    /**
     * Views, replies and favtimes are Strings, so any arithmetic, such as adding one after a new
     * reply, needs a parse that throws on non-numeric text.
     */
    private String views;// 浏览量
    private String replies;// 回复数
    private String favtimes;// 收藏数
    private String lastpost;
    /**
     * message_div is kept apart from message, and nothing here keeps the two in step.
     */
    @SerializedName("message_div")
    private String messageDiv;

    /**
     * Gson reads is_like into a primitive boolean, so a missing key leaves it false rather than
     * null.
     */
    @SerializedName("is_like")
    private boolean like;// 是否赞过

    /**
     * A list whose JSON key is absent stays null, so callers check for null before iterating.
     */
    private List<DetailImage> images;// 图片列表
    private List<DetailSharing> sharings;// 关联商品列表
    private List<WothinessHeaderTag> tags;// 标签列表
    private List<DetailRelated> related;// 相关案例列表

    /**
     * reward_users uses the same Reward type as the reward list in CaseDetailItem.
     */
    @SerializedName("reward_users")
    private List<Reward> rewardUsers;
    @SerializedName("user_role")
    private String userRole;

    // 来源字段
    private String source;

    // 来源信息
    @SerializedName("source_info")
    private CommunitySouceInfo souceInfo;


    /**
     * show_sharing arrives as a String, so whether the goods list is shown depends on how callers
     * read its text, not on a boolean.
     */
    @SerializedName("show_sharing")
    private String showSharing;// 是否显示相关商品
    /**
     * sharing_num is a count held as text, separate from the sharings list, and nothing here makes
     * it equal sharings.size().
     */
    @SerializedName("sharing_num")
    private String sharingNum;
    /**
     * 用户角色
     *
     * @return
     */
    public String getUserRole() {
        return userRole;
    }


    /**
     * ad_count sits after getUserRole but is an ordinary field; Gson binds fields by name,
     * wherever they are declared.
     */
    @SerializedName("ad_count")
    private String adCount;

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

    public String getFavtimes() {
        return favtimes;
    }

    public String getMessageDiv() {
        return messageDiv;
    }

    public void setMessageDiv(String messageDiv) {
        this.messageDiv = messageDiv;
    }

    public boolean isLike() {
        return like;
    }

    /**
     * setLike changes only this in-memory flag; favtimes and the other counters are not adjusted
     * with it.
     */
    public void setLike(boolean like) {
        this.like = like;
    }

    public List<DetailImage> getImages() {
        return images;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list show through
     * getImages.
     */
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

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * souceInfo maps the JSON key source_info, while source holds a separate plain string, and
     * nothing links the two.
     */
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


}
