/*
 * Holds a user profile that Gson fills from JSON through the @SerializedName fields, and keeps it
 * as the only row of the userinfo table. insert and the seven-argument save replace the table in
 * one transaction by deleting every row and inserting one. The object save updates the row whose
 * userId matches, getUserInfo reads the first row back, and remove empties the table. Each static
 * method opens and closes its own helper and database, and all writes go through bindData, which
 * stores empty strings as NULL.
 */
package com.melvodex.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.DesignerUserInfo;
import com.melvodex.app.entity.ShopUserInfo;
import com.melvodex.app.entity.UserRoleDesc;

import java.io.Serializable;

public class YDTUserInfo implements Serializable {
    @SerializedName("userId")
    private String user_id;
    private String token;
    private String user_name;
    /**
     * pic and userPic both hold the picture; getPic prefers pic and falls back to the JSON
     * user_pic value in userPic.
     */
    @SerializedName("user_pic")
    private String userPic;
    private String pic;
    @SerializedName("user_role")
    private String role;
    @SerializedName("user_role_detail")
    private UserRoleDesc roleDesc;
    /**
     * designer, roleType and shop live only in memory; none of the static methods reads or writes
     * them.
     */
    private DesignerUserInfo designer;
    @SerializedName("role_type")
    private int roleType;
    private ShopUserInfo shop;

    /**
     * Updates in place and never inserts. If no row has this userId, nothing changes, and a null
     * or empty id binds NULL, which no "= ?" comparison matches. roletitle and rolerio keep their
     * stored values, and userPic receives getPic(), which is the JSON picture when pic is empty.
     */
    public static void save(Context context, YDTUserInfo userInfo) {
        if (userInfo != null) {
            AppDataBaseHelper helper = new AppDataBaseHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();
            String sqlUpdate = "update userinfo set role = ?, token = ?, userName = ?, userPic = ? where userId = ?";
            SQLiteStatement statement = db.compileStatement(sqlUpdate);
            bindData(statement, 1, userInfo.getRole());
            bindData(statement, 2, userInfo.getToken());
            bindData(statement, 3, userInfo.getUser_name());
            bindData(statement, 4, userInfo.getPic());
            bindData(statement, 5, userInfo.getUser_id());
            statement.executeUpdateDelete();
            statement.close();
            db.close();
        }
    }

    /**
     * Deletes every userinfo row, after which getUserInfo returns null; the table itself stays.
     */
    public static void remove(Context context) {
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from userinfo");
        db.close();
    }

    /**
     * Reads only the first row and returns null when the table is empty. The userPic column goes
     * into pic, so getPic returns it, and roleDesc is always created, even when both of its
     * columns are NULL.
     */
    public static YDTUserInfo getUserInfo(Context context) {
        YDTUserInfo userInfo = null;
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from userinfo";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                userInfo = new YDTUserInfo();
                userInfo.setRole(
                        cursor.getString(cursor.getColumnIndex("role"))
                );
                userInfo.setUser_id(
                        cursor.getString(cursor.getColumnIndex("userId"))
                );
                userInfo.setToken(
                        cursor.getString(cursor.getColumnIndex("token"))
                );
                userInfo.setUser_name(
                        cursor.getString(cursor.getColumnIndex("userName"))
                );
                userInfo.setPic(
                        cursor.getString(cursor.getColumnIndex("userPic"))
                );
                String roleTitle = cursor.getString(cursor.getColumnIndex("roletitle"));
                String roleRio = cursor.getString(cursor.getColumnIndex("rolerio"));
                UserRoleDesc roleDesc = new UserRoleDesc(roleTitle, roleRio);
                userInfo.setRoleDesc(roleDesc);
            }
            cursor.close();
        }
        db.close();
        return userInfo;
    }

    /**
     * The delete and the insert share one transaction, so they commit together. userInfo must not
     * be null; when roleDesc is null, parameters 6 and 7 stay unbound and SQLite stores NULL for
     * them.
     */
    public static void insert(Context context, YDTUserInfo userInfo) {
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sqlDel = "delete from userinfo";
        SQLiteStatement statement = db.compileStatement(sqlDel);
        db.beginTransaction();
        statement.executeUpdateDelete();
        String sqlInsert = "insert into userinfo(userId, token, userName, userPic, role, roletitle, rolerio) " +
                "values(?, ?, ?, ?, ?, ?, ?)";
        // The delete statement is closed only after it has run, and the variable is then reused
        // for the insert.
        statement.close();
        statement = db.compileStatement(sqlInsert);
        bindData(statement, 1, userInfo.getUser_id());
        bindData(statement, 2, userInfo.getToken());
        bindData(statement, 3, userInfo.getUser_name());
        bindData(statement, 4, userInfo.getPic());
        bindData(statement, 5, userInfo.getRole());
        if (userInfo.getRoleDesc() != null) {
            bindData(statement, 6, userInfo.getRoleDesc().getTitle());
            bindData(statement, 7, userInfo.getRoleDesc().getDetail());
        }
        statement.executeInsert();
        db.setTransactionSuccessful();
        db.endTransaction();
        statement.close();
        db.close();
    }
    /**
     * Same replace as insert but taking loose strings; roleTitle fills the roletitle column and
     * roleDesc fills rolerio.
     */
    public static void save(Context context, String userId, String token, String user_name, String user_pic, String role, String roleTitle, String roleDesc) {
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sqlDel = "delete from userinfo";
        SQLiteStatement statement = db.compileStatement(sqlDel);
        db.beginTransaction();
        statement.executeUpdateDelete();
        String sqlInsert = "insert into userinfo(userId, token, userName, userPic, role, roletitle, rolerio) " +
                "values(?, ?, ?, ?, ?, ?, ?)";
        statement.close();
        statement = db.compileStatement(sqlInsert);
        bindData(statement, 1, userId);
        bindData(statement, 2, token);
        bindData(statement, 3, user_name);
        bindData(statement, 4, user_pic);
        bindData(statement, 5, role);
        bindData(statement, 6, roleTitle);
        bindData(statement, 7, roleDesc);
        statement.executeInsert();
        db.setTransactionSuccessful();
        db.endTransaction();
        statement.close();
        db.close();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both become NULL; this also keeps
     * bindString, which throws on null, from ever receiving null.
     */
    private static void bindData(SQLiteStatement statement, int position, String data) {
        if (TextUtils.isEmpty(data)) {
            statement.bindNull(position);
        } else {
            statement.bindString(position, data);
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
     * E.g. an empty pic with userPic set from JSON returns userPic, while a non-empty pic always
     * wins.
     */
    public String getPic() {
        return TextUtils.isEmpty(pic) ? userPic : pic;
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
}
