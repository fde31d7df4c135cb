/*
 * Declares two callbacks: one for a clicked history picture, one for previewing an image by index
 * with a cover flag.
 */
package com.melvodex.app.ui.editcase;

import com.melvodex.app.entity.HistoryPicture;
import com.melvodex.app.publish.ImageInfo;

public interface PhotoPreviewListener {

    void onHistoryPictureClick(HistoryPicture picture);

    void onCoverPreview(ImageInfo cover, int index, boolean isCover);
}
