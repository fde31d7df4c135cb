package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.entity.HistoryPicture;

import java.util.List;

/**
 * Grid of the pictures the user has published before, to pick one again, followed by a footer
 * row that loads more or marks the end. A tap on a picture goes to the item click listener with
 * the picture.
 */
public class HistoryPhotoAdapter extends AppBaseAdapter {

    private List<HistoryPicture> mData;

    public HistoryPhotoAdapter(Context context, List<HistoryPicture> data) {
        super(context);
        mData = data;
    }

    public int getDataSize() {
        return mData.size();
    }

    /**
     * clearAll true replaces the pictures, false adds them after the ones shown. Null is ignored.
     */
    public void refresh(boolean clearAll, List<HistoryPicture> data) {
        if (data == null) {
            return;
        }
        if (clearAll) {
            mData.clear();
        }
        mData.addAll(data);
        mIsLoading = false;
        notifyDataSetChanged();
    }

    /**
     * Pictures and a footer; nothing while there are no pictures.
     */
    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return mCanLoadMore ? TYPE_LOADMORE : TYPE_LIST_END;
        }
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new PictureHolder(mInflater.inflate(R.layout.phote_picker_item, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        final PictureHolder pictureHolder = (PictureHolder) holder;
        final HistoryPicture picture = mData.get(position);
        FrescoUtil.load(mContext, picture.getNormalImage(), pictureHolder.ivPic, FrescoUtil.PlaceHolderType.Normal, false);
        pictureHolder.icChecked.setVisibility(View.GONE);
        pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener2 != null) {
                    mItemClickListener2.onItemClick(pictureHolder.itemView, picture, position);
                }
            }
        });
    }

    static class PictureHolder extends BaseContentHolder {
        @BindView(R.id.imageview)
        SimpleDraweeView ivPic;
        @BindView(R.id.iv_checked)
        ImageView icChecked;

        PictureHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
