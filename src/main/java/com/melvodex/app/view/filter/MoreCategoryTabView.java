/*
 * The "more filters" tab: an icon over a tagged background, with three looks chosen by setStatus.
 * init inflates the layout into this view, but the two children are looked up only in
 * onFinishInflate. That method runs when this view itself is inflated from XML, so setStatus
 * relies on that having happened first. No status is stored, so the caller must re-send it to
 * restore a look.
 */
package com.melvodex.app.view.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvodex.app.R;

/**
 * 更多筛选
 */
public class MoreCategoryTabView extends FrameLayout {
    /**
     * These codes are independent of FilterCategoryTabView's. Here STATUS_OPEN is 1, there it is
     * 3, so the two sets cannot be mixed.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_SELECTED = 2;

    private ImageView mIvMore;
    private View mViewTag;

    public MoreCategoryTabView(@NonNull Context context) {
        super(context);
        init();
    }

    public MoreCategoryTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreCategoryTabView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MoreCategoryTabView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvMore = (ImageView) this.findViewById(R.id.iv_more_filter);
        mViewTag = this.findViewById(R.id.layout_reset);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.filter_category_more_layout, this, true);
    }

    /**
     * Maps a status to an icon and a background. Only STATUS_OPEN uses the highlighted icon.
     * STATUS_SELECTED keeps the plain icon but uses the selected background. Unknown values fall
     * back to the same pair as STATUS_NORMAL.
     */
    public void setStatus(int status) {
        int moreResId;
        int tagResId;
        switch (status) {
            case STATUS_NORMAL:
                moreResId = R.drawable.ic_photo_more_normal;
                tagResId = R.drawable.photo_filter_tag_bg;
                break;
            case STATUS_OPEN:
                moreResId = R.drawable.ic_photo_more;
                tagResId = R.drawable.photo_filter_tag_seletected_bg;
                break;
            case STATUS_SELECTED:
                moreResId = R.drawable.ic_photo_more_normal;
                tagResId = R.drawable.photo_filter_tag_seletected_bg;
                break;
            default:
                moreResId = R.drawable.ic_photo_more_normal;
                tagResId = R.drawable.photo_filter_tag_bg;
        }
        mViewTag.setBackgroundResource(tagResId);
        mIvMore.setImageResource(moreResId);
    }
}
