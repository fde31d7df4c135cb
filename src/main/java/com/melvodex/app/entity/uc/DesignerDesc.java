/*
 * List item holding the designer's intro text, fixed at construction.
 */
package com.melvodex.app.entity.uc;

/**
 * 设计师主页的简介
 */
public class DesignerDesc {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public DesignerDesc(String desc) {
        this.desc = desc;
    }
}
