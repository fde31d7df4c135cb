/*
 * A wheel entry that shows as an empty string.
 */
package com.melvodex.app.widget.wheel;

public class EmptyWheelViewItem extends BaseWheelViewEntiy{
    @Override
    public String getValue() {
        return "";
    }
}
