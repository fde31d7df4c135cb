/*
 * Shows a flat list of sharing items, each row only an image, with no header or footer offset, so
 * the adapter position is the mData index. Tapping a row opens the item's jump target when the
 * item is offline. Otherwise the tap passes the item's ids and link to BuyUtil.
 */
package com.melvodex.app.ui.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.constant.UIDefineConstant;

import java.util.List;

public class SearchCollectionSharingAdapter extends AppBaseAdapter {
    private List<Sharing> mData;

    /**
     * Keeps the caller's list by reference; rows read from it when they are bound.
     */
    public SearchCollectionSharingAdapter(Context context, List<Sharing> data) {
        super(context);
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(mInflater.inflate(R.layout.sharingitem_in_searchcollection, parent, false));
    }

    static class ItemHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.simpelview)
        SimpleDraweeView imageview;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payLoads) {
        // position indexes mData directly, and getItemCount equals the list size, so the index
        // stays in range.
        final Sharing sharing = mData.get(position);
        final ItemHolder itemHolder = (ItemHolder) holder;
        FrescoUtil.load(mContext, sharing.getNormalImage(), itemHolder.imageview, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // For offline items a null intent is ignored, and any exception from building or
                // starting the intent is printed and swallowed, so the tap then does nothing. All
                // other items need mContext to be an Activity, since it is cast for BuyUtil.
                if (sharing.isOffline()) {
                    try {
                        Intent intent = PushIntentFactory.getIntent(mContext, sharing.getJump());
                        if (intent != null) {
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //跳转到购买页面
                    BuyUtil.onSharingClick((Activity) mContext, sharing.getKeyId(),
                            sharing.getUrl(), sharing.getDetailTo(),
                            sharing.getType(), 3, sharing.getSharingId(), "");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * getItemViewType returns this for every position, so all rows share one view type.
     */
    public static final int TYPE_SHARING_ITEM = 654321;

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_SHARING_ITEM;
    }
}
