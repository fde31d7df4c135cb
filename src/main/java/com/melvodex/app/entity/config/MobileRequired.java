/*
 * Read-only pair of flags, one for posting an article and one for posting an image; each stays
 * false when its key is missing.
 */
package com.melvodex.app.entity.config;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 发布内容前是否要求绑定手机
 */
public class MobileRequired implements Serializable {
    @SerializedName("is_post_article")
    private boolean postArticle;
    /**
     * The annotation must match the JSON key exactly as spelled, is_poset_image, or the flag will
     * not be read.
     */
    @SerializedName("is_poset_image")
    private boolean posetImage;

    public boolean isPostArticle() {
        return postArticle;
    }

    public boolean isPosetImage() {
        return posetImage;
    }
}
