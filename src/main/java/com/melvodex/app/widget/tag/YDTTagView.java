/*
 * Places tag markers over a photo whose tag coordinates are in the photo's own pixel space. Each
 * public update method divides the photo size by the view size to get X/Y ratios, clears the old
 * markers, and inflates one YDTTagLocationView per non-null TagSpot. The spot is scaled by those
 * ratios, and the child's margins are taken from the two-slot array that setupLocation receives.
 * setScreenWidth must be called before any update, and setTagViewHeight should be too. Only tags
 * made with text get this view as their click listener, which forwards the stored TagSpot to
 * OnTagClickListener.
 */
package com.melvodex.app.widget.tag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.pictureupload.TagSpot;
import com.melvodex.app.view.tag.YDTTagLocationView;
import com.melvodex.app.ydtcase.entity.detail.BaseCaseMatch;

import java.util.List;

/**
 *
 * 标签view
 * <p/>
 * 首先传入坐标的宽和高，然后根据缩放比例进行缩放的绘制
 */
public class YDTTagView extends FrameLayout implements View.OnClickListener {


    /**
     * 需要填充的 最大标签数量
     */
    private int mMaxNum = 5;
    //View 的高度
    private int mTagViewHeight;
    //屏幕宽度
    private int mScreenWidth;

    private int rippleRadius = 17;

    /**
     * Stays null until set, and clicks on tags are then ignored.
     */
    private OnTagClickListener mOnTagClickListener;

    public YDTTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YDTTagView(Context context) {
        this(context, null);
    }

    public YDTTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 显示全部标签
     */
    public void updateTag(PhotoMatch mPhotoMatch) {

        // These early returns leave any previously added tags on screen; removeAllViews only runs
        // once there are spots to show.
        if (mPhotoMatch.getData() == null) {
            return;
        }

        if (mPhotoMatch.getData().getTag_spots() == null || mPhotoMatch.getData().getTag_spots().size() == 0) {
            return;
        }

        List<TagSpot> tagSpots = mPhotoMatch.getData().getTag_spots();
        if (tagSpots == null) {
            return;
        }

        // Clears earlier markers so that repeated updates replace tags instead of stacking them.
        removeAllViews();
        //缩放比
        double mRatioX = (double) mPhotoMatch.getData().getInfo().getWidth() / (double) mScreenWidth;
        //View 的高度
        int viewHeight = mTagViewHeight != 0 ? mTagViewHeight : getHeight();
        // The height falls back to getHeight() when setTagViewHeight was never called; before
        // layout that is 0. Example: a 1080-wide photo on a 540 screen gives mRatioX 2.0, so spot
        // x 600 maps to 300.
        double mRatioY = (double) mPhotoMatch.getData().getInfo().getHeight() / (double) viewHeight;
        View mView = null;
        for (int i = 0; i < tagSpots.size(); i++) {
            TagSpot mTagSpot = tagSpots.get(i);
            // Null spots are skipped rather than failing the whole update.
            if (mTagSpot != null) {
                mView = createNormalTagView(mTagSpot, mRatioX, mRatioY);
                addView(mView);
            }
        }

    }

    /**
     * 最多显示 count 个标签，strokekey 不为空时全部显示
     */
    private void showTags(BaseCaseMatch mPhotoMatch, String strokekey, int count) {

        if (mPhotoMatch.getData() == null) {
            return;
        }

        if (mPhotoMatch.getData().getTag_spots().size() == 0) {
            return;
        }

        List<TagSpot> tagSpots = mPhotoMatch.getData().getTag_spots();
        if (tagSpots == null) {
            return;
        }

        removeAllViews();
        //缩放比
        double mRatioX = (double) mPhotoMatch.getData().getInfo().getWidth() / (double) mScreenWidth;
        //View 的高度
        int viewHeight = mTagViewHeight != 0 ? mTagViewHeight : getHeight();
        double mRatioY = (double) mPhotoMatch.getData().getInfo().getHeight() / (double) viewHeight;
        View mView = null;
        int j = 0;
        for (int i = 0; i < tagSpots.size(); i++) {
            // The count limit applies only when strokekey is empty. With count 3, five spots and
            // an empty key, three tags are added and the method returns on the fourth pass. j
            // counts only non-null spots.
            if (j >= count && TextUtils.isEmpty(strokekey)) {
                return;
            }
            TagSpot mTagSpot = tagSpots.get(i);
            if (mTagSpot != null) {
                mView = createNormalTagView(mTagSpot, mRatioX, mRatioY);
                addView(mView);
                j++;
            }
        }

    }

