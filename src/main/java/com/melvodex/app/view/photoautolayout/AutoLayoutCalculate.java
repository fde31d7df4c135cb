/*
 * Fits two recommended photos into one row. The shorter one is scaled to the taller one's height,
 * keeping its aspect ratio. Both are then scaled by one factor so their widths add up to
 * containerWidth, their heights are capped at maxHeight, and the second item gets its left margin.
 * All results are written back into each item's PictureInfo.
 */
package com.melvodex.app.view.photoautolayout;

import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.module.index.model.IndexPhotoRecommand;

public class AutoLayoutCalculate {

    public static void calculate(int containerWidth, IndexPhotoRecommand firstRecommand,
            IndexPhotoRecommand secondRecommand, int leftMarginSecond, int maxHeight) {
        PictureInfo firstInfo = firstRecommand.getData().getInfo();
        PictureInfo secondInfo = secondRecommand.getData().getInfo();
        if (firstInfo.getHeight() > secondInfo.getHeight()) {
            scaleToTheSameHeight(firstInfo.getHeight(), secondRecommand);
        } else {
            scaleToTheSameHeight(secondInfo.getHeight(), firstRecommand);
        }

        // Example: 200x100 and 300x150 first become 300x150 each. A summed width of 600 against a
        // containerWidth of 900 gives a factor of 1.5, so both end at 450x225.
        int width = firstInfo.getWidth() + secondInfo.getWidth();
        double aspectRatio;
        if (containerWidth > width) {
            aspectRatio = containerWidth  / (double) width;//宽高必须都扩大多少倍
            scaleWithAspectRatio(aspectRatio, firstRecommand);
            scaleWithAspectRatio(aspectRatio, secondRecommand);
        } else {
            aspectRatio = containerWidth / (double) width;//宽高必须都缩小多少倍
            scaleWithAspectRatio(aspectRatio, firstRecommand);
            scaleWithAspectRatio(aspectRatio, secondRecommand);
        }
        // Heights are clamped without changing widths. With maxHeight 200, the example ends at
        // 450x200 each.
        if (firstInfo.getHeight() > maxHeight) {
            firstInfo.setHeight(maxHeight);
            secondInfo.setHeight(maxHeight);
        }
        secondRecommand.setLeftMargin(leftMarginSecond);
    }

    private static void scaleToTheSameHeight(int height, IndexPhotoRecommand recommand) {
        PictureInfo info = recommand.getData().getInfo();
        double aspectRatio = height / (double) info.getHeight();
        // Rounding up can make the row a pixel or so wider than containerWidth.
        int width = (int) Math.ceil(aspectRatio * info.getWidth());
        info.setHeight(height);
        info.setWidth(width);
        recommand.getData().setInfo(info);
    }

    private static void scaleWithAspectRatio(double aspectRatio, IndexPhotoRecommand recommand) {
        PictureInfo info = recommand.getData().getInfo();
        info.setWidth((int) Math.ceil(aspectRatio * info.getWidth()));
        info.setHeight((int) Math.ceil(aspectRatio * info.getHeight()));
        recommand.getData().setInfo(info);
    }
}
