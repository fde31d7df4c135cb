/*
 * List item for the designer page that wraps one Dynamic as a record; the Dynamic is set once, in
 * the constructor.
 */
package com.melvodex.app.entity.uc;

import com.melvodex.app.entity.Dynamic;

/**
 * 设计师主页的晒家记录
 */
public class DesignerRecord {
    private Dynamic dynamic;

    public Dynamic getDynamic() {
        return dynamic;
    }

    public DesignerRecord(Dynamic dynamic) {
        this.dynamic = dynamic;
    }
}
