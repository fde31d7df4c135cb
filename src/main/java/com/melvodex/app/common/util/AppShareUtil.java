/*
 * Wraps Android SharedPreferences as a typed key-value store for login credentials, one-shot
 * refresh and change flags, first-run and tip markers, push settings, unread counters and a few
 * saved values such as a case id and a clock offset. Each instance opens one named preferences
 * file in private mode. Every setter uses its own editor and calls commit(), which writes
 * synchronously before returning. State lives in the file, not the object, so separate instances
 * opened on the same name see the same keys. Many flags follow a set, read, remove cycle in which
 * removing the key brings the getter back to its default.
 */
package com.melvodex.app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * There is no singleton here: each factory call builds a new object, and only the underlying
 * preferences file is shared between them.
 */
public class AppShareUtil {


    /**
     * Kept so the constructors can open the preferences file; no other method reads it.
     */
    private Context mContext;
    /**
     * Every getter and setter goes through this store, so the file chosen in the constructor
     * decides which keys a method can see.
     */
    private SharedPreferences mSharedPreference;
    /**
     * File name used by the one-argument constructor and getInstance.
     */
    private static final String SHARE_PREFRESH = "appshare";
    private static final String USER_TOKEN = "token";
    private static final String USER_ID = "userid";
    /**
     * Names a second, separate file opened by getUserInfoInstance. Keys written through that
     * instance are not visible through getInstance, and the reverse also holds.
     */
    private static final String USER_INFO_SHARE = "userifno";
    /**
     * USER_NAME, USER_PIC and USER_SCORE are only removed in this class, by clearUserInfo; no
     * method here writes them.
     */
    private static final String USER_NAME = "username";
    private static final String USER_PIC = "userpic";
    private static final String USER_SCORE = "userscore";

    public AppShareUtil(Context context) {
        mContext = context;
        mSharedPreference = mContext.getSharedPreferences(SHARE_PREFRESH,
                Context.MODE_PRIVATE);
    }
    /**
     * str is the preferences file name; opening a name that does not exist yet yields an empty
     * store that is created on the first commit.
     */
    public AppShareUtil(Context context,String str) {
        mContext = context;
        mSharedPreference = mContext.getSharedPreferences(str,
                Context.MODE_PRIVATE);
    }
    public static AppShareUtil getInstance(Context context){
        return new AppShareUtil(context);
    }
    public static AppShareUtil getUserInfoInstance(Context context){
        return new AppShareUtil(context,USER_INFO_SHARE);
    }
    /**
     * Token and id are put on one editor and committed in a single write, so they are stored
     * together rather than one at a time.
     */
    public void saveUserTokenAndId(String token, String id) {
        mSharedPreference.edit().putString(USER_TOKEN, token)
                .putString(USER_ID, id)
                .commit();
    }


    /**
     * Returns "" rather than null when no id is stored, so callers must test for an empty string;
     * getToken behaves the same way.
     */
    public String getUserId() {
        return mSharedPreference.getString(USER_ID, "");
    }

    public String getToken() {
        return mSharedPreference.getString(USER_TOKEN, "");
    }

    /**
     * Removes only the five user keys from the file this instance opened. Refresh flags, counters,
     * push settings and first-run markers are left as they are.
     */
    public void clearUserInfo() {
        mSharedPreference.edit()
                .remove(USER_TOKEN)
                .remove(USER_ID)
                .remove(USER_NAME)
                .remove(USER_PIC)
                .remove(USER_SCORE)
                .commit();
    }

    /**
     * Writes true; getCommunityNeedRefreshTag reads false when the key is absent, and
     * removeCommunityNeedRefreshTag deletes the key, so a reader that checks and then removes acts
     * once per put.
     */
    public void putCommunityNeedRefreshTag() {
        mSharedPreference.edit().putBoolean("crefresh", true).commit();
    }

