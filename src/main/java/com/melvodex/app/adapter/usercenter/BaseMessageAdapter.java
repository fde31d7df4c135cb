package com.melvodex.app.adapter.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.entity.msg.YDTMessage;

import java.util.List;

public abstract class BaseMessageAdapter extends AppBaseAdapter {
	protected List<YDTMessage> mData;

	public BaseMessageAdapter(Context context, List<YDTMessage> data) {
		super(context);
		mData = data;
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public int getItemCount() {
		// One extra trailing row follows the data, but an empty list shows no rows at all. For
		// example, 10 messages give 11 rows.
		return mData.size() == 0 ? 0 : mData.size() + 1;
	}

	public List<YDTMessage> getData() {
		return mData;
	}

	/**
	 * An out-of-range position is caught and only logged.
	 */
	public void updateReadState(int position) {
		try {
			mData.get(position).setReaded("1");
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新数据
	 *
	 * @param isClearData 是否清除原有数据
	 * @param data
	 */
	public void refresh(boolean isClearData, List<YDTMessage> data) {
		if (data == null) {
			return;
		}
		if (isClearData) {
			// Reset to -1 together with clearing the list.
			lastPosition = -1;
			mData.clear();
		}

		// Taken before the append. With 10 messages this is 10, the trailing row's position, which
		// is where the first new message lands; an empty list gives -1, and its new rows start at 0.
		int lastItemIndex = getItemCount() - 1;
		mData.addAll(data);
		mIsLoading = false;
		if (isClearData) {
			notifyDataSetChanged();
		} else {
			notifyItemRangeInserted(Math.max(lastItemIndex, 0), getItemCount() - 1 - lastItemIndex);
		}
	}

	public YDTMessage getItem(int position) {
		return mData.get(position);
	}

	/**
	 * 清除未读的状态
	 */
	public void clearUnRead() {
		if (mData != null) {
			for (YDTMessage msg : mData) {
				// "-1" is written for every message, whether it was read or not.
				msg.setReaded("-1");
			}

			notifyDataSetChanged();
		}
	}
}
