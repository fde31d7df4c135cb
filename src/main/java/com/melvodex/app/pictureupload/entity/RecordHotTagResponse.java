/*
 * Adds a RecordHotTagData payload to the fields BaseResponse provides; getData returns null if
 * none was set.
 */
package com.melvodex.app.pictureupload.entity;

import com.melvodex.app.net.response.BaseResponse;

public class RecordHotTagResponse extends BaseResponse{
    private RecordHotTagData data;

    public RecordHotTagData getData() {
        return data;
    }

    public void setData(RecordHotTagData data) {
        this.data = data;
    }
}