    public boolean getCommunityNeedRefreshTag() {
        return mSharedPreference.getBoolean("crefresh", false);
    }


    public void removeCommunityNeedRefreshTag() {
        mSharedPreference.edit().remove("crefresh").commit();
    }

    /**
     * Same cycle as the community tag but on its own "trefresh" key, so the two flags never affect
     * each other.
     */
    public void putTagDetailNeedRefreshTag() {
        mSharedPreference.edit().putBoolean("trefresh", true).commit();
    }

    public boolean getTagDetailNeedRefreshTag() {
        return mSharedPreference.getBoolean("trefresh", false);
    }


    public void removeTagDetailNeedRefreshTag() {
        mSharedPreference.edit().remove("trefresh").commit();
    }

    /**
     * 标记是否首次启动
     */
    public boolean isFirstStart() {
        // A missing key reads true, so a fresh store reports a first start until setFirstStart
        // writes false. No method here writes true back; the other isFirst* markers work the same
        // way on their own keys.
        return mSharedPreference.getBoolean("firststart4100", true);
    }

    public void setFirstStart() {
        mSharedPreference.edit().putBoolean("firststart4100", false).commit();
    }

    /**
     * 标记是否首次进入主页
     */
    public boolean isFirstInMain() {
        return mSharedPreference.getBoolean("firstinmain", true);
    }

    public void setFirstInMain() {
        mSharedPreference.edit().putBoolean("firstinmain", false).commit();
    }

    /**
     * 标记是否首次进入案例详情页
     */
    public boolean isFirstInCaseDetail() {
        return mSharedPreference.getBoolean("firstincasedetailv3", true);
    }

    public void setFirstInCaseDetail() {
        mSharedPreference.edit().putBoolean("firstincasedetailv3", false).commit();
    }

    /**
     * 首次进入大图页面的提示
     */
    public boolean isFirstInCaseDetailPic() {
        return mSharedPreference.getBoolean("firstincasedetailpic", true);
    }

    public void setFirstInCaseDetailPic() {
        mSharedPreference.edit().putBoolean("firstincasedetailpic", false).commit();
    }

    /**
     * 标记是否首次进入小区列表
     */
    public boolean isFirstInCommunityList() {
        return mSharedPreference.getBoolean("firstincommunitylist", true);
    }

    public void setFirstInCommunityList() {
        mSharedPreference.edit().putBoolean("firstincommunitylist", false).commit();
    }

    /**
     * 标记是否首次在装修说明页
     */
    public boolean isFirstInDecoratingIndex() {
        return mSharedPreference.getBoolean("firstindecoratingindex_4200", true);
    }

    public void setFirstInDecoratingIndex() {
        mSharedPreference.edit().putBoolean("firstindecoratingindex_4200", false).commit();
    }

    /**
     * 标记是否进行了微信分享
     */
    public void setWeixinShare() {
        mSharedPreference.edit().putBoolean("weixinshare", true).commit();
    }

    public void removeWeixinShare() {
        mSharedPreference.edit().remove("weixinshare").commit();
    }

    /**
     * A missing key reads false, so after removeWeixinShare the result is the same as if the flag
     * had never been set.
     */
    public boolean getWeixinShare() {
        return mSharedPreference.getBoolean("weixinshare", false);
    }

    /**
     * 记录微信登陆回调的返回码
     */
    public void setWeixinLoginCode(String code) {
        mSharedPreference.edit().putString("weixinlogincode", code).commit();
    }

    public String getWeixinLoginCode() {
        // Returns "" both when no code was ever stored and after removeWeixinLoginCode.
        return mSharedPreference.getString("weixinlogincode", "");
    }

    public void removeWeixinLoginCode() {
        mSharedPreference.edit().remove("weixinlogincode").commit();
    }

