/*
 * Shows a filter chip: a TextView with a close view whose horizontal centre sits on the text's
 * right edge. It replaces FrameLayout measuring and layout with its own, taking the TextView at
 * index 0 and the close view at index 1 from photo_has_filter_tag_view. Width is the text width
 * plus half the close view's width, and height is that of the taller child.
 */
package com.melvodex.app.widget.tag;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvodex.app.R;

public class HasFilterTagView extends FrameLayout {

    private TextView mTextView;
    private View mViewClose;

    public HasFilterTagView(Context context) {
        super(context);
        init();
    }

    public HasFilterTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HasFilterTagView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This constructor is available only from API 21 because it passes defStyleRes to the
     * superclass.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HasFilterTagView(@NonNull Context context, AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.photo_has_filter_tag_view, this);
        // A view built in code gets no onFinishInflate, so the children are taken here too.
        onFinishInflate();
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setText, onMeasure and onLayout depend on these fields being set before they run.
        this.mTextView = (TextView) getChildAt(0);
        this.mViewClose = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The text is placed at the top-left corner; padding is not applied here.
        mTextView.layout(0, 0, mTextView.getMeasuredWidth(), mTextView.getMeasuredHeight());

        // 关闭按钮垂直居中，水平方向一半压在文字右边缘上
        int l = mTextView.getMeasuredWidth() - mViewClose.getMeasuredWidth() / 2;
        // With text 100x40 and close view 20x20, l = 90, t = 10, r = 110 and b = 30, so the close
        // view ends at the measured width of 110.
        int t = (mTextView.getMeasuredHeight() - mViewClose.getMeasuredHeight()) / 2;
        int r = l + mViewClose.getMeasuredWidth();
        int b = t + mViewClose.getMeasuredHeight();
        mViewClose.layout(l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int maxWidth = 0;
        int maxHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                int childWidthMeasureSpec;
                int childHeightMeasureSpec;
                // Each visible child is measured against this view's spec less padding, honouring
                // the child's own layout width and height.
                childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                        getPaddingLeft() + getPaddingRight(), lp.width);
                childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                        getPaddingTop() + getPaddingBottom(), lp.height);
                view.measure(childWidthMeasureSpec, childHeightMeasureSpec);

                // Index 1 adds only half its width because its other half overlaps the text: 100 +
                // 20 / 2 = 110.
                maxWidth += i == 1 ? (view.getMeasuredWidth() / 2) : view.getMeasuredWidth();

                int childHeight = view.getMeasuredHeight();
                if (childHeight > maxHeight) {
                    maxHeight = childHeight;
                }
            }
        }

        int w, h;
        // Under EXACTLY the given size wins; under AT_MOST the content size is capped at the
        // limit.
        w = resolveSize(maxWidth, widthMeasureSpec);
        h = resolveSize(maxHeight, heightMeasureSpec);
        setMeasuredDimension(w, h);


    }
}
