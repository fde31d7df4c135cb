/*
 * Holds one String that Gson reads from the key "unread", stored as given without numeric parsing.
 */
package com.melvodex.app.net.response.data;

public class TargetMessageReadData {
    private String unread;

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }
}