    /**
     * 记录是否发起请求登录
     */
    public void setWeixinLogin(boolean isRequestLogin) {
        // Stores whatever value is passed; an explicit false and a missing key both read back as
        // false.
        mSharedPreference.edit().putBoolean("isrequestlogin", isRequestLogin).commit();
    }

    public boolean getWeixinLogin() {
        return mSharedPreference.getBoolean("isrequestlogin", false);
    }


    /**
     * 接收评论推送
     */
    public void setPushComment(boolean flag) {
        mSharedPreference.edit().putBoolean("push_comment", flag).commit();
    }

    public boolean getPushComment() {
        // Push settings default to true, so receiving stays on until setPushComment(false) is
        // called; push_content and push_fav follow the same rule.
        return mSharedPreference.getBoolean("push_comment", true);
    }

    /**
     * 接收内容推送
     */
    public void setPushContent(boolean flag) {
        mSharedPreference.edit().putBoolean("push_content", flag).commit();
    }

    public boolean getPushContent() {
        return mSharedPreference.getBoolean("push_content", true);
    }

    /**
     * 接收收藏推送
     */
    public void setPushFav(boolean flag) {
        mSharedPreference.edit().putBoolean("push_fav", flag).commit();
    }

    public boolean getPushFav() {
        return mSharedPreference.getBoolean("push_fav", true);
    }

    public boolean getLoginStateChange() {
        return mSharedPreference.getBoolean("loginstate", false);
    }

    public void setLoginStateChange() {
        // Logs the call before the flag is committed.
        DebugUtil.log("setLoginStateChange setLoginStateChange");
        mSharedPreference.edit().putBoolean("loginstate", true).commit();
    }

    public void removeLoginStateChange() {
        mSharedPreference.edit().remove("loginstate").commit();
    }

    /**
     * 标记记录是否成功
     */
    public void setRecordSuccess() {
        mSharedPreference.edit().putBoolean("recordsuccess", true).commit();
    }

    public boolean getRecordSuccess() {
        return mSharedPreference.getBoolean("recordsuccess", false);
    }

    public void clearRecordSuccess() {
        mSharedPreference.edit().remove("recordsuccess").commit();
    }

    /**
     * 标记用户资料修改
     */
    public void setUserInfoChange() {
        mSharedPreference.edit().putBoolean("userchangeifno", true).commit();
    }

    public boolean getUserInfoChange() {
        return mSharedPreference.getBoolean("userchangeifno", false);
    }

    public void setUserInfoChangeForFav() {
        mSharedPreference.edit().putBoolean("userchangeifnoforfav", true).commit();
    }

    public boolean getUserInfoChangeForFav() {
        return mSharedPreference.getBoolean("userchangeifnoforfav", false);
    }

    public void clearUserinfoChangeForFav() {
        mSharedPreference.edit().remove("userchangeifnoforfav").commit();
    }

    public void clearUserinfoChange() {
        mSharedPreference.edit().remove("userchangeifno").commit();
    }

    /**
     * 标记是否弹出图片提醒
     */
    public void setAlertImage() {
        mSharedPreference.edit().putBoolean("alert_img", true).commit();
    }

    public boolean getAlertImage() {
        return mSharedPreference.getBoolean("alert_img", false);
    }

    public void clearAlertImage() {
        mSharedPreference.edit().remove("alert_img").commit();
    }

    /**
     * 增加评论未读数
     */
    public void addCommentCount() {
        // Read-modify-write through the getter: a stored 3 becomes 4, and a missing key reads 0
        // and is written as 1. No method here resets comment_count or fav_count.
        int count = getCommentCount();
        mSharedPreference.edit().putInt("comment_count", count + 1).commit();
    }

    public int getCommentCount() {
        return mSharedPreference.getInt("comment_count", 0);
    }

    /**
     * 更新收藏未读数
     */
    public void addFavCount() {
        int count = getFavCount();
        mSharedPreference.edit().putInt("fav_count", count + 1).commit();
    }

    public int getFavCount() {
        return mSharedPreference.getInt("fav_count", 0);
    }

