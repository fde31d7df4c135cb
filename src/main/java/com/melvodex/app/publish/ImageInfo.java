package com.melvodex.app.publish;

import java.io.File;
import java.io.Serializable;

public class ImageInfo implements Serializable {

    private final static String prefix = "file://";

    public long photoId;
    public String path;
    public int width;
    public int height;
    /**
     * PhotoAdapter uses this as the view type: 0 gives the camera cell, 1 the album cell, and the
     * default 2 a photo cell.
     */
    private int type = 2;
    public boolean checked;

    public ImageInfo() {

    }


    public ImageInfo(String imagePath) {
        this.path = pathAddPreFix(imagePath);
    }

    public static String pathAddPreFix(String path) {
        // Null passes through unchanged, and an already prefixed path is not prefixed twice.
        if (path != null && !path.startsWith(prefix)) {
            path = prefix + path;
        }
        return path;
    }

    public static boolean isLocalFile(String imagePath) {
        // Unlike pathAddPreFix, a null argument throws NullPointerException here.
        if (imagePath.startsWith(prefix)) {
            return true;
        } else {
            return false;
        }
    }

    public static File getLocalFile(String imagePath) {
        String path = imagePath;
        if (isLocalFile(imagePath)) {
            path = imagePath.substring(prefix.length(), imagePath.length());
        }
        return new File(path);
    }


    @Override
    public boolean equals(Object o) {
        // Equality ignores type and checked, so toggling selection never changes equality or the
        // hash.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageInfo imageInfo = (ImageInfo) o;

        return photoId == imageInfo.photoId
                && width == imageInfo.width
                && height == imageInfo.height
                && !(path != null ? !path.equals(imageInfo.path) : imageInfo.path != null);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the usual 31 multiplier; the long id is
        // folded by XORing its high and low 32 bits.
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
