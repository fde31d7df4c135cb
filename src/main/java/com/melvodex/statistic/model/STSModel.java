/*
 * Carries one queued statistics event as typed fields, filled through setters and read through
 * getters. It has the same fields as ActionLog, but value, created and bhvCount are typed here,
 * and ID, UUID and traceId are extra. clone gives an independent copy whose fields can be set
 * without changing the source.
 */
package com.melvodex.statistic.model;

/**
 * One queued statistics event, as stored in a row of the statisticDB table. ID is the row id and
 * is set only on records read back from the database.
 */
public class STSModel implements Cloneable {

    /**
     * Stays 0 on a new object, the int default, until setID is called.
     */
    private int ID;
    /**
     * STSUtil.getUUID gives a 32-hex-digit value of the kind this field holds.
     */
    private String UUID;
    private String pageId;
    private String action;
    private String contentId;
    private String contentType;
    private String desc;
    /**
     * Defaults to 0.0 when never set.
     */
    private double value;
    private long created;
    private String traceId;
    /**
     * NetworkUtil's class comment names this env field as the place its network facts go.
     */
    private String env;
    /**
     * Defaults to 0 when never set.
     */
    private int bhvCount;
    private String userId;
    private String clientId;
    private String ext;

    /**
     * A shallow copy: every field is a primitive or an immutable String.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone succeeds only because the class implements Cloneable; without it this call
        // throws CloneNotSupportedException.
        return super.clone();
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Epoch milliseconds.
     */
    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        // A value in seconds such as 1,700,000,000 would be read as milliseconds, about 20 days
        // after the epoch.
        this.created = created;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public int getBhvCount() {
        return bhvCount;
    }

    public void setBhvCount(int bhvCount) {
        this.bhvCount = bhvCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
