/*
 * Feeds a list widget with case rows drawn from a List of CaseEntity, reusing inflated rows
 * through a ViewHolder kept in each row's tag. getView fills one row's text, counters and images.
 * It also makes the avatar and author name log an analytics event and open that user's center.
 * refresh replaces or extends the same list object given to the constructor and asks the widget to
 * redraw. The list is stored by reference, not copied, so the caller, getData and this adapter all
 * see one shared list.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.IndexNumberView;

import java.util.List;

/**
 * 案例列表
 */
public class CaseListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<CaseEntity> mData; //数据
	private Context mContext;
	private LinearLayout.LayoutParams mLayoutPrams;

	public CaseListAdapter(Context ctx, List<CaseEntity> data) {
		mContext = ctx;
		this.mInflater = LayoutInflater.from(ctx);
		this.mData = data;
		// Built once and shared by every row's picture, so getView does not create new params for
		// each row.
		mLayoutPrams = LayoutParamsUtil.createLinearLayoutParamsMoreDetail(mContext,620,400);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public CaseEntity getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when refresh clears or reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row to reuse. Inflating with attachToRoot false leaves
		// adding the row to the parent, and the tag saves later passes from binding again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.case_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CaseEntity item = mData.get(position);
		holder.tvTitle.setText(item.getTitle());
		holder.tvAutor.setText(item.getUserName());
		holder.numberView.setNumberLeft(item.getViews());
		holder.numberView.setTvNumberRight(item.getSharingNum());
        // Set on every call because a reused row keeps whatever params it last had.
        holder.ivPic.setLayoutParams(mLayoutPrams);
		GlideUtil.loadListPic(mContext,item.getImage(), holder.ivPic, true,true);
		GlideUtil.loadAvatar(mContext,item.getUserPic(), holder.ivAuthorPic);
		GlideUtil.downloadDetailHeaderPic(mContext,item.getHeaderImage(), item.getImage());

		// Listeners are replaced on each bind so a reused row opens the user of its current item,
		// captured in the final item variable.
		holder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UmengUtil.onEvent(mContext, "case-page", "button-click", "点击用户头像");
				IntentUtils.usercenter(mContext, item.getUserId(),false);
			}
		});

		holder.tvAutor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UmengUtil.onEvent(mContext, "case-page", "button-click", "点击用户头像");
				IntentUtils.usercenter(mContext, item.getUserId(),false);
			}
		});
		holder.tvDesc.setText(item.getSummary());

		return convertView;
	}

	/**
	 * Null data is ignored with no redraw. With refresh true the list is emptied first; otherwise
	 * items are appended, e.g. 10 cases plus 5 new gives 15.
	 */
	public void refresh(boolean refresh,List<CaseEntity> data) {
		if (data != null) {
			if (refresh) {
				mData.clear();
			}
			mData.addAll(data);
			notifyDataSetChanged();
		}
	}

	public List<CaseEntity> getData() {
		return mData;
	}

	/**
	 * Its fields are filled by ButterKnife through the generated
	 * CaseListAdapter$ViewHolder$$ViewBinder when the constructor runs.
	 */
	public static class ViewHolder {
		@Bind(R.id.tv_title)
		TextView tvTitle;
		@Bind(R.id.iv_pic)
		ImageView ivPic;
		@Bind(R.id.tv_desc)
		TextView tvDesc;
		@Bind(R.id.iv_userheader)
		ImageView ivAuthorPic;
		@Bind(R.id.tv_autor_item)
		TextView tvAutor;
		@Bind(R.id.numberview)
		IndexNumberView numberView;

		public ViewHolder(View itemView) {
			ButterKnife.bind(this, itemView);
		}
	}
}
