/*
 * Models one photo case record as a Serializable Gson bean. It holds case and author identity,
 * image URLs in several sizes, like, zan and favourite state with their counts, jump targets,
 * related sharings and search highlight data. Most counts arrive as Strings and are only
 * normalised in their getters: getReplies turns null or empty into "0", while getFavtimes and
 * getZanNum return an int and fall back to 0 when StringUtil.isInteger rejects the text.
 * sharingNum is the exception, since Gson reads it straight into an int. Writing an instance with
 * Java serialization needs every non-null nested object, such as data, sharings and shareInfo, to
 * be serializable as well.
 */
package com.melvodex.app.entity.casephoto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.common.util.StringUtil;
import com.melvodex.app.entity.PhotoDetailKeyInfo;
import com.melvodex.app.entity.searchhighlight.SearchPhotoHighLight;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.pictureupload.PictureUploadData;

import java.io.Serializable;
import java.util.List;

public class PhotoMatch implements Serializable {

    private PictureUploadData data;

    @SerializedName("case_id")
    private String caseId;
    
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_role")
    private String userRole;
    
    /**
     * Two title keys are read: case_title goes to title and case_title_true to realTitle. Their
     * getters return them unchanged, and neither falls back to the other.
     */
    @SerializedName("case_title")
    private String title;
    
    @SerializedName("case_title_true")
    private String realTitle;
    
    
    /**
     * These booleans come from JSON true/false values, and a missing key leaves them false.
     */
    @SerializedName("is_like")
    private boolean like;
    private String replies;

    @SerializedName("small_image")
    private String smallImage;
    @SerializedName("share_image")
    private String shareImage;
    @SerializedName("normal_image")
    private String normalImage;
    
    /**
     * Both setIsDailyHome and setDailyHome assign this field, and isDailyHome() reads it.
     */
    @SerializedName("is_dailyhome")
    private boolean isDailyHome;

    @SerializedName("zan_num")
    private String zanNum;
    
    @SerializedName("is_zan")
    private boolean zan;
    
    private String favtimes;

    private String created;
    
    private String content;
    
    /**
     * Unlike the String counts, this is an int, so Gson reads the JSON number directly and a
     * missing key gives 0.
     */
    @SerializedName("sharing_num")
    private int sharingNum;
    
    @SerializedName("case_content")
    private String caseContent;
    
    @SerializedName("case_type")
    private String caseType;
    
    @SerializedName("match_id")
    private String matchId;

    @SerializedName("jump_type")
    private String jumpType;

    @SerializedName("jump_data")
    private String jumpData;
    
    /**
     * Has no annotation, so Gson reads this list from the key sharings, and similarSharings from
     * the key of its own name. A missing key leaves the list null rather than empty.
     */
    private List<Sharing> sharings;
    
    /**
     * Kept as the raw strings from JSON; nothing in this class splits them into separate ids.
     */
    @SerializedName("sharing_ids")
    private String sharingIds;
    
    @SerializedName("shop_ids")
    private String shopIds;
    
    private List<Sharing> similarSharings;
    
    @SerializedName("app_order")
    private String appOrder;
    
    private String original;
    
    @SerializedName("follow_status")
    private String followStatus;
    
    @SerializedName("last_time")
    private String lastTime;

    /**
     * Not annotated, so Gson fills it only from a key named emptyD. Code that builds a placeholder
     * can set it through the boolean constructor instead.
     */
    private boolean emptyD;
    
    @SerializedName("content_keyword")
    private List<PhotoDetailKeyInfo> contentKeyWord;

    private SearchPhotoHighLight highlight;
    
    @SerializedName("share_info")
    private ShareInfo shareInfo;

    /**
     * Gson uses this constructor, so any field whose key is absent keeps its Java default: null,
     * false or 0.
     */
    public PhotoMatch() {
    }
    
    /**
     * Sets only emptyD, leaving every other field at its default.
     */
    public PhotoMatch(boolean emptyD) {
        this.emptyD = emptyD;
    }
    
    
    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
    public String getSharingIds() {
        return sharingIds;
    }

