/*
 * Builds tags placed over a picture, each pinned to a Spot. createNormalTagView uses the spot's
 * flags to pick an offline-shop label, an item label with title and price, or a plain price
 * bubble. It converts the spot's picture coordinates to pixels with the given ratios and fits the
 * tag inside the bounds set by setScreenWidth and setTagViewHeight. createLocateView builds a
 * focus marker from the same scaled position. Every tag carries its Spot, and optionally a
 * Sharing, as view tags, and onClick passes them to the OnTagClickListener.
 */
package com.melvodex.app.widget.tag;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.Spot;
import com.melvodex.app.view.OfflineShopLocationView;
import com.melvodex.app.view.SharingLocationView;
import com.melvodex.app.view.TagLocationView;

/**
 * 图片标签控件(主要处理单品/购物地点/关注三种标签)
 */
public class TagView extends FrameLayout implements View.OnClickListener {

    private int mScreenWidth;
    private int mTagViewHeight;
    private OnTagClickListener mOnTagClickListener;
    private int mMaxNum = 5;
    /**
     * This is 17 px, half the 34 px marker, so subtracting it from a spot's pixel position puts
     * the marker's centre on the spot.
     */
    private int rippleRadius = SharingRippleView.MAX_RADIU;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 更新指定的标签
     */
    public void updateTagWithTarget(PhotoMatch photoMatch, String targetSharingId) {

        if (photoMatch.getSharingNum() == 0 || TextUtils.isEmpty(targetSharingId)) {
            //不显示
            return;
        }
    }

    /**
     * 更新指定的标签
     */
    public void updateTag(PhotoMatch photoMatch, String photoUrl, boolean offline) {

        if (photoMatch.getSharingNum() == 0) {
            //不显示
            return;
        }
    }

