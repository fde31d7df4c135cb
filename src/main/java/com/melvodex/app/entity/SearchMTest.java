/*
 * Holds a trial entry in search results, read by Gson with snake_case keys such as test_id and
 * status_name mapped through @SerializedName. Price, amounts and applicant count arrive as
 * strings, so callers must parse them for arithmetic. The highlight field is a nested
 * SearchHighLight object rather than the plain string used in SearchDrapItem. All fields are
 * read-only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.searchhighlight.SearchHighLight;
import java.io.Serializable;

/**
 * 搜索结果里的试用
 */
public class SearchMTest implements Serializable {
    @SerializedName("test_id")
    private String testId;
    private String title;
    private String image;
    private String price;
    private String amounts;
    @SerializedName("status_name")
    private String statusName;
    @SerializedName("applicant_num")
    private String applicantNum;
    @SerializedName("detail_url")
    private String detailUrl;
    @SerializedName("list_url")
    private String listUrl;
    private SearchHighLight highlight;

    public String getTestId() {
        return testId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getAmounts() {
        return amounts;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getApplicantNum() {
        return applicantNum;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getListUrl() {
        return listUrl;
    }

    public SearchHighLight getHighlight() {
        return highlight;
    }
}