    /**
     * 记录最后一次显示通知时的未读数
     */
    public int getLastFavAlertCount() {
        // Holds the value last passed to updateLastFavAlertCount, 0 if none. Subtracting it from
        // getFavCount gives the increase since then, e.g. 5 − 3 = 2.
        return mSharedPreference.getInt("fav_last_count", 0);
    }

    public void updateLastFavAlertCount(int count) {
        mSharedPreference.edit().putInt("fav_last_count", count).commit();
    }

    public int getLastCommentAlertCount() {
        return mSharedPreference.getInt("comment_last_count", 0);
    }

    public void updateLastCommentAlertCount(int count) {
        mSharedPreference.edit().putInt("comment_last_count", count).commit();
    }

    public void setSysUnReadMsg(int unReadCount) {
        mSharedPreference.edit().putInt("unread_sys", unReadCount).commit();
    }

    public int getSysUnReadMsg() {
        return mSharedPreference.getInt("unread_sys", 0);
    }

    /**
     * 重置系统消息未读数目
     */
    public void clearSysUnReadMsg() {
        // Deletes the key instead of writing 0; because the getter's default is 0, the effect on
        // getSysUnReadMsg is the same.
        mSharedPreference.edit().remove("unread_sys").commit();
    }

    public void setAlertImgShow() {
        // Stores the wall-clock time in milliseconds at the moment of the call. getAlertImgShow
        // returns 0 both before the first call and after clearAlertImgShow.
        mSharedPreference.edit().putLong("alert_img_show", System.currentTimeMillis()).commit();
    }

    public long getAlertImgShow() {
        return mSharedPreference.getLong("alert_img_show", 0);
    }

    /**
     * 重置弹图显示时间
     */
    public void clearAlertImgShow() {
        mSharedPreference.edit().remove("alert_img_show").commit();
    }

    public void setPublishSuccess() {
        mSharedPreference.edit().putBoolean("publish_suc", true).commit();
    }

    public boolean getPublishSuccess() {
        return mSharedPreference.getBoolean("publish_suc", false);
    }

    public boolean removePublishSuccess() {
        // The only setter-style method that returns the commit result: true when the removal was
        // written to storage.
        return mSharedPreference.edit().remove("publish_suc").commit();
    }

    public void setHuatiRefresh(boolean isRefresh) {
        mSharedPreference.edit().putBoolean("huatirefrsh", isRefresh).commit();
    }

    public boolean getHuatiRefresh() {
        return mSharedPreference.getBoolean("huatirefrsh", false);
    }

    public void setAddSharingTip(boolean flag) {
        mSharedPreference.edit().putBoolean("add_sharing", flag).commit();
    }

    public boolean getAddSharingTip() {
        // Defaults to true, so the sharing tip counts as enabled until it is set to false.
        return mSharedPreference.getBoolean("add_sharing", true);
    }

    public void setNewCaseStep(int cstep) {
        mSharedPreference.edit().putInt("ncstep", cstep).commit();
    }

    public int getNewCaseStep() {
        // Step and edit mode both read 0 when never set, so 0 cannot be told apart from an absent
        // value.
        return mSharedPreference.getInt("ncstep", 0);
    }

    public int getCaseEditMode() {
        return mSharedPreference.getInt("editmode", 0);
    }

    public void setCaseEditMode(int editmode) {
        mSharedPreference.edit().putInt("editmode", editmode).commit();
    }

    /**
     * 记录新案例Id
     */
    public void saveCaseId(String cid) {
        mSharedPreference.edit().putString("caseid", cid).commit();
    }

    public String getCaseId() {
        return mSharedPreference.getString("caseid", "");
    }

    /**
     * 记录用户系统时间和服务器时间的误差
     */
	public void setTimeDiff(long time_diff) {
		// Stored as given with no conversion; getTimeDiff returns 0 when nothing was saved.
		mSharedPreference.edit().putLong("diff_time", time_diff).commit();
		
	}
	
