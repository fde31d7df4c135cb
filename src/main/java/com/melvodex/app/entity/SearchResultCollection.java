/*
 * Holds one row of a combined search result list: an int type and title, a parentType, and one
 * field per kind of result (shop, trial, collection, topic, sharings, worthiness, case, users,
 * photos), each left null unless Gson or a setter fills it. Rows come either from JSON through the
 * no-argument constructor or from the two-argument constructor, which sets only type and title.
 * Most fields have setters, so code can regroup parsed results into new rows.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import java.util.List;

/**
 * 搜索综合结果列表的一行：分组头、分组尾或某一类结果
 */
public class SearchResultCollection extends BaseItemScrollParams {
    private int type;
    private String title;
    /**
     * Filled from parent_type in JSON or through setParentType when rows are built in code;
     * nothing else in this class depends on it.
     */
    @SerializedName("parent_type")
    private int parentType;
    private SearchShop shop;
    private SearchMTest mtest;
    private SearchYDTCollection collection;
    private SearchTopic topic;
    /**
     * Uses the commodity package's Sharing, not the Sharing in this package; the two classes have
     * different fields, so swapping them changes what Gson fills.
     */
    private List<com.melvodex.app.commodity.entity.Sharing> sharings;
    private com.melvodex.app.worthiness.entity.Worthiness worthiness;
    @SerializedName("case_entity")
    private com.melvodex.app.ydtcase.entity.CaseEntity caseEntity;
    private List<SearchUser> users;
    /**
     * Spelled photose; Gson reads it from the JSON key photose, so renaming the field changes the
     * expected key.
     */
    private List<PhotoMatch> photose;
    @SerializedName("type_name")
    private String typeName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getParentType() {
        return parentType;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public SearchShop getShop() {
        return shop;
    }

    public void setShop(SearchShop shop) {
        this.shop = shop;
    }

    public SearchMTest getMtest() {
        return mtest;
    }

    public void setMtest(SearchMTest mtest) {
        this.mtest = mtest;
    }

    public SearchYDTCollection getCollection() {
        return collection;
    }

    public void setCollection(SearchYDTCollection collection) {
        this.collection = collection;
    }

    public SearchTopic getTopic() {
        return topic;
    }

    public void setTopic(SearchTopic topic) {
        this.topic = topic;
    }

    public List<com.melvodex.app.commodity.entity.Sharing> getSharings() {
        return sharings;
    }

    public void setSharings(List<com.melvodex.app.commodity.entity.Sharing> sharings) {
        this.sharings = sharings;
    }

    public com.melvodex.app.worthiness.entity.Worthiness getWorthiness() {
        return worthiness;
    }

    public void setWorthiness(com.melvodex.app.worthiness.entity.Worthiness worthiness) {
        this.worthiness = worthiness;
    }

    public com.melvodex.app.ydtcase.entity.CaseEntity getCaseEntity() {
        return caseEntity;
    }

    public void setCaseEntity(com.melvodex.app.ydtcase.entity.CaseEntity caseEntity) {
        this.caseEntity = caseEntity;
    }

    public List<SearchUser> getUsers() {
        return users;
    }

    public void setUsers(List<SearchUser> users) {
        this.users = users;
    }

    public List<PhotoMatch> getPhotose() {
        return photose;
    }

    public void setPhotose(List<PhotoMatch> photose) {
        this.photose = photose;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Leaves every field at its default; Gson can fill such an instance from JSON.
     */
    public SearchResultCollection() {
    }

    /**
     * Builds a row holding only type and title, with parentType 0 and every payload null; for
     * example new SearchResultCollection(1, "Shops") yields a row whose getShop() returns null.
     */
    public SearchResultCollection(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
