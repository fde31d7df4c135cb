/*
 * Gson model of a message's sender: user_id maps to userId, while name, pic and role use their own
 * names; nothing can be changed after parsing.
 */
package com.melvodex.app.entity.msg;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 消息的发送者
 */
public class MsgSender implements Serializable {
    @SerializedName("user_id")
    private String userId;
    private String name;
    private String pic;
    private String role;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getRole() {
        return role;
    }
}
