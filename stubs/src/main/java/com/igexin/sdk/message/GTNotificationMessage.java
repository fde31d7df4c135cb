// Stand-in for the Getui push SDK (com.igexin, vendor repository only): a notification message.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private String title;

    public GTNotificationMessage(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
