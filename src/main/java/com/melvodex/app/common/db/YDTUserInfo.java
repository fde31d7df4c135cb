/*
 * Holds one user's profile as Gson reads it from server JSON, and keeps part of it in the userinfo
 * table. Each static method builds its own AppDataBaseHelper with the name ydtuserdata and runs
 * one statement or transaction. It then closes the database and catches any exception, which it
 * only prints. insert and the nine-argument save replace the table's contents with a delete
 * followed by an insert. The update methods match on userId, getUserInfo rebuilds an object from
 * the first row, and isLogin reports whether any row exists. Every string value goes through
 * bindData, so empty strings are stored as NULL.
 */
package com.melvodex.app.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.common.util.StringUtil;
import com.melvodex.app.entity.DesignerUserInfo;
import com.melvodex.app.entity.ShopUserInfo;
import com.melvodex.app.entity.UserRoleDesc;

import java.io.Serializable;

/**
 * Only fields that have a userinfo column survive a trip through the database; designer, shop,
 * vip, roleType, followStatus and the userPic field come back unset from getUserInfo.
 */
public class YDTUserInfo implements Serializable {
    /**
     * Gson fills this from the JSON key userId; the userId column is the WHERE key for every
     * update below.
     */
    @SerializedName("userId")
    private String user_id;
    private String token;
    private String user_name;
    /**
     * Has no annotation, so Gson maps it from the key pic; getPic falls back to userPic when this
     * is empty, and only that combined value reaches the userPic column.
     */
    private String pic;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_role")
    private String role;
    @SerializedName("user_role_detail")
    private UserRoleDesc roleDesc;
    @SerializedName("role_type")
    private int roleType;
    private String mobile;
    private String source;
    @SerializedName("sex")
    private String gender;
    @SerializedName("signature")
    private String bio;
    /**
     * Gson key refresh; stored in the loginStatusChange column, which updateToken also writes.
     */
    @SerializedName("refresh")
    private String refreshToken;
    /**
     * Kept as raw strings from JSON or the database; getFollowNum and getFollowerNum convert them
     * to int.
     */
    @SerializedName("follow_num")
    private String followNum;
    @SerializedName("follower_num")
    private String followerNum;
    @SerializedName("follow_status")
    private String followStatus;
    private DesignerUserInfo designer;
    private ShopUserInfo shop;
    private String vip;