	public long getTimeDiff(){
		return mSharedPreference.getLong("diff_time", 0);
	}

    /**
     * 标记是否发布了新案例，发布成功时同时标记详情页编辑
     */
	public void setPublishCaseSuccess(boolean success) {
		// Commits the publish flag first and then, only when success is true, sets the
		// edit-in-detail flag with a second commit. Passing false leaves that flag unchanged.
		mSharedPreference.edit().putBoolean("publishcase", success).commit();
        if (success) {
            setEditCaseInDetailTarget(true);
        }
    }
	
	public boolean getPublishCaseSuccess(){
		return mSharedPreference.getBoolean("publishcase", false);
	}

    public boolean getEditCaseInDetailTarget() {
        return mSharedPreference.getBoolean("editecaseindetail", false);
    }

    public void setEditCaseInDetailTarget(boolean flag) {
        mSharedPreference.edit().putBoolean("editecaseindetail", flag).commit();
    }
    
    public boolean getTipDragSort(){
    	// Tip flags default to true, so each tip counts as shown until its setter is called with
    	// false; every get/setTip* pair uses its own key.
    	return mSharedPreference.getBoolean("tip_drag_sort", true);
    }
    
    public void setTipDragSort(boolean show){
    	mSharedPreference.edit().putBoolean("tip_drag_sort", show).commit();
    }
    
    public boolean getTipSwipeDelete(){
    	return mSharedPreference.getBoolean("tip_swipe_delete", true);
    }
    
    public void setTipSwipeDelete(boolean show){
    	mSharedPreference.edit().putBoolean("tip_swipe_delete", show).commit();
    }
    
    
    public boolean getTipHomeScrollback(){
    	return mSharedPreference.getBoolean("tip_home_scrollback", true);
    }
    
    public void setTipHomeScrollback(boolean show){
    	mSharedPreference.edit().putBoolean("tip_home_scrollback", show).commit();
    }
    
    public boolean getTipTableContent(){
    	return mSharedPreference.getBoolean("tip_tablecontent", true);
    }
    
    public void setTipTableContent(boolean show){
    	mSharedPreference.edit().putBoolean("tip_tablecontent", show).commit();
    }
    
    public boolean getTipPublishCase(){
    	return mSharedPreference.getBoolean("tip_publish_case_v3800", true);
    }
    
    public void setTipPublishCase(boolean show){
    	mSharedPreference.edit().putBoolean("tip_publish_case_v3800", show).commit();
    }
    
    public boolean getTipCover(){
    	return mSharedPreference.getBoolean("tip_cover", true);
    }
    
    public void setTipCover(boolean show){
    	mSharedPreference.edit().putBoolean("tip_cover", show).commit();
    }
    
    public boolean getTipMyFav(){
    	return mSharedPreference.getBoolean("tip_myfav", true);
    }
    
    public void setTipMyFav(boolean show){
    	mSharedPreference.edit().putBoolean("tip_myfav", show).commit();
    }
    
    //记录个推的绑定别名
    public void setBindAliasSuc(String alias){
    	// Saves the alias string; getIgetuiAlias returns "" when none is stored or after
    	// removeIgetuiAlias.
    	mSharedPreference.edit().putString("igetui_alias", alias).commit();
    }
    
    public void removeIgetuiAlias(){
    	 mSharedPreference.edit().remove("igetui_alias").commit();
    }
    
    public String getIgetuiAlias(){
    	return mSharedPreference.getString("igetui_alias", "");
    }
    
    public boolean getTipFollowShowCase(){
    	return mSharedPreference.getBoolean("tip_follow_showcase", true);
    }
    
    public void setTipFollowShowCase(boolean show){
    	mSharedPreference.edit().putBoolean("tip_follow_showcase", show).commit();
    }

}
