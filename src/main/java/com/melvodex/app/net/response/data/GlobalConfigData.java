/*
 * Global configuration payload filled by Gson from snake_case keys. It implements Serializable, so
 * an instance can be passed wherever a Serializable is required.
 */
package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.config.MobileRequired;

import java.io.Serializable;

/**
 * 全局配置
 */
public class GlobalConfigData implements Serializable {

    /**
     * This is filled from "mobile_required" and stays null when that key is absent.
     */
    @SerializedName("mobile_required")
    private MobileRequired mobileRequired;

    /**
     * As a primitive int it reads 0 when "data_report_count" is missing, so a missing key cannot
     * be told apart from a real zero.
     */
    @SerializedName("data_report_count")
    private int dataReportCount;

    /**
     * This is the String from "designer_apply_url", stored as given without any checking.
     */
    @SerializedName("designer_apply_url")
    private String designerApplyUrl;

    public GlobalConfigData() {
    }

    public MobileRequired getMobileRequired() {
        return mobileRequired;
    }

    public void setMobileRequired(MobileRequired mobileRequired) {
        this.mobileRequired = mobileRequired;
    }

    public int getDataReportCount() {
        return dataReportCount;
    }

    public void setDataReportCount(int dataReportCount) {
        this.dataReportCount = dataReportCount;
    }

    public String getDesignerApplyUrl() {
        return designerApplyUrl;
    }

    public void setDesignerApplyUrl(String designerApplyUrl) {
        this.designerApplyUrl = designerApplyUrl;
    }
}
