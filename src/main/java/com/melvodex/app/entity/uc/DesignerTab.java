/*
 * List item for the tab row, holding a user id set once in the constructor.
 */
package com.melvodex.app.entity.uc;

/**
 * 设计师主页的分栏（带用户 id）
 */
public class DesignerTab {
    private String id;

    public String getId() {
        return id;
    }

    public DesignerTab(String id) {
        this.id = id;
    }
}
