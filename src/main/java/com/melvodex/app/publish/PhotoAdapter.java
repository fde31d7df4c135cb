/*
 * Feeds a list of ImageInfo to a RecyclerView grid, choosing a camera, album or photo cell from
 * each item's type and forwarding taps to the shared item-click listener. Selection lives in two
 * places, each ImageInfo's checked flag and mSelected, a map from position to item that
 * updateChecked, clearSelected and binding keep in step. updateSel supplies paths to preselect,
 * which are marked only as matching cells are bound. Cell size comes from the screen width so
 * three fit per row.
 */
package com.melvodex.app.publish;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.melvodex.app.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoAdapter extends AppBaseAdapter {
    protected Context mContext;
    /**
     * Keyed by position in mData; getSeletedSize reports its size and clearSelected uses its keys
     * to reset flags.
     */
    private Map<Integer, ImageInfo> mSelected;
    private int[] mScreenSize;
    private LayoutInflater mInflater;
    /**
     * Preselection keyed by path, filled by updateSel and read only while binding photo cells.
     */
    private Map<String, ImageInfo> mSelectedPhotos;
    private List<ImageInfo> mData;

    private int mItemWidth;

    /**
     * -1 means no limit; any other value caps how many items can be checked.
     */
    private int mMax = -1;


    public PhotoAdapter(Context context, List<ImageInfo> data) {
        super(context);
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
        mScreenSize = Global.getScreenSize(mContext);
        // Screen width minus four 4 dp gaps, split in three; e.g. a 1080 px screen where 4 dp is
        // 12 px gives (1080 - 48) / 3 = 344 px.
        mItemWidth = (mScreenSize[0] - PixelUtil.dip2px(context, 4) * 4) / 3;

        mSelected = new HashMap<>();
        mSelectedPhotos = new ArrayMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getContentViewHolder(parent, viewType);
    }

    /**
     * No header cells are produced, so nothing is bound here.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder content;
        // viewType comes from ImageInfo.getType via getItemViewType: 0 is camera, 1 is album,
        // anything else, including the default 2, a photo.
        if (viewType == 0) {
            content = new CameraViewHolder(mInflater.inflate(R.layout.phote_picker_item_camera, parent, false));
        } else if (viewType == 1) {
            content = new AlbumViewHolder(mInflater.inflate(R.layout.phote_picker_item_album, parent, false));
        } else {
            content = new ItemViewHolder(mInflater.inflate(R.layout.phote_picker_item, parent, false));
        }

        return content;
    }

    @Override
    public void bindContentViewHolder(final RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        if (holder instanceof CameraViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Camera and album taps pass null as the data, only the view and the position
                    // captured at bind time.
                    if (mItemClickListener2 != null) {
                        mItemClickListener2.onItemClick(holder.itemView, null, position);
                    }
                }
            });
        } else if (holder instanceof AlbumViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (mItemClickListener2 != null) {
                        mItemClickListener2.onItemClick(holder.itemView, null, position);
                    }
                }
            });
        } else {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final ImageInfo model = mData.get(position);
            FrescoUtil.loadPhoneAlbum(mContext, model.path, viewHolder.ivPic, mItemWidth, mItemWidth);

            // Applies preselection: a matching path is checked and recorded under its position,
            // and a repeat bind just overwrites the same key. Nothing here unchecks, so an item
            // stays checked after its path leaves the preselection.
            if (mSelectedPhotos.containsKey(model.path)) {
                model.setChecked(true);
                mSelected.put(position, mData.get(position));
            }
            // The check mark follows the item's own flag, which updateChecked and clearSelected
            // also change.
            viewHolder.icChecked.setVisibility(model.checked ? View.VISIBLE : View.GONE);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mItemClickListener2 != null) {
                        mItemClickListener2.onItemClick(viewHolder.itemView, model, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is per item, so camera or album cells appear only as ImageInfo entries of type
        // 0 or 1 in the list.
        return mData.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public ImageInfo getItem(int position){
        return mData.get(position);
    }

    /**
     * Unchecks every recorded item before emptying the map, then redraws all cells; preselected
     * items are reset too once their cells have been bound and recorded.
     */
    public void clearSelected() {
        Iterator<Integer> iterator = mSelected.keySet().iterator();
        while (iterator.hasNext()) {
            mData.get(iterator.next()).setChecked(false);
        }
        mSelected.clear();
        notifyDataSetChanged();
    }

    /**
     * Toggles one item and keeps mSelected in step, returning -1 when the limit blocks a new
     * check, 1 after checking and 0 after unchecking. E.g. with mMax 3 and three selected, tapping
     * a fourth toasts and returns -1, while tapping a checked one still unchecks it.
     */
    public int updateChecked(int position) {
        boolean isChecked = mData.get(position).checked;
        // Only adding past the limit is blocked; unchecking always goes through.
        if (!isChecked && mMax != -1 && getSeletedSize() >= mMax) {
            ToastUtil.toast(mContext, "最多选择" + mMax + "张");
            return -1;
        }
        mData.get(position).setChecked(!isChecked);
        // Redraws just that cell so its check mark updates.
        notifyItemChanged(position);

        if (isChecked) {
            mSelected.remove(position);
        } else {
            mSelected.put(position, mData.get(position));
        }
        return isChecked ? 0 : 1;
    }

    public void setMax(int mMax) {
        this.mMax = mMax;
    }

    /**
     * Replaces the contents in place, so mData must be mutable, and the caller's constructor list
     * is emptied too since the same instance is held; a null argument leaves the grid empty.
     */
    public void refresh(List<ImageInfo> data) {
        mData.clear();
        if (data != null) {
            this.mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the preselection without requesting a redraw, so cells pick it up only when next
     * bound.
     */
    public void updateSel(Map<String, ImageInfo> data) {
        mSelectedPhotos.clear();
        mSelectedPhotos.putAll(data);
    }

    public int getSeletedSize() {
        return mSelected.size();
    }

    /**
     * Returns the live map, not a copy; callers needing the items after clearSelected must copy
     * them first.
     */
    public Map<Integer, ImageInfo> getSelected() {
        return mSelected;
    }


    /**
     * Photo cell holding the thumbnail and the check mark, both filled by ButterKnife.
     */
    public static class ItemViewHolder extends BaseContentHolder {
        @BindView(R.id.imageview)
        SimpleDraweeView ivPic;
        @BindView(R.id.iv_checked)
        ImageView icChecked;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Camera cell with no bound fields; only its itemView click is used.
     */
    public static class CameraViewHolder extends BaseContentHolder {

        public CameraViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Album cell with no bound fields; only its itemView click is used.
     */
    public static class AlbumViewHolder extends BaseContentHolder {

        public AlbumViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
