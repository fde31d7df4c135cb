/*
 * Carries a session string, a geetest payload stored as raw JSON text, and a toggle flag that
 * starts as true.
 */
package com.melvodex.app.net.response.data;

import com.google.gson.Gson;
import com.melvodex.app.entity.GeetestEntity;

public class ValidateCodeData {
    private String session;
    private String geetest;

    private boolean toggle = true;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public GeetestEntity getGeetest() {
        // Parses the stored text with a new Gson on every call, so each call returns a separate
        // GeetestEntity.
        return new Gson().fromJson(geetest,GeetestEntity.class);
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