    public void setScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
    }

    public void setTagViewHeight(int tagViewHeight) {

        this.mTagViewHeight = tagViewHeight;
    }

    /**
     * 创建普通的单品标签和购买地点标签
     */
    private View createNormalTagView(Spot spot, @Nullable Sharing sharing, double xRatio, double yRatio) {
        // Picture coordinates become pixels by dividing by the ratio and truncating: x 600 at
        // ratio 2 gives 300.
        int spotPxX = (int) (spot.getX() / xRatio);
        int spotPxY = (int) (spot.getY() / yRatio);

        int width = mScreenWidth;
        int height = mTagViewHeight;

        // An offline spot needs a non-empty title here. The item branch below accepts any title,
        // and every other spot falls to the price bubble.
        if (spot.isOffline() && spot.isShowTitle() && !TextUtils.isEmpty(spot.getMatchTitle())) {

            OfflineShopLocationView offline = (OfflineShopLocationView) LayoutInflater.from(getContext()).inflate(R.layout.offlineshop_tag, this, false);
            // The offline view is handed the title, the full bounds and the spot's pixel position;
            // no layout params are set on it here.
            offline.setup(spot.getMatchTitle(), width, height, spotPxX, spotPxY);
            offline.setTag(R.id.tag_spot, spot);
            if (sharing != null) {
                offline.setTag(R.id.tag_sharing,sharing);
            }
            offline.setOnClickListener(this);
            return offline;
        } else if (!spot.isOffline() && spot.isShowTitle()) {

            SharingLocationView sharingLocationView = (SharingLocationView) LayoutInflater.from(getContext()).inflate(R.layout.layout_sharingtag, this, false);
            int middle = width / 2;
            // This is true when the spot lies in the left half: with width 1080 the middle is 540,
            // so x 300 gives true.
            sharingLocationView.showDetail(spotPxX < middle, spot.getMatchTitle(), spot.getPrice());

            FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if ((spotPxX + rippleRadius) > width) {
                layoutParams.leftMargin = width - (rippleRadius * 2) - sharingLocationView.getTextLength() - PixelUtil.dip2px(getContext(), 21);
            } else if ((spotPxX - rippleRadius) <= 0) {
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = (spotPxX - rippleRadius);
            }
            // Left-half spots start the label at the marker's left edge; right-half spots shift it
            // left by the text length plus 21 dp. For example, x 800, text 200 px and 21 dp taken
            // as 63 px give 800 - 17 - 200 - 63 = 520.
            if ((spotPxX < middle)) {
                layoutParams.leftMargin = (spotPxX - rippleRadius);
            } else {
                layoutParams.leftMargin = (spotPxX - rippleRadius) - sharingLocationView.getTextLength() - PixelUtil.dip2px(getContext(), 21);
            }
            // The label sits 24 dp above the spot and is kept inside the view: near the bottom it
            // is pinned 48 dp above the bottom edge, and near the top it goes to 0. With 24 dp as
            // 72 px, height 900 and y 850 give 900 - 144 = 756.
            if ((spotPxY + PixelUtil.dip2px(getContext(), 24)) > mTagViewHeight) {
                layoutParams.topMargin = mTagViewHeight - PixelUtil.dip2px(getContext(), 48);
            } else if ((spotPxY - PixelUtil.dip2px(getContext(), 24)) <= 0) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = (spotPxY - PixelUtil.dip2px(getContext(), 24));
            }

            sharingLocationView.setTag(R.id.tag_spot, spot);
            if (sharing != null) {
                sharingLocationView.setTag(R.id.tag_sharing, sharing);
            }
            sharingLocationView.setOnClickListener(this);
            sharingLocationView.setLayoutParams(layoutParams);
            return sharingLocationView;
        } else {

            LinearLayout imageViewTag = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.tag_imageview_layout, this, false);
            TextView sharingPriceLeft = (TextView) imageViewTag.findViewById(R.id.tv_sharing_price_left);
            TextView sharingPriceRight = (TextView) imageViewTag.findViewById(R.id.tv_sharing_price_right);
            if (!TextUtils.isEmpty(spot.getPrice())) {
                // Both price labels get the fullwidth ￥ sign before the price; an empty price
                // keeps the layout's text.
                sharingPriceLeft.setText("\uffe5" + spot.getPrice());
                sharingPriceRight.setText("\uffe5" + spot.getPrice());
            }
            int widthCalculated;
            // With width 1080, x 1070 gives 1080 - 34 = 1046, x 10 gives 0, and x 300 gives 283.
            if ((spotPxX + rippleRadius) > width) {
                widthCalculated = width - (rippleRadius * 2);
            } else if ((spotPxX - rippleRadius) < 0) {
                widthCalculated = 0;
            } else {
                widthCalculated = spotPxX - rippleRadius;
            }
            int heightCalculate;
            // Only the top edge is clamped vertically.
            if ((spotPxY - rippleRadius) <= 0) {
                heightCalculate = 0;
            } else {
                heightCalculate = spotPxY - rippleRadius;
            }

            imageViewTag.setTag(R.id.tag_spot, spot);
            if (sharing != null) {
                imageViewTag.setTag(R.id.tag_sharing, sharing);
            }
            imageViewTag.setOnClickListener(this);
            // The cast holds because the item was inflated with this FrameLayout as parent, which
            // gives it FrameLayout params.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) imageViewTag.getLayoutParams();
            layoutParams.setMargins(widthCalculated, heightCalculate, 0, 0);
            return imageViewTag;
        }
    }

    /**
     * 创建关注点标签
     */
    private View createLocateView(Spot spot, double xRatio, double yRatio) {
        TagLocationView tagLocationView = (TagLocationView) LayoutInflater.from(getContext()).inflate(R.layout.tag_focus_layout, this, false);
        tagLocationView.updateParams((int) (spot.getX() / xRatio), (int) (spot.getY() / yRatio));
        tagLocationView.setTag(R.id.tag_spot, spot);
        tagLocationView.setOnClickListener(this);
        return tagLocationView;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (mOnTagClickListener != null) {
            Object object = view.getTag(R.id.tag_spot);
            Object object1 = view.getTag(R.id.tag_sharing);
            // Focus tags carry no Sharing, so the listener gets null for them and for any tag
            // built without one.
            mOnTagClickListener.onTagClick((Spot) object, object1 == null ? null : (Sharing) object1);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {

        void onTagClick(Spot spot, Sharing sharing);
    }
}
