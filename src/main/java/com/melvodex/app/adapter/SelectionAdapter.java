/*
 * Feeds a list with Selection items in two row layouts: a case row drawn by SelectionItemView, or
 * a topic row with cover, title, subtitle and type label. getItemViewType picks the layout from
 * each item's type. getView inflates a layout only when no recycled view is given, and keeps a
 * ButterKnife-bound holder in the view's tag. The row at position 0 also shows a header whose two
 * entries log a click through UmengUtil and open another screen.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.entity.Selection;
import com.melvodex.app.worthiness.ui.activity.WorthinessListActivity;
import com.melvodex.app.ui.ydtcase.CaseListActivity;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.SelectionItemView;

import java.util.List;

/**
 * 精品频道的适配器
 * 
 */
public class SelectionAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Selection> mData;
	/**
	 * One LayoutParams, built once in the constructor and set on every topic cover, so all covers
	 * get the same size.
	 */
	private FrameLayout.LayoutParams layoutPrams;
    /**
     * The list is kept by reference, not copied. So refresh changes the caller's list as well, and
     * getData hands back that same object.
     */
    public SelectionAdapter(Context context, List<Selection> list){
        mContext = context;
        mData = list;
		mInflater = LayoutInflater.from(mContext);
        layoutPrams = LayoutParamsUtil.createSelectionListImageParams(mContext);
	}
    
    @Override
    public int getCount() {
    	return mData.size();
    }

    @Override
    public Selection getItem(int position) {
    	return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
    	return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	final Selection item = getItem(position);
    	// Type 0 takes the case layout. Type 1, and the -1 that getItemViewType returns for an
    	// unparsable type, both take the topic branch.
    	if(getItemViewType(position) == 0) {
	    	SelectionViewHolder mViewHolder = null;
	    	if(convertView == null) {
				convertView = mInflater.inflate(R.layout.selection_case_item, parent, false);
	    		mViewHolder = new SelectionViewHolder(convertView);
	            convertView.setTag(mViewHolder);
	    	} else {
	    		mViewHolder = (SelectionViewHolder)convertView.getTag();
	    	}
			mViewHolder.selectionItemView.bindData(item);
	    	// Only position 0 shows the header with its two entries. Every other row hides it,
	    	// because a recycled view may still have it visible.
	    	if(position == 0) {
	    		mViewHolder.layoutSelTitle.setVisibility(View.VISIBLE);
				mViewHolder.layoutSelTitle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//TODO 没内容
					}
				});
				mViewHolder.mCaseView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Logs the click under one event id, with a label telling which entry was
						// tapped, then opens the case list.
						UmengUtil.onEvent(mContext, "ydt_002_e001", "频道点击分布", "全屋记");
						mContext.startActivity(new Intent(mContext, CaseListActivity.class));
	            }
	        });
				mViewHolder.mWorthinessView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UmengUtil.onEvent(mContext, "ydt_002_e001", "频道点击分布", "达人说");
						mContext.startActivity(new Intent(mContext, WorthinessListActivity.class));
	                }
				});
	    	} else {
	    		mViewHolder.layoutSelTitle.setVisibility(View.GONE);	
	    	}
    	} else {
    		SelectionTopicsHolder mTopicHolder = null;
	    	if(convertView == null) {
				convertView = mInflater.inflate(R.layout.selection_topic_item, parent, false);
	    		mTopicHolder = new SelectionTopicsHolder(convertView);
	            convertView.setTag(mTopicHolder);
	    	} else {
	    		mTopicHolder = (SelectionTopicsHolder)convertView.getTag();
	    	}
	    	if(position == 0) {
	    		mTopicHolder.layoutSelTitle.setVisibility(View.VISIBLE);
	    		mTopicHolder.mCaseView.setOnClickListener(new View.OnClickListener() {
	   			 	@Override
	                public void onClick(View v) {
	   			 		UmengUtil.onEvent(mContext, "ydt_002_e001", "频道点击分布", "全屋记");
	   			 		mContext.startActivity(new Intent(mContext, CaseListActivity.class));
	                }
	            });
	    		mTopicHolder.mWorthinessView.setOnClickListener(new View.OnClickListener() {
	   			 	@Override
	                public void onClick(View v) {
	   			 		UmengUtil.onEvent(mContext, "ydt_002_e001", "频道点击分布", "达人说");
	   			 		mContext.startActivity(new Intent(mContext, WorthinessListActivity.class));
	                }
	            });
	    	} else {
	    		mTopicHolder.layoutSelTitle.setVisibility(View.GONE);
	    	}
	        // The shared params fix the cover size before Glide loads the picture into it.
	        mTopicHolder.ivCover.setLayoutParams(layoutPrams);
	        GlideUtil.loadListPic(mContext, item.getCover(), mTopicHolder.ivCover, true, false);
			mTopicHolder.tvTitle.setText(item.getTopic());
			// mViewTran is shown only when the topic is non-empty; a null or empty topic hides it.
			if(TextUtils.isEmpty(item.getTopic())) {
				mTopicHolder.mViewTran.setVisibility(View.GONE);
			} else {
				mTopicHolder.mViewTran.setVisibility(View.VISIBLE);
			}
			// A null or empty type name hides its label.
			mTopicHolder.tvTypeName.setVisibility(!TextUtils.isEmpty(item.getTypeName()) ? View.VISIBLE : View.GONE);
			mTopicHolder.tvTypeName.setText(item.getTypeName());
			mTopicHolder.tvSubTitle.setText(item.getSubtitle());
    	}
    	return convertView;
    }

	@Override
	public int getViewTypeCount() {
		return 2;
	}
    
	@Override
    public int getItemViewType(int position) {
		// Stays -1 when the type is null or not a number, or the position is out of range, since
		// the exception is swallowed. Example: type "3" gives 0, "2" gives 1.
		int type = -1;
    	try {
    		int number = Integer.parseInt(mData.get(position).getType());
			// 类型1和3使用案例布局,其余使用专题布局
			if(number == 1 || number == 3) {
				type = 0;
			} else {
				type = 1;
			}
    	} catch (Exception e) {
		}
        return type;
    }
	
    /**
     * A null list changes nothing. With refresh true the old items are cleared before the new ones
     * are added; otherwise they are appended. Either way the list is redrawn.
     */
    public void refresh(boolean refresh, List<Selection> list) {
		if(list != null) {
			if(refresh) {
				mData.clear();
			}
			mData.addAll(list);
			notifyDataSetChanged();
		}
    }
    public List<Selection> getData() {
    	return mData;
    }
    
    static class SelectionViewHolder {
    	@Bind(R.id.listitemview) SelectionItemView selectionItemView;
		@Bind(R.id.selection_title) View layoutSelTitle;
		@Bind(R.id.subnav_case) View mCaseView;
		@Bind(R.id.subnav_worthiness) View mWorthinessView;
		
    	public SelectionViewHolder(View view) {
    		ButterKnife.bind(this, view);
		}
	}
    
	/**
	 * Bound the same way as the case holder, but layoutSelTitle is a LinearLayout here rather than
	 * a plain View.
	 */
	static class SelectionTopicsHolder {
		@Bind(R.id.iv_cover) ImageView ivCover;
		@Bind(R.id.topic_title_tv) TextView tvTitle;
		@Bind(R.id.topic_subtitle_tv) TextView tvSubTitle;
		@Bind(R.id.tv_typename) TextView tvTypeName;
		@Bind(R.id.selection_title) LinearLayout layoutSelTitle;
		@Bind(R.id.view_tran) View mViewTran;
		@Bind(R.id.subnav_case) View mCaseView;
		@Bind(R.id.subnav_worthiness) View mWorthinessView;
		
    	public SelectionTopicsHolder(View view) {
    		ButterKnife.bind(this, view);
		}
	}
}
