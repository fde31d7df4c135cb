/*
 * Pairs an event code with a photo match. The code is fixed by the constructor, while the match
 * can be replaced later.
 */
package com.melvodex.app.entity;

import com.melvodex.app.entity.casephoto.PhotoMatch;

public class PhotoEvent {
    /**
     * Values for the event field; the constructor does not check that the code is one of them.
     */
    public static final int SHARE_EVENT=1;
    public static final int FAV_EVENT=2;
   private int event;
   private PhotoMatch match;

    public PhotoEvent(int event, PhotoMatch match) {
        this.event = event;
        this.match = match;
    }

    public int getEvent() {
        return event;
    }


    public PhotoMatch getMatch() {
        return match;
    }

    public void setMatch(PhotoMatch match) {
        this.match = match;
    }
}
