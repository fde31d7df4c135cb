/*
 * Holds one user's profile as a row mapped by UserInfoDao: a Long primary key, user_id, name,
 * login token, a picture and a set of counters that are all kept as strings. DBUtil matches stored
 * rows by user_id and copies id and token across before updating.
 */
package com.melvodex.app.entity.db;

public class UserInfo {

    /**
     * Row key; null on objects made with the no-arg constructor, and DBUtil.saveUserInfo(UserInfo)
     * copies it from the stored row so update() targets that row.
     */
    private Long id;
    /**
     * Lookup key DBUtil uses to find an existing row; it is separate from id.
     */
    private String user_id;
    /**
     * Filled from the user_pic argument of the four-argument DBUtil.saveUserInfo.
     */
    private String pic;
    private String true_name;
    /**
     * 积分
     */
    private String score;
    /**
     * 分享数量
     */
    private String sharing_num;
    /**
     * 收到的赞数量
     */
    private String collection_num;
    /**
     * 使用案例数量
     */
    private String case_num;
    /**
     * 使用案例赞数量
     */
    private String case_collection_num;
    /**
     * 使用店铺数量
     */
    private String shop_num;
    /**
     * 使用店铺赞数量
     */
    private String shop_collection_num;
    /**
     * 收到的系统消息数量
     */
    private String sys_message_num;
    /**
     * Kept as a plain string; nothing here parses or checks its format.
     */
    private String created;
    /**
     * 登录users表中的用户名
     */
    private String user_name;
    /**
     * An empty token on an incoming object is replaced by the stored one when DBUtil updates a
     * matching row.
     */
    private String token;

    /**
     * Leaves every field null; DBUtil fills it through setters before insert.
     */
    public UserInfo() {
    }

    public UserInfo(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field declaration order; since all but id are Strings, swapping two still
     * compiles but stores values in the wrong fields.
     */
    public UserInfo(Long id, String user_id, String pic, String true_name, String score, String sharing_num, String collection_num, String case_num, String case_collection_num, String shop_num, String shop_collection_num, String sys_message_num, String created, String user_name, String token) {
        this.id = id;
        this.user_id = user_id;
        this.pic = pic;
        this.true_name = true_name;
        this.score = score;
        this.sharing_num = sharing_num;
        this.collection_num = collection_num;
        this.case_num = case_num;
        this.case_collection_num = case_collection_num;
        this.shop_num = shop_num;
        this.shop_collection_num = shop_collection_num;
        this.sys_message_num = sys_message_num;
        this.created = created;
        this.user_name = user_name;
        this.token = token;
    }
    

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Changing user_id on an object makes the next DBUtil upsert match a different row, or insert
     * a new one.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSharing_num() {
        return sharing_num;
    }

    public void setSharing_num(String sharing_num) {
        this.sharing_num = sharing_num;
    }

    public String getCollection_num() {
        return collection_num;
    }

    public void setCollection_num(String collection_num) {
        this.collection_num = collection_num;
    }

    public String getCase_num() {
        return case_num;
    }

    public void setCase_num(String case_num) {
        this.case_num = case_num;
    }

    public String getCase_collection_num() {
        return case_collection_num;
    }

    public void setCase_collection_num(String case_collection_num) {
        this.case_collection_num = case_collection_num;
    }

    public String getShop_num() {
        return shop_num;
    }

    public void setShop_num(String shop_num) {
        this.shop_num = shop_num;
    }

    public String getShop_collection_num() {
        return shop_collection_num;
    }

    public void setShop_collection_num(String shop_collection_num) {
        this.shop_collection_num = shop_collection_num;
    }

    public String getSys_message_num() {
        return sys_message_num;
    }

    public void setSys_message_num(String sys_message_num) {
        this.sys_message_num = sys_message_num;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * DBUtil.saveUserInfo(UserInfo) checks this with TextUtils.isEmpty, so null and empty are
     * treated alike.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
