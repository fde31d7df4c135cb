/*
 * Shows one picture with a delete button inside a FrameLayout. showPicture loads a path through
 * Glide; when the drawable arrives, it gets the ImageView resized from the drawable's intrinsic
 * size before showing it. A tap on the delete button does nothing without a listener. With a
 * listener set, the tap releases the picture from the ImageView and from Glide, then hands this
 * view to the listener, which in RichLayout removes it.
 */
package com.melvodex.app.widget.richediter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.LayoutParamsUtil;

/**
 * 富文本照片控件
 */
public class RichImageView extends FrameLayout implements View.OnClickListener {

    private ImageView mIvPic;
    private ImageView ivDel;
    private Context mContext;
    private OnDelListener mOnDelListener;

    public RichImageView(Context context) {
        this(context, null);
    }

    public RichImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        init();
    }

    private void init() {

        inflate(mContext, R.layout.rich_image_layout, this);

        // The layout must place the picture at index 0 and the delete button at index 1.
        mIvPic = (ImageView) getChildAt(0);
        ivDel = (ImageView) getChildAt(1);

        ivDel.setOnClickListener(this);
    }

    public ImageView getImagView() {

        return mIvPic;
    }

    public void showPicture(String path) {

        // The drawable fades in over 250 ms.
        Glide.with(mContext)
                .load(path)
                .crossFade(250)
                .into(new ImageViewTarget<GlideDrawable>(mIvPic) {
                    @Override
                    protected void setResource(GlideDrawable resource) {

                        // Replacing the layout params lets LayoutParamsUtil size the ImageView
                        // from the drawable's intrinsic width and height before the drawable is
                        // shown.
                        view.setLayoutParams(LayoutParamsUtil.createFrameLayoutParams(mContext, resource.getIntrinsicWidth(), resource.getIntrinsicHeight()));
                        view.setImageDrawable(resource);
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);

        if (mOnDelListener != null) {

            if (mIvPic != null) {
                Drawable drawable = mIvPic.getDrawable();

                if (drawable != null) {
                    // Detaching the callback stops the drawable from keeping a reference to this
                    // ImageView.
                    drawable.setCallback(null);
                }
                mIvPic.setImageDrawable(null);
                mIvPic.setImageBitmap(null);
                // Clearing through Glide cancels any load still pending for this ImageView, so a
                // late result cannot land in a removed tile.
                Glide.clear(mIvPic);
            }
            mOnDelListener.onDel(this);
        }
    }


    public void setOnDelListener(OnDelListener onDelListener) {
        mOnDelListener = onDelListener;
    }

    public interface OnDelListener {

        void onDel(View view);
    }
}
