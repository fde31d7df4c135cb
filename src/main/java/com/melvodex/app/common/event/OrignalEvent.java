/*
 * Immutable carrier of one string, set by the constructor and returned unchanged.
 */
package com.melvodex.app.common.event;

/**
 * 户型信息里的原始户型图改变
 */
public class OrignalEvent {
    private String original;

    public OrignalEvent(String original) {
        this.original = original;
    }

    public String getOriginal() {
        return original;
    }
}
