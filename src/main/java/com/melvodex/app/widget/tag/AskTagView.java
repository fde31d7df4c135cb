/*
 * Places ask markers over a picture. updateTag stores the picture info and point, inflates
 * tag_ask_layout and offsets it with margins that scale the point from picture coordinates to this
 * view's pixels; every call adds one more marker. setScreenWidth must come first, and the view
 * needs its height from layout, because the picture's width and height are divided by them.
 */
package com.melvodex.app.widget.tag;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melvodex.app.R;
import com.melvodex.app.entity.AskPoint;
import com.melvodex.app.entity.casephoto.PictureInfo;

public class AskTagView extends FrameLayout{

    private PictureInfo mPhotoMatch;
    private AskPoint mAskPoint;
    private int mScreenWidth;

    public AskTagView(@NonNull Context context) {
        this(context, null);
    }

    public AskTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AskTagView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void updateTag(PictureInfo photoMatch, AskPoint askPoint) {
        if (photoMatch == null) {
            //不显示
            return;
        }

        mPhotoMatch = photoMatch;
        mAskPoint = askPoint;

        // Ratios are picture units per view pixel: a picture 1080 wide on a screen width of 540
        // gives 2.
        View tagView = createNormalTagView((double) mPhotoMatch.getWidth() / mScreenWidth, (double) mPhotoMatch.getHeight() / getHeight());
        addView(tagView);
    }

    public void setScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
    }

    private View createNormalTagView(double xRatio, double yRatio) {
        View tagView = LayoutInflater.from(getContext()).inflate(R.layout.tag_ask_layout, this, false);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) tagView.getLayoutParams();
        try {
            Double x = Double.parseDouble(mAskPoint.getX());
            Double y = Double.parseDouble(mAskPoint.getY());

            // With xRatio 2 and x "300", the left margin is 150 - 2 = 148; the 2 px pull the
            // marker up and to the left.
            layoutParams.setMargins((int) (x / xRatio) - 2, (int) (y / yRatio) - 2, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagView;
    }
}
