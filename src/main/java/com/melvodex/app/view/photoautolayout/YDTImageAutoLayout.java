/*
 * Horizontal row that shows two recommended photos side by side. Each photo is sized from its
 * PictureInfo width and height and offset by its stored left margin, so the items must be sized
 * first, as AutoLayoutCalculate.calculate does. autoLayoutPhoto rebuilds the row on each call: it
 * passes the old image views to Global.setCallbackNull, removes them, then adds one freshly
 * inflated view per item, loaded through FrescoUtil.
 */
package com.melvodex.app.view.photoautolayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.module.index.model.IndexPhotoRecommand;

public class YDTImageAutoLayout extends LinearLayout {

    private OnPhotoClickListener mListener;

    public YDTImageAutoLayout(Context context) {
        this(context, null);
        init();
    }

    public YDTImageAutoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public YDTImageAutoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YDTImageAutoLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void autoLayoutPhoto(IndexPhotoRecommand firstInfo, IndexPhotoRecommand secondInfo) {
        // Runs before removeAllViews, because once the old children are removed they can no longer
        // be reached with getChildAt.
        for (int i = 0; i < getChildCount(); i ++) {
            if (getChildAt(i) instanceof ImageView) {
                Global.setCallbackNull((ImageView) getChildAt(i));
            }
        }
        removeAllViews();
        // The views are added in this order, so the first item sits on the left and the second
        // item's left margin separates it from the first.
        addView(createImageView(firstInfo));
        addView(createImageView(secondInfo));
    }

    private ImageView createImageView(IndexPhotoRecommand recommand) {
        // Inflated with a null parent, so no layout params come from the XML and the ones set
        // below decide the size. The layout's root must be a SimpleDraweeView or this cast fails.
        SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(getContext()).inflate(
                R.layout.autolayout_photo_iv, null);
        imageView.setLayoutParams(createLayoutParams(recommand, recommand.getLeftMargin()));
        FrescoUtil.load(getContext(), recommand.getSmallImage(), imageView, true,
                UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        return imageView;
    }

    private LayoutParams createLayoutParams(IndexPhotoRecommand recommand, int margin) {
        LayoutParams params = new LayoutParams(recommand.getData().getInfo().getWidth(),
                recommand.getData().getInfo().getHeight());
        params.leftMargin = margin;
        return params;
    }

    public interface OnPhotoClickListener {
        public void onPhotoClick(String id);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.mListener = listener;
    }
}
