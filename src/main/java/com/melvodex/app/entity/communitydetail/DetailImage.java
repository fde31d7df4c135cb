/*
 * Read-only article image: an aid string, a URL, and a PictureInfo with the width and height.
 */
package com.melvodex.app.entity.communitydetail;

import com.melvodex.app.entity.casephoto.PictureInfo;
import java.io.Serializable;

/**
 * 文章里的图片
 */
public class DetailImage implements Serializable {
    private String aid;
    private PictureInfo info;
    private String url;

    public String getAid() {
        return aid;
    }

    /**
     * Returns null when no info was set, so callers must check it before calling isVertical.
     */
    public PictureInfo getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }
}