    public void setSharingIds(String sharingIds) {
        this.sharingIds = sharingIds;
    }

    public String getShopIds() {
        return shopIds;
    }

    public void setShopIds(String shopIds) {
        this.shopIds = shopIds;
    }
    

    /**
     * 匹配图原图
     * @return
     */
    public String getNormalImage() {
        return normalImage;
    }

    public void setNormalImage(String normalImage) {
        this.normalImage = normalImage;
    }

    public String getAppOrder() {
        return appOrder;
    }

    public void setAppOrder(String appOrder) {
        this.appOrder = appOrder;
    }
    /**
     * 相关晒图个数
     * @return
     */
    public int getSharingNum() {
        return sharingNum;
    }

    public void setSharingNum(int sharingNum) {
        this.sharingNum = sharingNum;
    }
    
    public List<Sharing> getSharings() {
        return sharings;
    }

    public void setSharings(List<Sharing> sharings) {
        this.sharings = sharings;
    }

    public PictureUploadData getData() {
        return data;
    }

    public void setData(PictureUploadData data) {
        this.data = data;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getReplies() {
        // TextUtils.isEmpty is true for null and for "", so either gives "0", while any other
        // text, for example "5", is returned as it is.
        if (TextUtils.isEmpty(replies)) {
            return "0";
        } else {
            return replies;
        }
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public boolean isDailyHome() {
        return isDailyHome;
    }

    public void setIsDailyHome(boolean isDailyHome) {
        this.isDailyHome = isDailyHome;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    /**
     * Parses favtimes only when StringUtil.isInteger accepts it, so "12" gives 12 and a rejected
     * value gives 0 instead of an exception.
     */
    public int getFavtimes() {
        if (StringUtil.isInteger(favtimes)) {
            return Integer.parseInt(favtimes);
        } else {
            return 0;
        }
    }

    /**
     * Stores the raw text; the int conversion happens on every call to getFavtimes.
     */
    public void setFavtimes(String favtimes) {
        this.favtimes = favtimes;
    }
    
    
    public boolean isEmptyD() {
        return emptyD;
    }

    public void setEmptyD(boolean emptyD) {
        this.emptyD = emptyD;
    }

    /**
     * 漫游图文标
     * @return
     */
    public String getCaseContent() {
        return caseContent;
    }

    public void setCaseContent(String caseContent) {
        this.caseContent = caseContent;
    }

    /**
     * 漫游图标签
     * @return
     */
    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getRealTitle() {
        return realTitle;
    }

    public void setRealTitle(String realTitle) {
        this.realTitle = realTitle;
    }
    
    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpData() {
        return jumpData;
    }

    public void setJumpData(String jumpData) {
        this.jumpData = jumpData;
    }

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    /**
     * Works like getFavtimes on zanNum: text the check accepts, such as "3", becomes 3, and
     * anything it rejects gives 0.
     */
    public int getZanNum() {
        if (StringUtil.isInteger(zanNum)) {
            return Integer.parseInt(zanNum);
        } else {
            return 0;
        }
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    /**
     * 匹配图
     * @return
     */
    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
    
    public List<Sharing> getSimilarSharings() {
        return similarSharings;
    }

    public void setSimilarSharings(List<Sharing> similarSharings) {
        this.similarSharings = similarSharings;
    }
    
    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public void setDailyHome(boolean isDailyHome) {
        this.isDailyHome = isDailyHome;
    }

    public List<PhotoDetailKeyInfo> getContentKeyWord() {
        return contentKeyWord;
    }

    public void setContentKeyWord(List<PhotoDetailKeyInfo> contentKeyWord) {
        this.contentKeyWord = contentKeyWord;
    }
    
    /**
     * 案例最后操作时间
     * @return
     */
    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public SearchPhotoHighLight getHighlight() {
        return highlight;
    }

    public void setHighlight(SearchPhotoHighLight highlight) {
        this.highlight = highlight;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
