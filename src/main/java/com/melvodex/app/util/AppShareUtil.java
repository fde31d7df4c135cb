/*
 * Wraps one SharedPreferences file per instance and gives typed getters and setters for login
 * data, one-shot refresh signals, first-visit markers, tip and push switches, and counters.
 * getInstance opens the "appshare" file and getUserInfoInstance opens "userifno". Both build a new
 * wrapper on each call, but Android returns the same SharedPreferences object for a given name
 * inside a process, so wrappers on one name see each other's writes. Several boolean keys work as
 * signals: a setter stores true, a reader checks it, and a remover deletes it so reads fall back
 * to the default. Every write ends in commit(), which writes to disk synchronously on the calling
 * thread.
 */
package com.melvodex.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppShareUtil {
    /**
     * Name of the store opened by the one-argument constructor and by getInstance.
     */
    private static final String SHARE_PREFRESH = "appshare";
    /**
     * Store name used by getUserInfoInstance; every method of this class works unchanged on it,
     * reading and writing only that file.
     */
    private static final String USER_INFO_SHARE = "userifno";

    /**
     * USER_ID and USER_TOKEN are written together by saveUserTokenAndId, and those two plus the
     * next three are removed together by clearUserInfo.
     */
    private static final String USER_ID = "userid";
    private static final String USER_TOKEN = "token";
    private static final String USER_NAME = "username";
    private static final String USER_PIC = "userpic";
    private static final String USER_SCORE = "userscore";

    private Context mContext;
    /**
     * Chosen once in the constructor; every getter and setter below goes through it, so the file
     * an instance touches is fixed for its life.
     */
    private SharedPreferences mSharedPreference;

    public AppShareUtil(Context context) {
        mContext = context;
        // Keys are not bound to a file, so the same key read through getUserInfoInstance reads a
        // separate store.
        mSharedPreference = mContext.getSharedPreferences(SHARE_PREFRESH, Context.MODE_PRIVATE);
    }

    /**
     * Opens the store named by witch, so callers can reach any preference file, including the two
     * named above.
     */
    public AppShareUtil(Context ctx, String witch) {
        mContext = ctx;
        mSharedPreference = mContext.getSharedPreferences(witch, Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh wrapper on each call; the SharedPreferences underneath is still shared, since
     * the Context caches it by name.
     */
    public static AppShareUtil getInstance(Context context) {
        return new AppShareUtil(context);
    }

    public static AppShareUtil getUserInfoInstance(Context context) {
        return new AppShareUtil(context, USER_INFO_SHARE);
    }

    /**
     * Both values go into one editor and one commit, so they reach disk together; a null argument
     * acts as removal of that key, and its getter then returns "".
     */
    public void saveUserTokenAndId(String token, String id) {
        mSharedPreference.edit().putString(USER_TOKEN, token)
                .putString(USER_ID, id)
                .commit();
    }

    /**
     * Returns "" rather than null when no id is stored or after clearUserInfo, so callers test for
     * emptiness.
     */
    public String getUserId() {
        return mSharedPreference.getString(USER_ID, "");
    }

    public String getToken() {
        return mSharedPreference.getString(USER_TOKEN, "");
    }

    /**
     * Removes five keys in a single commit; other keys in the same file, such as the first-visit
     * markers and push switches, keep their values.
     */
    public void clearUserInfo() {
        mSharedPreference.edit().remove(USER_TOKEN).remove(USER_ID).remove(USER_NAME)
                .remove(USER_PIC).remove(USER_SCORE).commit();
    }

    // 社群刷新
    private static final String COMMUNITY_REFRESH = "crefresh";

    /**
     * Raises the community signal; it stays true across restarts until
     * removeCommunityNeedRefreshTag deletes the key, after which the getter reads the default
     * false.
     */
    public void putCommunityNeedRefreshTag() {
        mSharedPreference.edit().putBoolean(COMMUNITY_REFRESH, true).commit();
    }

    public boolean getCommunityNeedRefreshTag() {
        return mSharedPreference.getBoolean(COMMUNITY_REFRESH, false);
    }

    public void removeCommunityNeedRefreshTag() {
        mSharedPreference.edit().remove(COMMUNITY_REFRESH).commit();
    }

    // 话题详情刷新
    private static final String TAG_DETAIL_REFRESH = "trefresh";

    /**
     * Same set, read and remove cycle as the community signal but under its own key, so clearing
     * one leaves the other raised.
     */
    public void putTagDetailNeedRefreshTag() {
        mSharedPreference.edit().putBoolean(TAG_DETAIL_REFRESH, true).commit();
    }

    public boolean getTagDetailNeedRefreshTag() {
        return mSharedPreference.getBoolean(TAG_DETAIL_REFRESH, false);
    }

    public void removeTagDetailNeedRefreshTag() {
        mSharedPreference.edit().remove(TAG_DETAIL_REFRESH).commit();
    }

    /**
     * The five first-visit markers read true while absent and are written false by their setters;
     * no method in this class deletes them, so once set they stay false in this store.
     */
    private static final String FIRST_START_KEY = "firststartv6";
    private static final String FIRST_IN_MAIN = "firstinmain";
    private static final String FIRST_IN_CASE_DETAIL = "firstincasedetailv3";
    private static final String FIRST_IN_CASE_DETAIL_PIC = "firstincasedetailpic";
    private static final String FIRST_IN_COMMUNITY_LIST = "firstincommunitylist";

    /**
     * A fresh install reads true here; every read after setFirstStart has committed reads false.
     */
    public boolean isFirstStart() {
        return mSharedPreference.getBoolean(FIRST_START_KEY, true);
    }

    public void setFirstStart() {
        mSharedPreference.edit().putBoolean(FIRST_START_KEY, false).commit();
    }

    public boolean isFirstInMain() {
        return mSharedPreference.getBoolean(FIRST_IN_MAIN, true);
    }

    public void setFirstInMain() {
        mSharedPreference.edit().putBoolean(FIRST_IN_MAIN, false).commit();
    }

    public boolean isFirstInCaseDetail() {
        return mSharedPreference.getBoolean(FIRST_IN_CASE_DETAIL, true);
    }

    public void setFirstInCaseDetail() {
        mSharedPreference.edit().putBoolean(FIRST_IN_CASE_DETAIL, false).commit();
    }

    public boolean isFirstInCaseDetailPic() {
        return mSharedPreference.getBoolean(FIRST_IN_CASE_DETAIL_PIC, true);
    }

    public void setFirstInCaseDetailPic() {
        mSharedPreference.edit().putBoolean(FIRST_IN_CASE_DETAIL_PIC, false).commit();
    }

    public boolean isFirstInCommunityList() {
        return mSharedPreference.getBoolean(FIRST_IN_COMMUNITY_LIST, true);
    }

    public void setFirstInCommunityList() {
        mSharedPreference.edit().putBoolean(FIRST_IN_COMMUNITY_LIST, false).commit();
    }

    // ------------------------------ 微信分享返回
    private static final String WEIXIN_SHARE = "weixinshare";

    /**
     * Stores true; getWeixinShare reads false again once removeWeixinShare has deleted the key.
     */
    public void setWeixinShare() {
        mSharedPreference.edit().putBoolean(WEIXIN_SHARE, true).commit();
    }

    public void removeWeixinShare() {
        mSharedPreference.edit().remove(WEIXIN_SHARE).commit();
    }

    public boolean getWeixinShare() {
        return mSharedPreference.getBoolean(WEIXIN_SHARE, false);
    }

    private static final String WEIXIN_LOGIN_CODE = "weixinlogincode";

    /**
     * Holds a single code; a later call overwrites the earlier one, and getWeixinLoginCode returns
     * "" when none is stored or after removal.
     */
    public void setWeixinLoginCode(String code) {
        mSharedPreference.edit().putString(WEIXIN_LOGIN_CODE, code).commit();
    }

    public String getWeixinLoginCode() {
        return mSharedPreference.getString(WEIXIN_LOGIN_CODE, "");
    }

    public void removeWeixinLoginCode() {
        mSharedPreference.edit().remove(WEIXIN_LOGIN_CODE).commit();
    }

    private static final String WEIXIN_REQUEST_LOGIN = "isrequestlogin";

    /**
     * Stores whatever value is passed instead of deleting the key, so false stays on disk; the
     * getter returns false both for that and for a missing key.
     */
    public void setWeixinLogin(boolean isweixinlogin) {
        mSharedPreference.edit().putBoolean(WEIXIN_REQUEST_LOGIN, isweixinlogin).commit();
    }

    public boolean getWeixinLogin() {
        return mSharedPreference.getBoolean(WEIXIN_REQUEST_LOGIN, false);
    }

    /**
     * 推送开关
     */
    private static final String PUSH_COMMENT = "push_comment";
    /**
     * The three push switches read true when never set, so each is on until its setter stores
     * false.
     */
    public void setPushComment(boolean ispush) {
        mSharedPreference.edit().putBoolean(PUSH_COMMENT, ispush).commit();
    }
    public boolean getPushComment() {
        return mSharedPreference.getBoolean(PUSH_COMMENT, true);
    }
    private static final String PUSH_CONTENT = "push_content";
    public void setPushContent(boolean ispush) {
        mSharedPreference.edit().putBoolean(PUSH_CONTENT, ispush).commit();
    }
    public boolean getPushContent() {
        return mSharedPreference.getBoolean(PUSH_CONTENT, true);
    }
    private static final String PUSH_FAV = "push_fav";
    public void setPushFav(boolean ispush) {
        mSharedPreference.edit().putBoolean(PUSH_FAV, ispush).commit();
    }
    public boolean getPushFav() {
        return mSharedPreference.getBoolean(PUSH_FAV, true);
    }

    /**
     * setLoginStateChange first calls DebugUtil.log, whose one-argument body is empty, then
     * commits true; removeLoginStateChange brings reads back to false.
     */
    private static final String LOGIN_STATE_CHANGE = "loginstate";
    public boolean getLoginStateChange() {
        return mSharedPreference.getBoolean(LOGIN_STATE_CHANGE, false);
    }
    public void setLoginStateChange() {
        DebugUtil.log("setLoginStateChange setLoginStateChange");
        mSharedPreference.edit().putBoolean(LOGIN_STATE_CHANGE, true).commit();
    }
    public void removeLoginStateChange() {
        mSharedPreference.edit().remove(LOGIN_STATE_CHANGE).commit();
    }

    /**
     * The record, user-info and alert-image flags follow the same set-true, read, remove pattern,
     * and each read defaults to false.
     */
    private static final String RECORD_FINISH_SUCCESS = "recordsuccess";
    public void setRecordSuccess() {
        mSharedPreference.edit().putBoolean(RECORD_FINISH_SUCCESS, true).commit();
    }
    public boolean getRecordSuccess() {
        return mSharedPreference.getBoolean(RECORD_FINISH_SUCCESS, false);
    }
    public void clearRecordSuccess() {
        mSharedPreference.edit().remove(RECORD_FINISH_SUCCESS).commit();
    }

    private static final String USER_INFO_CHANGE = "userchangeifno";
    public void setUserInfoChange() {
        mSharedPreference.edit().putBoolean(USER_INFO_CHANGE, true).commit();
    }
    public boolean getUserInfoChange() {
        return mSharedPreference.getBoolean(USER_INFO_CHANGE, false);
    }

    /**
     * Separate from USER_INFO_CHANGE: setUserInfoChange does not touch this key, and each clear
     * method removes only its own key, so one can be cleared while the other stays set.
     */
    private static final String USER_INFO_CHANGE_FAV = "userchangeifnoforfav";
    public void setUserInfoChangeForFav() {
        mSharedPreference.edit().putBoolean(USER_INFO_CHANGE_FAV, true).commit();
    }
    public boolean getUserInfoChangeForFav() {
        return mSharedPreference.getBoolean(USER_INFO_CHANGE_FAV, false);
    }
    public void clearUserinfoChangeForFav() {
        mSharedPreference.edit().remove(USER_INFO_CHANGE_FAV).commit();
    }

    public void clearUserinfoChange() {
        mSharedPreference.edit().remove(USER_INFO_CHANGE).commit();
    }

    private static final String ALERT_IMAGE = "alert_img";
    public void setAlertImage() {
        mSharedPreference.edit().putBoolean(ALERT_IMAGE, true).commit();
    }
    public boolean getAlertImage() {
        return mSharedPreference.getBoolean(ALERT_IMAGE, false);
    }
    public void clearAlertImage() {
        mSharedPreference.edit().remove(ALERT_IMAGE).commit();
    }

    private static final String COMMENT_COUNT = "comment_count";
    /**
     * Reads the stored count, which is 0 when absent, then commits count + 1; starting from
     * nothing, two calls leave 2. At Integer.MAX_VALUE the addition wraps to Integer.MIN_VALUE.
     */
    public void addCommentCount() {
        int count = getCommentCount();
        mSharedPreference.edit().putInt(COMMENT_COUNT, count + 1).commit();
    }
    public int getCommentCount() {
        return mSharedPreference.getInt(COMMENT_COUNT, 0);
    }

    private static final String FAV_COUNT = "fav_count";
    public void addFavCount() {
        int count = getFavCount();
        mSharedPreference.edit().putInt(FAV_COUNT, count + 1).commit();
    }
    public int getFavCount() {
        return mSharedPreference.getInt(FAV_COUNT, 0);
    }

    /**
     * Written only by updateLastFavAlertCount and never by addFavCount, so it keeps the last value
     * the caller passed while FAV_COUNT goes on growing.
     */
    private static final String FAV_LAST_COUNT = "fav_last_count";
    public int getLastFavAlertCount() {
        return mSharedPreference.getInt(FAV_LAST_COUNT, 0);
    }

    public void updateLastFavAlertCount(int count) {
        mSharedPreference.edit().putInt(FAV_LAST_COUNT, count).commit();
    }

    /**
     * Same split for comments: COMMENT_COUNT grows through addCommentCount, and this key changes
     * only through updateLastCommentAlertCount.
     */
    private static final String COMMENT_LAST_COUNT = "comment_last_count";
    public int getLastCommentAlertCount() {
        return mSharedPreference.getInt(COMMENT_LAST_COUNT, 0);
    }
    public void updateLastCommentAlertCount(int count) {
        mSharedPreference.edit().putInt(COMMENT_LAST_COUNT, count).commit();
    }

    private static final String UNREAD_SYS = "unread_sys";
    /**
     * Overwrites with the given count instead of adding to it; after clearSysUnReadMsg the getter
     * returns 0.
     */
    public void setSysUnReadMsg(int count) {
        mSharedPreference.edit().putInt(UNREAD_SYS, count).commit();
    }
    public int getSysUnReadMsg() {
        return mSharedPreference.getInt(UNREAD_SYS, 0);
    }
    public void clearSysUnReadMsg() {
        mSharedPreference.edit().remove(UNREAD_SYS).commit();
    }

    private static final String ALERT_IMG_SHOW = "alert_img_show";
    /**
     * Stores the current time in milliseconds since the epoch; getAlertImgShow returns 0 when it
     * was never set or after clearAlertImgShow.
     */
    public void setAlertImgShow() {
        mSharedPreference.edit().putLong(ALERT_IMG_SHOW, System.currentTimeMillis()).commit();
    }
    public long getAlertImgShow() {
        return mSharedPreference.getLong(ALERT_IMG_SHOW, 0L);
    }
    public void clearAlertImgShow() {
        mSharedPreference.edit().remove(ALERT_IMG_SHOW).commit();
    }
    //////发布成功
    private static final String PUBLISH_SUC = "publish_suc";
    public void setPublishSuccess() {
        mSharedPreference.edit().putBoolean(PUBLISH_SUC, true).commit();
    }
    public boolean getPublishSuccess() {
        return mSharedPreference.getBoolean(PUBLISH_SUC, false);
    }
    /**
     * Unlike the other removers it returns the result of commit(): true when the removal reached
     * disk, false when the write failed.
     */
    public boolean removePublishSuccess() {
        return mSharedPreference.edit().remove(PUBLISH_SUC).commit();
    }
    /////话题刷新
    private static final String HUATI_REFRESH = "huatirefrsh";
    /**
     * Writes the given value and the key is never removed here, so passing false is the only way
     * to bring reads back to false.
     */
    public void setHuatiRefresh(boolean b) {
        mSharedPreference.edit().putBoolean(HUATI_REFRESH, b).commit();
    }
    public boolean getHuatiRefresh() {
        return mSharedPreference.getBoolean(HUATI_REFRESH, false);
    }
    ////添加分享的提示标识
    private static final String ADD_SHARING = "add_sharing";
    /**
     * Reads true until false is stored, so a new install starts with the tip flag on.
     */
    public void setAddSharingTip(boolean b) {
        mSharedPreference.edit().putBoolean(ADD_SHARING, b).commit();
    }
    public boolean getAddSharingTip() {
        return mSharedPreference.getBoolean(ADD_SHARING, true);
    }

    ////保存新建案例的步骤
    private static final String NC_STEP = "ncstep";
    /**
     * Overwrites the previous step; getNewCaseStep returns 0 when none was stored.
     */
    public void setNewCaseStep(int step) {
        mSharedPreference.edit().putInt(NC_STEP, step).commit();
    }
    public int getNewCaseStep() {
        return mSharedPreference.getInt(NC_STEP, 0);
    }

    ///案例
    private static final String CASE_EDIT_MODE = "editmode";
    /**
     * Returns 0 when no mode was stored; setCaseEditMode replaces any earlier value.
     */
    public int getCaseEditMode() {
        return mSharedPreference.getInt(CASE_EDIT_MODE, 0);
    }
    public void setCaseEditMode(int mode) {
        mSharedPreference.edit().putInt(CASE_EDIT_MODE, mode).commit();
    }
    ////保存案例id
    private static final String CASE_ID = "caseid";
    /**
     * getCaseId returns "" when nothing is saved; a null argument removes the key and gives "" as
     * well.
     */
    public void saveCaseId(String caseid) {
        mSharedPreference.edit().putString(CASE_ID, caseid).commit();
    }
    public String getCaseId() {
        return mSharedPreference.getString(CASE_ID, "");
    }
    ////保存时间差值
    private static final String TIME_DIFF = "diff_time";
    /**
     * Any long is kept as given, negative values included; getTimeDiff returns 0 when none was
     * stored.
     */
    public void setTimeDiff(long diff) {
        mSharedPreference.edit().putLong(TIME_DIFF, diff).commit();
    }
    public long getTimeDiff() {
        return mSharedPreference.getLong(TIME_DIFF, 0L);
    }
    ////发表案例成功
    private static final String PUBLISH_CASE_SUCCESS = "publishcase";
    /**
     * Stores the passed value; no method here removes the key, so a stored true stays until
     * setPublishCaseSuccess(false).
     */
    public void setPublishCaseSuccess(boolean success) {
        mSharedPreference.edit().putBoolean(PUBLISH_CASE_SUCCESS, success).commit();
    }
    public boolean getPublishCaseSuccess() {
        return mSharedPreference.getBoolean(PUBLISH_CASE_SUCCESS, false);
    }

    /**
     * The seven tip switches read true until their setter stores false; the setters take the
     * value, so passing true brings back the default reading.
     */
    private static final String TIP_DRAG_SORT = "tip_drag_sort";
    public boolean getTipDragSort() {
        return mSharedPreference.getBoolean(TIP_DRAG_SORT, true);
    }
    public void setTipDragSort(boolean shown) {
        mSharedPreference.edit().putBoolean(TIP_DRAG_SORT, shown).commit();
    }

    private static final String TIP_SWIPE_DELETE = "tip_swipe_delete";
    public boolean getTipSwipeDelete() {
        return mSharedPreference.getBoolean(TIP_SWIPE_DELETE, true);
    }
    public void setTipSwipeDelete(boolean shown) {
        mSharedPreference.edit().putBoolean(TIP_SWIPE_DELETE, shown).commit();
    }

    private static final String TIP_HOME_SCROLLBACK = "tip_home_scrollback";
    public boolean getTipHomeScrollback() {
        return mSharedPreference.getBoolean(TIP_HOME_SCROLLBACK, true);
    }
    public void setTipHomeScrollback(boolean shown) {
        mSharedPreference.edit().putBoolean(TIP_HOME_SCROLLBACK, shown).commit();
    }

    private static final String TIP_TABLECONTENT = "tip_tablecontent";
    public boolean getTipTableContent() {
        return mSharedPreference.getBoolean(TIP_TABLECONTENT, true);
    }
    public void setTipTableContent(boolean shown) {
        mSharedPreference.edit().putBoolean(TIP_TABLECONTENT, shown).commit();
    }

    private static final String TIP_PUBLISH_CASE = "tip_publish_case_v3800";
    public boolean getTipPublishCase() {
        return mSharedPreference.getBoolean(TIP_PUBLISH_CASE, true);
    }
    public void setTipPublishCase(boolean shown) {
        mSharedPreference.edit().putBoolean(TIP_PUBLISH_CASE, shown).commit();
    }

    private static final String TIP_COVER = "tip_cover";
    public boolean getTipCover() {
        return mSharedPreference.getBoolean(TIP_COVER, true);
    }
    public void setTipCover(boolean shown) {
        mSharedPreference.edit().putBoolean(TIP_COVER, shown).commit();
    }

    private static final String TIP_MYFAV = "tip_myfav";
    public boolean getTipMyFav() {
        return mSharedPreference.getBoolean(TIP_MYFAV, true);
    }
    public void setTipMyFav(boolean shown) {
        mSharedPreference.edit().putBoolean(TIP_MYFAV, shown).commit();
    }
}
