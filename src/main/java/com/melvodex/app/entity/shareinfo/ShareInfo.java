/*
 * Gson model of share data: one ShareChannel for each target key (wechat, wechat_moments, qq,
 * weibo) plus a ShareCard. A missing key leaves its channel null, so a reader has to check the
 * channel for the chosen target before using it. ShareChannel and MiniProgram are static nested
 * classes that implement Serializable, so channels serialize together with the outer object.
 */
package com.melvodex.app.entity.shareinfo;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.module.base.model.ShareCard;

import java.io.Serializable;

/**
 * 内容的分享信息，每个分享渠道各有一份标题、描述、链接和封面。
 * Serializable because PhotoMatch and other Serializable entities hold it.
 */
public class ShareInfo implements Serializable {
    private ShareChannel wechat;
    @SerializedName("wechat_moments")
    private ShareChannel wechatMoments;
    private ShareChannel qq;
    private ShareChannel weibo;
    private ShareCard card;

    public ShareChannel getWechat() {
        return wechat;
    }

    public ShareChannel getWechatMoments() {
        return wechatMoments;
    }

    public ShareChannel getQq() {
        return qq;
    }

    public ShareChannel getWeibo() {
        return weibo;
    }

    public ShareCard getCard() {
        return card;
    }

    /**
     * 一个分享渠道的内容；微信还可带小程序（userName、path 或 minip）
     */
    public static class ShareChannel implements Serializable {
        private String title;
        private String desc;
        /**
         * Link for this channel only; channels don't share url, title or cover.
         */
        private String url;
        private String cover;
        /**
         * Maps user_name; like path and minip, it is null when absent.
         */
        @SerializedName("user_name")
        private String userName;
        private String path;
        private MiniProgram minip;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public String getCover() {
            return cover;
        }

        public String getUserName() {
            return userName;
        }

        public String getPath() {
            return path;
        }

        public MiniProgram getMinip() {
            return minip;
        }
    }

    /**
     * 小程序：原始 id 和页面路径
     */
    public static class MiniProgram implements Serializable {
        private String ori;
        /**
         * Separate from ShareChannel.path; neither falls back to the other.
         */
        private String path;

        public String getOri() {
            return ori;
        }

        public String getPath() {
            return path;
        }
    }
}
