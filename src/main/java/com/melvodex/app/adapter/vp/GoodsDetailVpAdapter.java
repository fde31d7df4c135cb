package com.melvodex.app.adapter.vp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture banner at the top of a goods page, one page per picture. A picture is given by its
 * address (a String); any other item shows the placeholder only.
 */
public class GoodsDetailVpAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<Object> mImages = new ArrayList<>();

    public GoodsDetailVpAdapter(Context context, List<?> images) {
        mContext = context;
        if (images != null) {
            mImages.addAll(images);
        }
    }

    /**
     * Replaces the pictures; null leaves them as they are.
     */
    public void refresh(List<?> images) {
        if (images == null) {
            return;
        }
        mImages.clear();
        mImages.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(mContext)
                .inflate(R.layout.item_banner_vp, container, false);
        Object image = mImages.get(position);
        if (image instanceof String) {
            FrescoUtil.load(mContext, (String) image, view, FrescoUtil.PlaceHolderType.Normal, true);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are made again after a refresh.
        return POSITION_NONE;
    }
}
