/*
 * Feeds a list of filter entities to an AdapterView as tag rows. Each row shows the entity's
 * title, and at most one row is drawn with the selected background. Rows are inflated once and
 * reused through a TagViewHolder kept in the view's tag. The selected position lives in
 * mCurrentSelectedPos; updateItemSelectedStatus changes it and redraws every row.
 */
package com.melvodex.app.adapter.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.List;

public class TagAdapter extends BaseAdapter {

	private List<CaseFilterEntity> mData;

	private Context mContext;

	/**
	 * -1 means nothing is selected, since no row position is negative.
	 */
	private int mCurrentSelectedPos = -1;

	public TagAdapter(Context context, List<CaseFilterEntity> data, int currentSelectedPos){
		mContext = context;
		mData = data;
		mCurrentSelectedPos = currentSelectedPos;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public CaseFilterEntity getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;
		// A null convertView means no row is being reused, so one is inflated and its holder is
		// stored in the tag for later reuse.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tag_layout_item,parent, false);
			holder = new TagViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (TagViewHolder) convertView.getTag();
		}

		holder.tvTagName.setText(getItem(position).getTitle());
		holder.viewRoot.setBackgroundResource(position == mCurrentSelectedPos ? R.drawable.photo_filter_tag_seletected_bg
				: R.drawable.photo_filter_tag_bg);
		return convertView;
	}

	/**
	 * Tapping the selected row again clears the selection and returns true; any other position
	 * becomes selected and returns false. With 2 selected, newPos 2 gives -1 and true, and newPos
	 * 4 gives 4 and false.
	 */
	public boolean updateItemSelectedStatus(int newPos){
		boolean status = false;
		if(newPos == mCurrentSelectedPos){
			mCurrentSelectedPos = -1;
			status = true;
		}else{
			mCurrentSelectedPos = newPos;
		}
		notifyDataSetChanged();
		return status;
	}

	static class TagViewHolder {
		@BindView(R.id.tv_tag_name)
		TextView tvTagName;
		@BindView(R.id.ll_root)
		View viewRoot;

		public TagViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
