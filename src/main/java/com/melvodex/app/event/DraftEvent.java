/*
 * Event pairing the draft response with its time; both values are fixed by the constructor.
 */
package com.melvodex.app.event;

/**
 * 服务器上有草稿：resp 是草稿接口返回的原始 JSON，time 是草稿的最后编辑时间
 */
public class DraftEvent {
    private String resp;
    private String time;

    public DraftEvent(String resp, String time) {
        this.resp = resp;
        this.time = time;
    }
}
