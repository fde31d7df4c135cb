/*
 * Response payload that Gson fills from the key "pics" as HistoryPicture items; the getter returns
 * the stored list, or null if absent.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.HistoryPicture;

import java.util.List;

public class HistoryPictureData extends BaseData {
    private List<HistoryPicture> pics;

    public HistoryPictureData() {
    }

    public List<HistoryPicture> getPics() {
        return pics;
    }

    public void setPics(List<HistoryPicture> pics) {
        this.pics = pics;
    }
}
