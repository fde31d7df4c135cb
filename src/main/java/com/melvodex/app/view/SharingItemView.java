/*
 * Displays one related-sharing card as a vertical stack with a square picture, a title and a
 * price. Each constructor inflates sharing_recommend_sharing_item into this layout.
 * onFinishInflate then looks up the three child views, bindData fills them from a RelateSharing,
 * and reset blanks the texts so the view can be reused.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.constant.UIDefineConstant;

public class SharingItemView extends LinearLayout {
    private TextView mTvPrice;
    private TextView mTvName;
    private SimpleDraweeView mImageView;

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.sharing_recommend_sharing_item, this, true);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        // The child views are found only here, so bindData and reset need an instance inflated
        // from XML.
        super.onFinishInflate();
        mTvPrice = (TextView) findViewById(R.id.tv_sharing_price);
        mTvName = (TextView) findViewById(R.id.tv_sharing_name);
        mImageView = (SimpleDraweeView) findViewById(R.id.siv_sharing_pic);
        // An aspect ratio of 1 makes the picture's height equal its width.
        mImageView.setAspectRatio(1f);
    }

    public void bindData(RelateSharing data) {
        // A null item leaves whatever was shown before.
        if (data == null) {
            return;
        }

        // The price gets a yuan-sign prefix, so a price of 12.5 shows as ￥12.5.
        mTvPrice.setText("￥" + data.getPrice());
        mTvName.setText(data.getTitle());
        FrescoUtil.load(getContext(), data.getImage(), mImageView, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
    }

    public SharingItemView(Context context) {
        super(context);
        init();
    }

    public SharingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SharingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SharingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    public void reset() {
        Global.setCallbackNull(mImageView);
        mTvName.setText("");
        mTvPrice.setText("");
    }
}
