/*
 * Shows PhotoMatch entries as RecyclerView rows with a square picture, formatted caption and the
 * poster's avatar and name, plus an optional footer row. getItemCount and getItemViewType together
 * decide whether that footer exists and whether it is the load-more or the end view, using the
 * base adapter's mCanLoadMore and mShowEnd. Footer holders get full-span staggered-grid layout
 * params so they stretch across all columns. refresh appends to or replaces the caller's list, and
 * getLastId reports the id of its last entry.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.PixelUtil;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.SquareImageView;
import com.melvodex.app.widget.huati.HuatiTextView;

import java.util.List;

public class HuatiPhotoAdapter extends AppBaseAdapter {

    /**
     * When true, an end footer is shown once nothing more can load; the two-argument constructor
     * sets it to true.
     */
    private boolean mShowEnd;
    private List<PhotoMatch> mData;

    public HuatiPhotoAdapter(Context context, List<PhotoMatch> data) {
        this(context, data, true);
    }

    public HuatiPhotoAdapter(Context context, List<PhotoMatch> data, boolean showEnd) {
        super(context);
        this.mData = data;
        mShowEnd = showEnd;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new PhotoItemHolder(mInflater.inflate(R.layout.huati_photo_list_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        final PhotoMatch photo = mData.get(position);

        PhotoItemHolder photoHolder = (PhotoItemHolder) holder;

        GlideUtil.loadPic(mContext, photo.getSmallImage(), photoHolder.imageView, true);

        photoHolder.mTvTitle.setHuatiText(photo.getCaseContent(), 2);

        photoHolder.ivHeader.setHeaderUrl(photo.getUserPic(), photo.getUserRole());
        photoHolder.tvName.setText(photo.getUserName());

        // Both the avatar and the name open the poster's user center; these and the row click are
        // set on every bind so they follow the current photo.
        photoHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户中心
                IntentUtils.usercenter(mContext, photo.getUserId(), false);
            }
        });

        photoHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户中心
                IntentUtils.usercenter(mContext, photo.getUserId(), false);
            }
        });

        photoHolder.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's image view along with the photo and position to the base
                // adapter's listener.
                if (mItemClickListener2 != null) {
                    mItemClickListener2.onItemClick(photoHolder.imageView, photo, position);
                }
            }
        });

    }

    @Override
    protected void onBindLoadMoreHolder(RecyclerView.ViewHolder holder) {
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(mContext, 80));
        // Full span lets the 80 dp load-more footer cover every column of a staggered grid instead
        // of one cell.
        params.setFullSpan(true);
        holder.itemView.setLayoutParams(params);
        super.onBindLoadMoreHolder(holder);
    }

    @Override
    protected void onBindEndHolder(RecyclerView.ViewHolder holder) {
        // The end footer is full width, wraps its content and gets 16 dp side margins, 9 dp above
        // and 18 dp below.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        params.setMargins(PixelUtil.dip2px(mContext, 16), PixelUtil.dip2px(mContext, 9), PixelUtil.dip2px(mContext, 16), PixelUtil.dip2px(mContext, 18));
        holder.itemView.setLayoutParams(params);
    }


    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        // The extra footer row is added only when there is data and showEnd is set or more can load.
        return mData.size() > 0 && (mShowEnd || mCanLoadMore) ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position gets TYPE_LOADMORE while more can load, otherwise TYPE_LIST_END if
        // showEnd is set. Every other row is TYPE_CONTENT.
        if (position == (getItemCount() - 1)) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else if (mShowEnd){
                return TYPE_LIST_END;
            }
        }
        return TYPE_CONTENT;
    }

    public void refresh(boolean clear, List<PhotoMatch> data) {
        // A null list changes nothing; otherwise rows are optionally cleared, then appended, and
        // the whole list is redrawn at once.
        if (data != null) {
            int last = mData.size() - 1;
            if (clear) {
                mData.clear();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public String getLastId() {
        // Returns "0" when the list is null or empty, otherwise the match id of the last loaded
        // photo.
        if (mData != null && mData.size() != 0) {
            return mData.get(mData.size() - 1).getMatchId();
        }

        return "0";
    }

    public List<PhotoMatch> getData() {
        return mData;
    }

    /**
     * Static holder, so it keeps no reference to the adapter; ButterKnife.bind fills its fields
     * through HuatiPhotoAdapter$PhotoItemHolder$$ViewBinder.
     */
    static class PhotoItemHolder extends AppBaseAdapter.BaseContentHolder {

        @Bind(R.id.iv_userheader)
        UserHeaderView ivHeader;
        @Bind(R.id.tv_name)
        TextView tvName;

        @Bind(R.id.iv_photo)
        SquareImageView imageView;
        @Bind(R.id.tv_content_item)
        HuatiTextView mTvTitle;

        public PhotoItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }
}