    /***
     * 显示不带文字的标签
     */
    public void showTagsWithNoText(BaseCaseMatch mPhotoMatch, String strokekey) {

        if (mPhotoMatch.getData() == null) {
            return;
        }

        if (mPhotoMatch.getData().getTag_spots() == null || mPhotoMatch.getData().getTag_spots().size() == 0) {
            return;
        }

        List<TagSpot> tagSpots = mPhotoMatch.getData().getTag_spots();
        if (tagSpots == null) {
            return;
        }
        removeAllViews();
        //缩放比
        double mRatioX = (double) mPhotoMatch.getData().getInfo().getWidth() / (double) mScreenWidth;
        //View 的高度
        int viewHeight = mTagViewHeight != 0 ? mTagViewHeight : getHeight();
        double mRatioY = (double) mPhotoMatch.getData().getInfo().getHeight() / (double) viewHeight;
        View mView = null;
        int j = 0;
        for (int i = 0; i < tagSpots.size(); i++) {
            // With the cap at Integer.MAX_VALUE, j (at most the list size) never reaches it, so
            // every non-null spot is shown whatever strokekey holds.
            if (j >= Integer.MAX_VALUE && TextUtils.isEmpty(strokekey)) {
                return;
            }
            TagSpot mTagSpot = tagSpots.get(i);
            if (mTagSpot != null) {
                // No-text tags get no click listener, so onClick never fires for them.
                mView = createTagViewWithNoText(mTagSpot, mRatioX, mRatioY);
                addView(mView);
                j++;
            }
        }

    }

    /**
     * Serves both as the divisor for the X ratio and as the width handed to setupLocation. If it
     * is left at 0, the double ratio is infinite and every x becomes 0.
     */
    public void setScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    /**
     * 设置view 的高度
     */
    public void setTagViewHeight(int mTagViewHeight) {
        // 0 means the Y ratio uses getHeight(); the stored value is still what gets passed to
        // setupLocation.
        this.mTagViewHeight = mTagViewHeight;
    }

    /**
     * 返回已经填充好的 tag view
     */
    private View createNormalTagView(TagSpot mSpot, double mRatioX, double mRatioY) {

        // The int cast truncates toward zero, so a scaled 300.9 becomes 300.
        int x = (int) (mSpot.getX() / mRatioX);
        int y = (int) (mSpot.getY() / mRatioY);
        int mTagViewWidth = mScreenWidth;
        int mTagViewHeight = this.mTagViewHeight;
        // Inflated with attachToRoot false, so the caller decides when to add it and can set
        // FrameLayout params first.
        YDTTagLocationView tagLocationView = (YDTTagLocationView) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_picturetag, this, false);

        // True when the point is at or left of the centre line. With a width of 1080, x 540 gives
        // true and x 541 gives false.
        boolean direction_changed = x <= mTagViewWidth / 2;
        tagLocationView.showDetail(direction_changed, mSpot);

        int[] location = new int[2];
        tagLocationView.setupLocation(location, x, y, mTagViewWidth, mTagViewHeight);
        FrameLayout.LayoutParams mParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The two slots of location, after setupLocation, become the left and top margins that
        // place the marker inside this FrameLayout.
        mParams.leftMargin = location[0];
        mParams.topMargin = location[1];
        tagLocationView.setLayoutParams(mParams);
        // Storing the spot under R.id.tag_spot is how onClick finds which tag was pressed.
        tagLocationView.setTag(R.id.tag_spot, mSpot);
        tagLocationView.setOnClickListener(this);
        return tagLocationView;
    }

    private View createTagViewWithNoText(TagSpot mSpot, double mRatioX, double mRatioY) {

        int x = (int) (mSpot.getX() / mRatioX);
        int y = (int) (mSpot.getY() / mRatioY);
        int mTagViewWidth = mScreenWidth;
        int mTagViewHeight = this.mTagViewHeight;
        YDTTagLocationView tagLocationView = (YDTTagLocationView) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_picturetag, this, false);

        tagLocationView.showDetailWithNoText(mSpot);
        int[] location = new int[2];
        tagLocationView.setupLocationWithNoText(location, x, y, mTagViewWidth, mTagViewHeight);
        FrameLayout.LayoutParams mParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.leftMargin = location[0];
        mParams.topMargin = location[1];
        tagLocationView.setLayoutParams(mParams);
        tagLocationView.setTag(R.id.tag_spot, mSpot);
        return tagLocationView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics SDK before handing it to the listener.
        VdsAgent.onClick(this, v);
        if (mOnTagClickListener != null) {
            Object obj = v.getTag(R.id.tag_spot);
            // Every view that has this class as its listener got a TagSpot under R.id.tag_spot in
            // createNormalTagView, so this cast matches.
            TagSpot tagSpot = (TagSpot) obj;
            mOnTagClickListener.onTagClick(tagSpot);
        }
    }

    public void setOnTagClickListener(OnTagClickListener mOnTagClickListener) {
        this.mOnTagClickListener = mOnTagClickListener;
    }

    public interface OnTagClickListener {
        void onTagClick(TagSpot tagspot);
    }

}
