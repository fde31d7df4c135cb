/*
 * Event holding a single public int index, set by its only constructor.
 */
package com.melvodex.app.common.event;

public class SearchViewMoreEvent {

    public int index;

    public SearchViewMoreEvent(int index) {
        super();
        this.index = index;
    }

}
