/*
 * Backs a photo picker grid in which each ImageInfo's type picks a row: 0 a camera tile, 1 an
 * album tile, anything else a photo cell. Photo cells load a square image sized from the screen
 * width, and they show a check mark when the item is checked. mSelected tracks checked items by
 * position. updateChecked toggles one item within mMax, and clearSelected unchecks them all.
 * updateSel supplies paths chosen earlier, and getView checks matching photos as they are drawn,
 * so they appear only after the next redraw.
 */
package com.melvodex.app.publish;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoOldAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImageInfo> mData;
    /**
     * Paths handed in by updateSel, read only in getView to check photos as they are shown.
     */
    private Map<String, ImageInfo> mSelectedPhotos;
    /**
     * Checked items keyed by position in mData; its size is the count compared against mMax.
     */
    private Map<Integer, ImageInfo> mSelected;
    /**
     * -1 means no limit on how many items may be checked.
     */
    private int mMax = -1;

    private int mItemWidth;
    private int[] mScreenSize;

    public PhotoOldAdapter(Context mContext, List<ImageInfo> data) {
        this.mContext = mContext;
        mData = data;
        mInflater = LayoutInflater.from(mContext);


        mScreenSize = Global.getScreenSize(mContext);
        // Three columns sharing the screen width minus four 4dp gaps; e.g. 1080px at density 3
        // gives (1080 - 12*4) / 3 = 344px.
        mItemWidth = (mScreenSize[0] - PixelUtil.dip2px(mContext, 4.0F) * 4) / 3;

        mSelected = new HashMap<>();
        mSelectedPhotos = new ArrayMap<>();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ImageInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


            // Stays null for camera and album rows, which have no holder; the code below reads it
            // only for other types.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                ImageInfo info = mData.get(position);
                if (info.getType() == 0) {
                    convertView = mInflater.inflate(R.layout.phote_picker_item_camera, parent, false);
                } else if (info.getType() == 1) {
                    convertView = mInflater.inflate(R.layout.phote_picker_item_album, parent, false);
                } else {
                    convertView = mInflater.inflate(R.layout.phote_picker_item, parent, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }
            } else {
                // ListView recycles by getItemViewType, so a recycled view for a photo row came
                // from a photo row and carries a ViewHolder tag.
                ImageInfo info = mData.get(position);
                if (info.getType() != 0 && info.getType() != 1) {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
            }

            ImageInfo info = mData.get(position);
            if (info.getType() != 0 && info.getType() != 1) {


                FrescoUtil.loadPhoneAlbum(mContext, info.path,
                        viewHolder.ivPic, mItemWidth, mItemWidth);


                // This only adds a check; an item whose path is absent keeps its own checked flag.
                if (mSelectedPhotos.containsKey(info.path)) {
                    info.setChecked(true);
                    mSelected.put(position, mData.get(position));
                }

                // Visibility is set both ways because a recycled cell may still show the previous
                // item's mark.
                viewHolder.icChecked.setVisibility(info.checked ? View.VISIBLE : View.GONE);
            }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Three layouts, so getItemViewType's raw type must be 0, 1 or 2 for ListView's recycling.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    /**
     * Unchecks each item in mSelected and redraws; a photo whose path is still in mSelectedPhotos
     * is checked again on its next getView.
     */
    public void clearSelected() {

        for (int i : mSelected.keySet()) {
            mData.get(i).setChecked(false);
        }
        mSelected.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when the limit blocks a new check (a toast shows the limit), 0 after unchecking,
     * 1 after checking. Example: with mMax 3 and three selected, checking a fourth returns -1,
     * while unchecking one returns 0.
     */
    public int updateChecked(int position) {
        boolean checked = mData.get(position).checked;
        if (!checked && mMax != -1 && getSeletedSize() >= mMax) {
            ToastUtil.toast(mContext, "最多选择" + mMax + "张");
            return -1;
        }
        mData.get(position).setChecked(!checked);
        notifyDataSetChanged();
        if (checked) {
            mSelected.remove(position);
        } else {
            mSelected.put(position, mData.get(position));
        }

        return checked ? 0 : 1;
    }

    public void setMax(int max) {
        mMax = max;
    }

    /**
     * mData is the list given to the constructor, so this changes the caller's list too; null
     * leaves it empty.
     */
    public void refresh(List<ImageInfo> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Copies the map but does not redraw; matching photos are checked on their next getView.
     */
    public void updateSel(Map<String, ImageInfo> map) {
        mSelectedPhotos.clear();
        mSelectedPhotos.putAll(map);
    }

    public int getSeletedSize() {
        return mSelected.size();
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<Integer, ImageInfo> getSelected() {
        return mSelected;
    }


    static class ViewHolder {
        @BindView(R.id.imageview)
        SimpleDraweeView ivPic;

        @BindView(R.id.iv_checked)
        ImageView icChecked;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class CameraViewHolder {
        public CameraViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class AlbumViewHolder {
        public AlbumViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
