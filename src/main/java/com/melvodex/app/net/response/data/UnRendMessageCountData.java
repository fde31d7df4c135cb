/*
 * Unread-count payload that holds seven UnReadMessageCount objects and an expiry value, each
 * filled by Gson from the key matching its field name. It implements Serializable, so an instance
 * can be passed or stored wherever a Serializable is expected. Any category missing from the
 * response reads back as null, and expire reads back as 0.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.msg.UnReadMessageCount;

import java.io.Serializable;

public class UnRendMessageCountData implements Serializable {

    /**
     * The like and zan fields are separate keys of the same type, so each one is filled from its
     * own entry in the response.
     */
    private UnReadMessageCount like;
    private UnReadMessageCount zan;
    private UnReadMessageCount notify;
    /**
     * This is read from its own "sum" key and is not computed from the other categories in this
     * class.
     */
    private UnReadMessageCount sum;
    private UnReadMessageCount follower;
    private UnReadMessageCount system;
    private UnReadMessageCount reply;
    /**
     * As a primitive long it reads 0 when "expire" is missing, which cannot be told apart from a
     * real zero.
     */
    private long expire;


    /**
     * Gson creates instances through this no-arg constructor before it sets the fields.
     */
    public UnRendMessageCountData() {
    }

    public UnReadMessageCount getZan() {
        return zan;
    }

    public void setZan(UnReadMessageCount zan) {
        this.zan = zan;
    }

    public UnReadMessageCount getReply() {
        return reply;
    }

    public void setReply(UnReadMessageCount reply) {
        this.reply = reply;
    }

    public UnReadMessageCount getSystem() {
        return system;
    }

    public void setSystem(UnReadMessageCount system) {
        this.system = system;
    }

    public UnReadMessageCount getLike() {
        return like;
    }

    public void setLike(UnReadMessageCount like) {
        this.like = like;
    }

    public UnReadMessageCount getNotify() {
        return notify;
    }

    public void setNotify(UnReadMessageCount notify) {
        this.notify = notify;
    }

    public UnReadMessageCount getSum() {
        return sum;
    }

    public void setSum(UnReadMessageCount sum) {
        this.sum = sum;
    }

    public UnReadMessageCount getFollower() {
        return follower;
    }

    public void setFollower(UnReadMessageCount follower) {
        this.follower = follower;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
