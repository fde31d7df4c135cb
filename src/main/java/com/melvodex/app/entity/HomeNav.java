/*
 * Plain String holder for nav_id, title, type, attr, order and created values. With no Gson
 * annotations, JSON keys must match the field names exactly, so nav_id keeps its underscore.
 */
package com.melvodex.app.entity;

public class HomeNav {
    private String nav_id;
    private String title;
    private String type;
    private String attr;
    /**
     * order is a String, so sorting by it compares text: "10" sorts before "9" unless callers
     * parse it to a number.
     */
    private String order;
    private String created;

    public void setNav_id(String nav_id) {
        this.nav_id = nav_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getNav_id() {
        return nav_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAttr() {
        return attr;
    }

    public String getOrder() {
        return order;
    }

    public String getCreated() {
        return created;
    }
}
