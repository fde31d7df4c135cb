/*
 * Holds one statistics record as twelve string fields, each filled through its own setter, with no
 * getters to read them back. The snake_case names are kept as they stand because renaming a field
 * changes the key that value is written under. Any typed value must be turned into text by the
 * caller before it is set here.
 */
package com.melvodex.statistic.model;

/**
 * Upload form of one STSModel: every value is a string, and Gson writes the field names as the
 * JSON keys of one log line.
 */
public class ActionLog {

    private String page_id;
    private String action;
    private String content_id;
    private String content_type;
    private String desc;
    /**
     * STSModel keeps value as a double, so the caller must convert it to text first.
     */
    private String value;
    /**
     * STSModel keeps created as epoch milliseconds in a long; here it is text.
     */
    private String created;
    private String env;
    /**
     * An int in STSModel, held as text here.
     */
    private String bhv_count;
    private String user_id;
    private String client_id;
    private String ext;

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setBhv_count(String bhv_count) {
        this.bhv_count = bhv_count;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
