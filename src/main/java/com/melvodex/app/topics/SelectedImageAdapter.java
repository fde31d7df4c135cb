/*
 * Adapts a list of picked images for a grid of up to MAX_COUNT cells, adding a trailing "add" cell
 * while fewer than MAX_COUNT images are held. Rows inside the data show the image with a delete
 * button; the extra row shows the add icon. The list passed in is kept and changed in place:
 * deletes remove from it, and refresh copies new data into it.
 */
package com.melvodex.app.topics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.publish.ImageInfo;

import java.util.List;

public class SelectedImageAdapter extends AppBaseAdapter {

    private List<ImageInfo> mData;
    private int[] mScreenSize;
    private int mItemWidth;

    private OnDelPicClickListener mDelListener;
    public static final int MAX_COUNT = 9;

    public SelectedImageAdapter(Context context, List<ImageInfo> data) {
        super(context);
        mData = data;
        mScreenSize = Global.getScreenSize(mContext);
        // Three columns with four 8dp gaps; e.g. a 1080 px wide screen at density 3 gives (1080 -
        // 24 * 4) / 3 = 328 px per item.
        mItemWidth = (mScreenSize[0] - PixelUtil.dip2px(context, 8.0F) * 4) / 3;
    }

    public void setOnDelPictureListener(OnDelPicClickListener listener) {
        mDelListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new SelectedViewHolder(mInflater.inflate(R.layout.send_comment_pic_item, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        SelectedViewHolder viewHolder = (SelectedViewHolder) holder;
        // A position equal to mData.size() is the add cell.
        if (position < mData.size()) {
            ImageInfo imageEntity = mData.get(position);
            viewHolder.viewDelete.setVisibility(View.VISIBLE);
            FrescoUtil.loadGallery(mContext, imageEntity.path, viewHolder.imageView, mItemWidth, mItemWidth);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.ic_add_pic);
            viewHolder.viewDelete.setVisibility(View.GONE);
        }

        // Set on every row, but the add cell's delete view is hidden, so in practice only image
        // rows use it.
        viewHolder.viewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Removal happens only when a delete listener is set, and the listener is told
                // first, so it still sees the image at that position.
                if (mDelListener != null) {
                    mDelListener.onDelPicture(position);
                    mData.remove(position);
                    notifyItemRemoved(position);
                    // Rebinds every row from the removed position to the end, so the positions
                    // captured by click listeners match the new indices.
                    notifyItemRangeChanged(position, getItemCount() - position);
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (mItemClickListener != null) {
                    if (position < mData.size()) {
                        mItemClickListener.onItemClick(mData.get(position), position);
                    } else {
                        // The add cell reports a null image, which is how listeners tell it apart
                        // from an image tap.
                        mItemClickListener.onItemClick(null, position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 3 images give 4 items, the fourth being the add cell; 9 or more images give
        // exactly the data size with no add cell.
        return mData.size() < MAX_COUNT ? mData.size() + 1 : mData.size();
    }

    public List<ImageInfo> getData() {
        return mData;
    }

    /**
     * Copies into the held list instead of replacing it, so a reference returned by getData stays
     * current.
     */
    public void refresh(List<ImageInfo> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public interface OnDelPicClickListener {
        void onDelPicture(int position);
    }

    static class SelectedViewHolder extends BaseContentHolder {

        @BindView(R.id.imageview)
        SimpleDraweeView imageView;
        @BindView(R.id.iv_delete)
        View viewDelete;

        public SelectedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
