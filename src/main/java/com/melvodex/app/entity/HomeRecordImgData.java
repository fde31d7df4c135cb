/*
 * Serializable wrapper that nests one PictureInfo in an info field, used as the data object of
 * HomeRecordImg.
 */
package com.melvodex.app.entity;

import com.melvodex.app.entity.casephoto.PictureInfo;

import java.io.Serializable;

public class HomeRecordImgData implements Serializable {
    private PictureInfo info;

    public PictureInfo getInfo() {
        return info;
    }

    public void setInfo(PictureInfo info) {
        this.info = info;
    }
}
