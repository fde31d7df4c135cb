/*
 * Lists tags in three row kinds, chosen by each item's own type. Type 1 is a row with a local icon
 * resource, type 2 is an empty placeholder, and any other value is a row whose icon Glide loads.
 * The adapter tracks whether more tags exist and whether they are shown. expand swaps the last
 * item for the extra tags, and close puts back a given list; both redraw the list.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.entity.SharingSonTag;
import com.melvodex.app.common.util.GlideUtil;

import java.util.List;

/**
 * 用来创建滴分享添加标签列表的Adapter
 * 
 * 
 */
public class SharingTagAdapter extends BaseAdapter {
	private Context mContext;
	private List<SharingSonTag> mData;
	private LayoutInflater mInflater;
	private boolean mHasMore;
	private boolean mHasExpand;
	
	public SharingTagAdapter(Context context, List<SharingSonTag> data, boolean hasmore) {
		mContext = context;
		mData = data;
		mInflater = LayoutInflater.from(mContext);
		mHasMore = hasmore;
		mHasExpand = false;
	}
	
    public int getCount() {
        return mData.size();
    }

    @Override
    public SharingSonTag getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * getItemType must return 0, 1 or 2 to fit these three types.
     */
    @Override
    public int getViewTypeCount() {
    	return 3;
    }

    @Override
    public int getItemViewType(int position) {
    	return mData.get(position).getItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	SharingSonTag item = getItem(position);
        if(getItemViewType(position) == 1) {
        	ViewHolder mItemViewHolder;
	        if(convertView == null) {
	            convertView = mInflater.inflate(R.layout.sharing_tag_handle_item, parent, false);
	            mItemViewHolder = new ViewHolder(convertView);
	            convertView.setTag(mItemViewHolder);
	        } else {
	            mItemViewHolder = (ViewHolder)convertView.getTag();
	        }
	        mItemViewHolder.textView.setText(item.getName());
	        mItemViewHolder.imageview.setImageResource(item.getResIcon());
        } else if(getItemViewType(position) == 2) {
        	// The placeholder has no holder and no data, so a recycled view is returned as it is.
        	if(convertView == null) {
	            convertView = mInflater.inflate(R.layout.sharing_tag_empty_item, parent, false);
	        }
        } else {
	        ViewHolder mItemViewHolder;
	        if(convertView == null) {
	            convertView = mInflater.inflate(R.layout.sharing_tag_item, parent, false);
	            mItemViewHolder = new ViewHolder(convertView);
	            convertView.setTag(mItemViewHolder);
	        } else {
	            mItemViewHolder = (ViewHolder)convertView.getTag();
	        }
	        mItemViewHolder.textView.setText(item.getName());
			GlideUtil.loadSharingTag(mContext, item.getIcon(), mItemViewHolder.imageview);
        }
        return convertView;
    }
    
    /**
     * True only when the adapter was created with more tags available and expand has not run since
     * creation or the last close.
     */
    public boolean canExpand() {
    	return mHasMore && !mHasExpand;
    }
	
	public boolean expanded() {
		return mHasExpand;
	}
	
	// 标签展开
	public void expand(List<SharingSonTag> arrays) {
		// Expects at least one item: the last entry is dropped before the new tags are appended,
		// and on an empty list remove(-1) throws.
		mHasExpand = true;
		//删除最后一项
		mData.remove(mData.size() - 1);
		mData.addAll(arrays);
		notifyDataSetChanged();
	}
	// 标签关闭
	public void close(List<SharingSonTag> arrays) {
		// Replaces all items with the given list, and lets canExpand be true again.
		mHasExpand = false;
		mData.clear();
		mData.addAll(arrays);
		notifyDataSetChanged();
	}
    
    static class ViewHolder {
    	@Bind(R.id.imageview) ImageView imageview;
    	@Bind(R.id.textview) TextView textView;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
    }
}
