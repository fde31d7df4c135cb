/*
 * Wraps a SearchPhotoTagData payload alongside the fields BaseResponse provides, with a plain
 * getter and setter for it.
 */
package com.melvodex.app.pictureupload.entity;

import com.melvodex.app.net.response.BaseResponse;

public class SearchPhotoTagResponse extends BaseResponse {
    private SearchPhotoTagData data;

    public SearchPhotoTagData getData() {
        return data;
    }

    public void setData(SearchPhotoTagData data) {
        this.data = data;
    }
}
