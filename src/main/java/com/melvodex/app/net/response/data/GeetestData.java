/*
 * Holds a session string, a flag and an embedded JSON string that getGeetest parses on demand.
 * Gson fills the raw fields, and callers read the nested entity through the getter.
 */
package com.melvodex.app.net.response.data;

import com.google.gson.Gson;
import com.melvodex.app.entity.GeetestEntity;

public class GeetestData {
    private String session;
    /**
     * This holds the nested object as raw JSON text; the getter turns it into a GeetestEntity.
     */
    private String geetest;

    /**
     * Gson builds the object through the no-arg constructor, so the initializer runs first and
     * toggle stays true unless the response sets it.
     */
    private boolean toggle = true;

    public GeetestData() {
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Each call parses the stored text with a new Gson instance and returns a fresh GeetestEntity;
     * a null string gives null, and malformed JSON makes Gson throw.
     */
    public GeetestEntity getGeetest() {
        return new Gson().fromJson(geetest, GeetestEntity.class);
    }

    public void setGeetest(String geetest) {
        this.geetest = geetest;
    }

    public boolean isToggle() {
        return toggle;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }
}
