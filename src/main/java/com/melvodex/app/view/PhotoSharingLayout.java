/*
 * Builds a row of product cards, one per Sharing item, for a photo. setupSharing copies the list,
 * sizes every card to the screen width minus 60 dp, and inflates each card with its image, title,
 * price and favourite icon. Cards are spaced 9 dp apart. Tapping a card posts a PhotoSharingEvent,
 * and tapping its favourite area posts a PhotoSharingFavEvent with the card's index. Both go
 * through the default EventBus, so handling happens in whatever subscribes to those events.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.common.event.PhotoSharingEvent;
import com.melvodex.app.common.event.PhotoSharingFavEvent;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.constant.UIDefineConstant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片关联的商品集合界面
 */
public class PhotoSharingLayout extends LinearLayout {

    private LayoutInflater mLayoutInflater;
    private List<Sharing> mData;
    private int mWidth = 0;
    private int mParentPosition;

    public PhotoSharingLayout(Context context) {
        super(context);
    }

    public PhotoSharingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoSharingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhotoSharingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setupSharing(List<Sharing> data, int parentPosition) {
        // Null leaves the existing cards in place, while an empty list removes them all.
        if (data == null) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        // Example: a 1080 px screen at density 3 gives 1080 − 180 = 900 px per card.
        mWidth = getContext().getResources().getDisplayMetrics().widthPixels - PixelUtil.dip2px(getContext(), 60);
        mParentPosition = parentPosition;
        // The constructors do not create the inflater, so it is made here on first use and reused
        // after that.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(getContext());
        }
        mData.addAll(data);
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            // Only the last card gets no gap. With 3 items the right margins are 9 dp, 9 dp and 0.
            addView(createChildView(mData.get(i), i, i < mData.size() - 1 ? PixelUtil.dip2px(getContext(), 9) : 0));
        }
    }

    private View createChildView(final Sharing item, final int position, int rightMargin) {
        // Inflated against this parent but not attached. Its layout params are replaced with
        // itemLayoutParams below.
        LinearLayout inflaterView = (LinearLayout) mLayoutInflater.inflate(R.layout.photo_detail_sharing_item, this, false);
        SimpleDraweeView iv_sharing_pic = (SimpleDraweeView) inflaterView.findViewById(R.id.iv_sharing_pic);
        TextView tv_sharing_name = (TextView) inflaterView.findViewById(R.id.tv_sharing_name);
        FrescoUtil.load(getContext(), item.getNormalImage(),
                iv_sharing_pic, true, UIDefineConstant.ROUND_IMAGE_RADIUS,
                R.color.white);
        tv_sharing_name.setText(item.getTitle());
        ImageView iv_fav_state = (ImageView) inflaterView.findViewById(R.id.iv_fav_state);
        TextView tv_sharing_price = (TextView) inflaterView.findViewById(R.id.tv_sharing_price);
        // Prefixes the price with the fullwidth yen sign, U+FFE5.
        tv_sharing_price.setText("\uFFE5" + item.getPrice());
        // The icon reflects isLike only at the time the card is built. It changes only when
        // setupSharing runs again with updated data.
        iv_fav_state.setImageResource(item.isLike() ? R.drawable.ic_photo_item_faved : R.drawable.ic_photo_item_fav);
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.rightMargin = rightMargin;
        inflaterView.setLayoutParams(itemLayoutParams);
        inflaterView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBus.getDefault().post(new PhotoSharingEvent(getContext(), item));
            }
        });
        inflaterView.findViewById(R.id.fl_fav_status_container).setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // position is the card's index in mData. Because the container has its own click
                // listener, taps on it reach this handler instead of the card's.
                EventBus.getDefault().post(new PhotoSharingFavEvent(getContext(), item, position));
            }
        });
        return inflaterView;
    }
}
