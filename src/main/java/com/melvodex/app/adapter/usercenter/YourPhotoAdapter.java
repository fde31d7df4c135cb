/*
 * Shows photo thumbnails in a staggered-grid RecyclerView, plus one footer row after the photos.
 * getItemCount adds that footer only when there is at least one photo, and getItemViewType marks
 * the last position as load-more or list end. The two footer bind hooks make the footer span all
 * columns. refresh appends or replaces pages of PhotoMatch items, sends matching change
 * notifications and clears the inherited mIsLoading flag.
 */
package com.melvodex.app.adapter.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.casephoto.PhotoMatch;

import java.util.List;

public class YourPhotoAdapter extends AppBaseAdapter {
    /**
     * The list passed to the constructor itself, not a copy. refresh mutates it in place and
     * getData returns it.
     */
    private List<PhotoMatch> mData;

    public YourPhotoAdapter(Context context, List<PhotoMatch> data) {
        super(context);
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new PhotoItemHolder(mInflater.inflate(R.layout.your_photo_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        final PhotoMatch photo = mData.get(position);
        PhotoItemHolder photoHolder = (PhotoItemHolder) holder;
        // Loads the small image variant into the thumbnail via FrescoUtil with the shared round
        // radius.
        FrescoUtil.load(mContext, photo.getSmallImage(), photoHolder.imageView, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        // The click listener sits on the image rather than the whole row. It passes this bind's
        // photo and position to mItemClickListener if one is set.
        photoHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(photo, position);
                }
            }
        });
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 底部项跨满所有列
     */
    @Override
    protected void onBindEndHolder(RecyclerView.ViewHolder holder) {
        // New params replace whatever the recycled view carried: match-parent width and
        // wrap-content height.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        // Margins are left 16, top 9, right 16 and bottom 18 dp, each converted to pixels for the
        // current screen by PixelUtil.dip2px.
        params.setMargins(PixelUtil.dip2px(mContext, 16), PixelUtil.dip2px(mContext, 9), PixelUtil.dip2px(mContext, 16), PixelUtil.dip2px(mContext, 18));
        holder.itemView.setLayoutParams(params);
    }

    @Override
    protected void onBindLoadMoreHolder(RecyclerView.ViewHolder holder) {
        // The load-more footer is full-span with a fixed height of 80 dp. The params are installed
        // before the base class's load-more binding runs.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(mContext, 80));
        params.setFullSpan(true);
        holder.itemView.setLayoutParams(params);
        super.onBindLoadMoreHolder(holder);
    }

    /**
     * item类型
     */
    @Override
    public int getItemViewType(int position) {
        // Relies on getItemCount's trailing footer: the last position is load-more while
        // canLoadMore() is true, list end otherwise.
        if (position == getItemCount() - 1) {
            if (canLoadMore()) {
                return TYPE_LOADMORE;
            }
            return TYPE_LIST_END;
        }
        return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows and no footer. Otherwise there is one extra footer row,
        // e.g. 10 photos give 11 rows with the footer at position 10.
        return mData.size() == 0 ? 0 : (mData.size() + 1);
    }

    public void refresh(boolean clear, List<PhotoMatch> data) {
        // A null page changes nothing, not even mIsLoading.
        if (data == null) {
            return;
        }
        // With clear, the old photos are dropped first, so the new page replaces them.
        if (clear) {
            mData.clear();
        }
        // Read before addAll, so it is the old footer position, where the appended photos begin
        // (-1 for an empty list, whose new rows start at 0).
        int previous = getItemCount() - 1;
        mData.addAll(data);
        // Resets the inherited loading flag once the page is stored.
        mIsLoading = false;
        if (clear) {
            notifyDataSetChanged();
        } else {
            // Appends notify only the new range. With 10 photos (footer at 10) plus 5 new,
            // previous is 10, start is 10 and count is 16 - 1 - 10 = 5. From empty, previous is
            // -1, start clamps to 0 and count 6 - 1 + 1 = 6 also covers the new footer. An empty
            // page inserts 0 rows.
            notifyItemRangeInserted(Math.max(previous, 0), getItemCount() - 1 - previous);
        }
    }

    /**
     * Returns the adapter's own list, so edits made through it bypass the notify calls in refresh.
     */
    public List<PhotoMatch> getData() {
        return mData;
    }

    static class PhotoItemHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.iv_your_photo)
        SimpleDraweeView imageView;

        public PhotoItemHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
