/*
 * Mutable event carrying a sender, an event type and a content item's like and zan states and
 * counts. The constructor fixes the sender and event type; setters fill in the id, type, flags and
 * counts.
 */
package com.melvodex.app.entity.event;

/**
 * Posted when the like (favourite), zan or comment state of a content changes, so that other
 * screens showing the same content (contentType + contentId) can update it.
 */
public class BaseContentChangeEvent {

    public enum EventType {
        Like, Zan, Comment
    }

    /**
     * Typed as Object, though every subclass here takes a Context for it.
     */
    private Object sender;
    private EventType eventType;
    private String contentId;
    /**
     * contentType and contentId together name the content item; they stay 0 and null until set.
     */
    private int contentType;
    /**
     * Flags default to false and counts to 0, so an event that never had them set looks the same
     * as a real "not liked, zero count" state.
     */
    private boolean like;
    private int likeNum;
    private boolean zan;
    private int zanNum;

    public BaseContentChangeEvent(Object sender, EventType eventType) {
        this.sender = sender;
        this.eventType = eventType;
    }

    public Object getSender() {
        return sender;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }
}
