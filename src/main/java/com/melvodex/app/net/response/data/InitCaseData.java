/*
 * Payload returned when a diary case is created, carrying the case id, a new-record flag and the
 * server's time string. Gson maps each snake_case key to a renamed field.
 */
package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * 装修日记首页 新建日记
 */
public class InitCaseData {

    @SerializedName("case_id")
    private String caseId;

    /**
     * The key "is_new" maps to thenew; as a boolean it reads false when the key is absent.
     */
    @SerializedName("is_new")
    private boolean thenew;

    /**
     * The key "now_time" lands here as an unparsed String, and any date conversion is left to
     * callers.
     */
    @SerializedName("now_time")
    private String serverTime;

    public InitCaseData() {
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public boolean isThenew() {
        return thenew;
    }

    public void setThenew(boolean thenew) {
        this.thenew = thenew;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