    /**
     * Rewrites only role, token, userName and userPic in the row whose userId matches; it never
     * inserts, so on an empty table nothing is stored.
     */
    public static void save(Context context, YDTUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        try {
            AppDataBaseHelper helper = new AppDataBaseHelper(context, "ydtuserdata");
            SQLiteDatabase sdb = helper.getWritableDatabase();
            SQLiteStatement st = sdb.compileStatement(
                    "update userinfo" + " set role = ?, token = ?, userName = ?, userPic = ? where userId = ?");
            bindData(st, 1, userInfo.getRole());
            bindData(st, 2, userInfo.getToken());
            bindData(st, 3, userInfo.getUser_name());
            // getPic may hand back userPic here when pic is empty.
            bindData(st, 4, userInfo.getPic());
            bindData(st, 5, userInfo.getUser_id());
            st.executeUpdateDelete();
            st.close();
            sdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the mobile column; an empty or null userId binds NULL, and userId = NULL
     * matches no row, so nothing changes.
     */
    public static void updateMobileWhileBindPhoneSuces(Context context, String userId, String mobile) {
        try {
            AppDataBaseHelper helper = new AppDataBaseHelper(context, "ydtuserdata");
            SQLiteDatabase sdb = helper.getWritableDatabase();
            SQLiteStatement st =
                    sdb.compileStatement("update userinfo" + " set mobile = ? where userId = ?");
            bindData(st, 1, mobile);
            bindData(st, 2, userId);
            st.executeUpdateDelete();
            st.close();
            sdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row, after which isLogin returns false and getUserInfo returns null.
     */
    public static void remove(Context context) {
        try {
            AppDataBaseHelper helper = new AppDataBaseHelper(context, "ydtuserdata");
            SQLiteDatabase sdb = helper.getWritableDatabase();
            sdb.execSQL("delete from userinfo");
            sdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static YDTUserInfo getUserInfo(Context context) {
        YDTUserInfo result = null;
        try {
            AppDataBaseHelper helper = new AppDataBaseHelper(context, "ydtuserdata");
            SQLiteDatabase sdb = helper.getReadableDatabase();
            Cursor c = sdb.rawQuery("select * from userinfo", null);
            if (c != null) {
                // Only the first row is read; insert and save delete before inserting, so the
                // table normally holds a single row.
                if (c.moveToNext()) {
                    result = new YDTUserInfo();
                    result.setRole(c.getString(c.getColumnIndex("role")));
                    result.setUser_id(c.getString(c.getColumnIndex("userId")));
                    result.setToken(c.getString(c.getColumnIndex("token")));
                    result.setUser_name(c.getString(c.getColumnIndex("userName")));
                    // The userPic column is loaded into pic, so getPic returns it while the
                    // userPic field stays null.
                    result.setPic(c.getString(c.getColumnIndex("userPic")));
                    result.setMobile(c.getString(c.getColumnIndex("mobile")));
                    result.setSource(c.getString(c.getColumnIndex("source")));
                    String roleTitle = c.getString(c.getColumnIndex("roletitle"));
                    String roleRio = c.getString(c.getColumnIndex("rolerio"));
                    // A UserRoleDesc is created even when both columns are NULL, so getRoleDesc is
                    // non-null after a successful load.
                    result.setRoleDesc(new UserRoleDesc(roleTitle, roleRio));
                    result.setGender(c.getString(c.getColumnIndex("gender")));
                    result.setBio(c.getString(c.getColumnIndex("bio")));
                    // The refresh token comes back from the loginStatusChange column.
                    result.setRefreshToken(c.getString(c.getColumnIndex("loginStatusChange")));
                    // Counts are restored as strings; the getters parse them on each call.
                    result.setFollowerNum(c.getString(c.getColumnIndex("followernum")));
                    result.setFollowNum(c.getString(c.getColumnIndex("follownum")));
                }
                c.close();
            }
            sdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the table is empty, the cursor is null, or any step throws.
        return result;
    }

    /**
     * True only when userinfo holds at least one row; the stored token is not checked. Any
     * exception yields false.
     */
    public static boolean isLogin(Context context) {
        boolean result = false;
        try {
            AppDataBaseHelper helper = new AppDataBaseHelper(context, "ydtuserdata");
            SQLiteDatabase sdb = helper.getReadableDatabase();
            Cursor c = sdb.rawQuery("select * from userinfo", null);
            result = (c != null && c.getCount() > 0);
            if (c != null) {
                c.close();
            }
            sdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same outcome as remove, but the delete runs inside a transaction.
     */
    public static void clearUserInfo(Context context) {
        try {
            AppDataBaseHelper helper = new AppDataBaseHelper(context, "ydtuserdata");
            SQLiteDatabase sdb = helper.getWritableDatabase();
            SQLiteStatement delete01 = sdb.compileStatement("delete from userinfo");
            sdb.beginTransaction();
            delete01.executeUpdateDelete();
            sdb.setTransactionSuccessful();
            sdb.endTransaction();
            delete01.close();
            sdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored user with this object; the delete and the insert share one transaction.
     */
    public static void insert(Context context, YDTUserInfo userInfo) {
        try {
            AppDataBaseHelper helper = new AppDataBaseHelper(context, "ydtuserdata");
            SQLiteDatabase sdb = helper.getWritableDatabase();
            SQLiteStatement delete01 = sdb.compileStatement("delete from userinfo");
            sdb.beginTransaction();
            // The finally block ends the transaction. If the insert throws before
            // setTransactionSuccessful, endTransaction rolls back the delete too, and the previous
            // row remains.
            try {
            delete01.executeUpdateDelete();
            delete01.close();

            SQLiteStatement insertStatement = sdb.compileStatement(
                    "insert into userinfo(userId, token, " + "userName,"
                            + " userPic, role, roletitle, rolerio, mobile, source, gender, bio, loginStatusChange, "
                            + "followernum, follownum) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            bindData(insertStatement, 1, userInfo.getUser_id());
            bindData(insertStatement, 2, userInfo.getToken());
            bindData(insertStatement, 3, userInfo.getUser_name());
            bindData(insertStatement, 4, userInfo.getPic());
            bindData(insertStatement, 5, userInfo.getRole());
            // With no role description, parameters 6 and 7 stay unbound, and SQLite treats unbound
            // parameters as NULL.
            if (userInfo.getRoleDesc() != null) {
                bindData(insertStatement, 6, userInfo.getRoleDesc().getTitle());
                bindData(insertStatement, 7, userInfo.getRoleDesc().getDetail());
            }
            bindData(insertStatement, 8, userInfo.getMobile());
            bindData(insertStatement, 9, userInfo.getSource());
            bindData(insertStatement, 10, userInfo.getGender());
            bindData(insertStatement, 11, userInfo.getBio());
            // The refresh token is written to the loginStatusChange column, where getUserInfo
            // reads it back.
            bindData(insertStatement, 12, userInfo.getRefreshToken());
            // The count getters return int, so the int overload binds a long. A stored "37" binds
            // 37; a value StringUtil.isInteger rejects binds 0.
            bindData(insertStatement, 13, userInfo.getFollowerNum());
            bindData(insertStatement, 14, userInfo.getFollowNum());

            insertStatement.executeInsert();
            sdb.setTransactionSuccessful();
            insertStatement.close();
            } finally {
                sdb.endTransaction();
                sdb.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored user with the basic fields only. Gender, bio, loginStatusChange,
     * followernum and follownum are left out of the insert, so they take whatever defaults the
     * table defines.
     */
    public static void save(Context context, String userId, String token, String userName,
                            String userPic, String role, String roleTitle, String roleRio, String mobile, String source) {
        try {
            AppDataBaseHelper helper = new AppDataBaseHelper(context, "ydtuserdata");
            SQLiteDatabase sdb = helper.getWritableDatabase();
            SQLiteStatement delete01 = sdb.compileStatement("delete from userinfo");
            sdb.beginTransaction();
            delete01.executeUpdateDelete();
            delete01.close();

            // The nine placeholders line up one-to-one with the nine listed columns and the bind
            // positions below.
            SQLiteStatement insertStatement = sdb.compileStatement(
                    "insert into userinfo(userId, token, " + "userName,"
                            + " userPic, role, roletitle, rolerio, mobile, source) values(?, ?, ?, ?, ?, ?, ?, ?, ?)");
            bindData(insertStatement, 1, userId);
            bindData(insertStatement, 2, token);
            bindData(insertStatement, 3, userName);
            bindData(insertStatement, 4, userPic);
            bindData(insertStatement, 5, role);
            bindData(insertStatement, 6, roleTitle);
            bindData(insertStatement, 7, roleRio);
            bindData(insertStatement, 8, mobile);
            bindData(insertStatement, 9, source);
            insertStatement.executeInsert();
            sdb.setTransactionSuccessful();
            sdb.endTransaction();

            insertStatement.close();
            sdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null and "" both bind NULL, so a stored empty string reads back from the cursor as null.
     */
    private static void bindData(SQLiteStatement st, int pos, String value) {
        if (TextUtils.isEmpty(value)) {
            st.bindNull(pos);
        } else {
            st.bindString(pos, value);
        }
    }

    /**
     * Used for the follow counts, whose getters have already turned the strings into ints.
     */
    private static void bindData(SQLiteStatement st, int pos, int value) {
        st.bindLong(pos, value);
    }

    /**
     * Rewrites most columns of the row with this userId, but not loginStatusChange; updateToken
     * sets that one. Positions 1 and 5 both receive getRole, which keeps the binds in step with
     * the 14 placeholders.
     */
    public static void updateUserInfo(Context context, YDTUserInfo userInfo) {
        try {
            AppDataBaseHelper helper = new AppDataBaseHelper(context, "ydtuserdata");
            SQLiteDatabase sdb = helper.getWritableDatabase();
            SQLiteStatement st = sdb.compileStatement("update userinfo"
                    + " set role = ?, token = ?, userName = ?, userPic = ?,role = ?," + " roletitle = ?, rolerio = ?, "
                    + "mobile = ?, source = ?, gender = ?, bio = ?, followernum = ?, follownum = ?" + " where " +
                    "userId = ?");
            bindData(st, 1, userInfo.getRole());
            bindData(st, 2, userInfo.getToken());
            bindData(st, 3, userInfo.getUser_name());
            bindData(st, 4, userInfo.getPic());
            bindData(st, 5, userInfo.getRole());
            // Without a role description, positions 6 and 7 stay unbound, and SQLite sets
            // roletitle and rolerio to NULL.
            if (userInfo.getRoleDesc() != null) {
                bindData(st, 6, userInfo.getRoleDesc().getTitle());
                bindData(st, 7, userInfo.getRoleDesc().getDetail());
            }
            bindData(st, 8, userInfo.getMobile());
            bindData(st, 9, userInfo.getSource());
            bindData(st, 10, userInfo.getGender());
            bindData(st, 11, userInfo.getBio());
            bindData(st, 12, userInfo.getFollowerNum());
            bindData(st, 13, userInfo.getFollowNum());
            // Position 14 is the WHERE key; a null or empty id binds NULL and updates no row.
            bindData(st, 14, userInfo.getUser_id());
            st.executeUpdateDelete();
            st.close();
            sdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three values must be non-empty; otherwise it returns without opening the database.
     * loginStatusChange is the column getUserInfo loads into refreshToken.
     */
    public static void updateToken(Context context, String userId, String token, String loginStatusChange) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token) || TextUtils.isEmpty(loginStatusChange)) {
            return;
        }
        try {
            AppDataBaseHelper helper = new AppDataBaseHelper(context, "ydtuserdata");
            SQLiteDatabase sdb = helper.getWritableDatabase();
            SQLiteStatement st = sdb.compileStatement("update userinfo set token = ?, loginStatusChange = ? where " +
                    "userId = ?");
            bindData(st, 1, token);
            bindData(st, 2, loginStatusChange);
            bindData(st, 3, userId);
            st.executeUpdateDelete();
            st.close();
            sdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores both counts as integers through the int overload; a null userInfo is ignored.
     */
    public static void updateFollowerNum(Context context, YDTUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        try {
            AppDataBaseHelper helper = new AppDataBaseHelper(context, "ydtuserdata");
            SQLiteDatabase sdb = helper.getWritableDatabase();
            SQLiteStatement st =
                    sdb.compileStatement("update userinfo" + " set followernum = ?, follownum = ? where userId = ?");
            bindData(st, 1, userInfo.getFollowerNum());
            bindData(st, 2, userInfo.getFollowNum());
            bindData(st, 3, userInfo.getUser_id());
            st.executeUpdateDelete();
            st.close();
            sdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Prefers pic and falls back to userPic: with pic "" and userPic "a.jpg" it returns "a.jpg".
     */
    public String getPic() {
        if (TextUtils.isEmpty(pic)) {
            return userPic;
        }
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public UserRoleDesc getRoleDesc() {
        return roleDesc;
    }

    public void setRoleDesc(UserRoleDesc roleDesc) {
        this.roleDesc = roleDesc;
    }

    public DesignerUserInfo getDesigner() {
        return designer;
    }

    public void setDesigner(DesignerUserInfo designer) {
        this.designer = designer;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public ShopUserInfo getShop() {
        return shop;
    }

    public void setShop(ShopUserInfo shop) {
        this.shop = shop;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Parses the stored string only when StringUtil.isInteger accepts it; otherwise, including
     * null, it returns 0.
     */
    public int getFollowNum() {
        if (StringUtil.isInteger(followNum)) {
            return Integer.parseInt(followNum);
        }
        return 0;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    /**
     * Same parse-or-zero rule as getFollowNum, applied to followerNum.
     */
    public int getFollowerNum() {
        if (StringUtil.isInteger(followerNum)) {
            return Integer.parseInt(followerNum);
        }
        return 0;
    }

    public void setFollowerNum(String followerNum) {
        this.followerNum = followerNum;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
