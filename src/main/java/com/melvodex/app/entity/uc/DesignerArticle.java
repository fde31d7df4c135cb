/*
 * List item for the designer page that wraps one Dynamic as an article; the Dynamic is set once,
 * in the constructor.
 */
package com.melvodex.app.entity.uc;

import com.melvodex.app.entity.Dynamic;

/**
 * 设计师主页的文章
 */
public class DesignerArticle {
    private Dynamic dynamic;

    public Dynamic getDynamic() {
        return dynamic;
    }

    public DesignerArticle(Dynamic dynamic) {
        this.dynamic = dynamic;
    }
}
