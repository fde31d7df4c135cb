/*
 * Shows a location pin over a ripple in a fixed-size box and moves that box onto a point through
 * its margins. onLayout centres the pin and overlaps the ripple with its bottom; updateParams
 * aligns the box to given coordinates.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvodex.app.R;
import com.melvodex.app.widget.tag.YDTRippleView;

public class TagLocationView extends FrameLayout {
    private ImageView mIvLocation;
    private YDTRippleView mRippleView;
    private int mImageViewLocationHeight = 0;
    private int mViewHeight;
    private int mViewWidth;

    public TagLocationView(Context context) {
        this(context, null);
    }

    public TagLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TagLocationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.tag_locationlayout, this);
        mRippleView = (YDTRippleView) this.getChildAt(0);
        mIvLocation = (ImageView) this.getChildAt(1);

        mImageViewLocationHeight = (int) getResources().getDimension(R.dimen.tag_location_height);

        mViewWidth =   72;
        // Sizes are raw pixels, since onMeasure passes them straight to setMeasuredDimension; the
        // height is the pin dimension plus 46.
        mViewHeight = mImageViewLocationHeight +  36+ 10;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 36 is half of mViewWidth, so the pin is centred horizontally; the ripple starts 26 px
        // above the pin's bottom, so the two overlap.
        int startLeft  = 36 - mIvLocation.getMeasuredWidth()/2;
        mIvLocation.layout(startLeft, 0,
                startLeft + mIvLocation.getMeasuredWidth(), mIvLocation.getMeasuredHeight());

        mRippleView.layout(0, mIvLocation.getMeasuredHeight() - 26,
                mRippleView.getMeasuredWidth(), mIvLocation.getMeasuredHeight() + mRippleView.getMeasuredHeight());


    }

    public void updateParams(int x, int y) {
        LayoutParams params = (LayoutParams) getLayoutParams();
        // The box is centred on x, and its top is y - mViewHeight + 46, which equals y minus the
        // pin dimension: with a dimension of 60 and y = 300 the top is 240.
        int top = y - mViewHeight + 36 +10;
        params.setMargins(x - mViewWidth/2, top, 0 , 0);
    }
}
