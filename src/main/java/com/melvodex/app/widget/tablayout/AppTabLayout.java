package com.melvodex.app.widget.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * TabLayout whose selection line can be narrower than the tab: setSelectedTabIndicatorWidth sets
 * a fixed line width, and the line is drawn centred under the selected tab. A width of 0 keeps
 * the line as wide as the tab.
 */
public class AppTabLayout extends TabLayout {

    private final IndicatorDrawable mIndicator = new IndicatorDrawable();

    public AppTabLayout(Context context) {
        this(context, null);
    }

    public AppTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // TabLayout sets the tab bounds on this drawable and draws it; the drawable narrows the
        // line itself.
        setSelectedTabIndicator(mIndicator);
    }

    /**
     * Width in pixels of the selection line, centred under the selected tab.
     */
    public void setSelectedTabIndicatorWidth(int width) {
        mIndicator.mWidth = width;
        invalidateIndicator();
    }

    @Override
    public void setSelectedTabIndicatorColor(int color) {
        super.setSelectedTabIndicatorColor(color);
        mIndicator.mPaint.setColor(color);
        invalidateIndicator();
    }

    private void invalidateIndicator() {
        if (getChildCount() > 0) {
            getChildAt(0).postInvalidateOnAnimation();
        }
        postInvalidateOnAnimation();
    }

    /**
     * Solid line whose width is mWidth (or the full bounds when mWidth is 0), centred in the
     * bounds TabLayout gives it. TabLayout tints the indicator with the selected colour; the tint
     * is taken as the paint colour.
     */
    private static class IndicatorDrawable extends Drawable {
        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int mWidth;

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            if (bounds.isEmpty()) {
                return;
            }
            int left = bounds.left;
            int right = bounds.right;
            if (mWidth > 0 && mWidth < bounds.width()) {
                int center = bounds.centerX();
                left = center - mWidth / 2;
                right = left + mWidth;
            }
            canvas.drawRect(left, bounds.top, right, bounds.bottom, mPaint);
        }

        @Override
        public void setTintList(@Nullable ColorStateList tint) {
            if (tint != null) {
                mPaint.setColor(tint.getDefaultColor());
                invalidateSelf();
            }
        }

        @Override
        public void setTint(int tintColor) {
            mPaint.setColor(tintColor);
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
