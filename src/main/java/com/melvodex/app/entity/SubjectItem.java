/*
 * Pairs an int type with two optional payloads, a related-subject item and a content item, so one
 * list can hold both kinds and callers read the payload that type selects.
 */
package com.melvodex.app.entity;

/**
 * 封装调用接口返回的专题数据model
 */
public class SubjectItem {
    
    /** 是否相关专题 */
    private int type;
    /** 相关专题 */
    private SubjectRelateItem relateItem;
    /** 专题内容 */
    private SubjectContentItem  contentItem;
    
    public SubjectItem() {
        super();
    }

    /**
     * Sets only type; both payloads stay null until their setters run, and the no-arg constructor
     * leaves type at 0.
     */
    public SubjectItem(int type) {
        super();
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SubjectRelateItem getRelateItem() {
        return relateItem;
    }

    public void setRelateItem(SubjectRelateItem relateItem) {
        this.relateItem = relateItem;
    }

    public SubjectContentItem getContentItem() {
        return contentItem;
    }

    public void setContentItem(SubjectContentItem contentItem) {
        this.contentItem = contentItem;
    }

}
