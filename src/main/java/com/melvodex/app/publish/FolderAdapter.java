/*
 * Shows the ImageInfoExtra list built by AlbumListActivity, one row per album. Each row is built
 * in code by FolderHolder, not inflated from a layout. The cover size is worked out once from 64
 * dp and used both for the cover view and for the size Fresco loads. A tap reports the album and
 * its position to mItemClickListener2, and AlbumListActivity reads the album back through getItem.
 */
package com.melvodex.app.publish;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;

import java.util.List;

/**
 * List of the phone's photo albums to choose from: each row shows the album's cover (its newest
 * picture), its name and how many pictures it holds. A tap goes to the item click listener with
 * the album.
 */
public class FolderAdapter extends AppBaseAdapter {

    /**
     * Kept as the reference passed in; the adapter does not copy the list.
     */
    private List<ImageInfoExtra> mData;
    private final int mCoverSize;

    public FolderAdapter(Context context, List<ImageInfoExtra> data) {
        super(context);
        mData = data;
        mCoverSize = PixelUtil.dip2px(context, 64);
    }

    public ImageInfoExtra getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // Every row has the same shape, so viewType is not used.
        return new FolderHolder(mContext, mCoverSize);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, final int position, List<Object> payloads) {
        final FolderHolder holder = (FolderHolder) viewHolder;
        final ImageInfoExtra folder = mData.get(position);
        ImageInfo cover = folder.getmImageInfo();
        // The cover is loaded only when the album has one, decoded at the same square size as the
        // view.
        if (cover != null) {
            FrescoUtil.loadPhoneAlbum(mContext, cover.path, holder.ivCover, mCoverSize, mCoverSize);
        }
        holder.tvName.setText(folder.getmName());
        // The count is shown as the number followed by 张. Example: 12 gives "12张".
        holder.tvCount.setText(folder.getmCount() + "张");
        // The listener is set on each bind, so a recycled row reports the album and position it
        // shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (mItemClickListener2 != null) {
                    mItemClickListener2.onItemClick(holder.itemView, folder, position);
                }
            }
        });
    }

    static class FolderHolder extends BaseContentHolder {
        final SimpleDraweeView ivCover;
        final TextView tvName;
        final TextView tvCount;

        FolderHolder(Context context, int coverSize) {
            // The row is a plain LinearLayout; itemView is cast back to it to add the three
            // children.
            super(new LinearLayout(context));
            int padding = PixelUtil.dip2px(context, 10);
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(Color.WHITE);
            // RecyclerView.LayoutParams are used because the row's parent is the RecyclerView:
            // full width, and height taken from the content.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ivCover = new SimpleDraweeView(context);
            row.addView(ivCover, new LinearLayout.LayoutParams(coverSize, coverSize));
            tvName = new TextView(context);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvName.setTextColor(ContextCompat.getColor(context, R.color.font_light_main));
            tvName.setSingleLine(true);
            tvName.setPadding(padding, 0, padding, 0);
            // Zero width with weight 1 gives the name all the space between the cover and the
            // count. With single-line text, a long name is cut off rather than pushing the count
            // aside.
            row.addView(tvName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tvCount = new TextView(context);
            tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvCount.setTextColor(ContextCompat.getColor(context, R.color.font_assist_color));
            row.addView(tvCount);
        }
    }
}
