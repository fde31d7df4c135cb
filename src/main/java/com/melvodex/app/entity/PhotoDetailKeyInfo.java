/*
 * Serializable, Gson-mapped keyword entry holding a keyword, a jump keyword, a tag type and a Jump
 * object. Serializing an instance also needs Jump to be Serializable, or writing throws
 * NotSerializableException.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.commodity.entity.Jump;

import java.io.Serializable;

public class PhotoDetailKeyInfo implements Serializable {
    private String keyword;
    @SerializedName("jump_keyword")
    private String jumpKeyword;
    /**
     * tag_type is kept as a raw String, and no code here limits it to known values.
     */
    @SerializedName("tag_type")
    private String tagType;
    private Jump jump;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getJumpKeyword() {
        return jumpKeyword;
    }

    public void setJumpKeyword(String jumpKeyword) {
        this.jumpKeyword = jumpKeyword;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public Jump getJump() {
        return jump;
    }

    public void setJump(Jump jump) {
        this.jump = jump;
    }
}
