/*
 * Shows a list of messages in an AdapterView and picks each row's layout from the message's
 * numeric type id. getView inflates a row once, caches its views in a ViewHolder kept in the
 * view's tag, hides the optional parts, and then shows the ones the type needs. Type 610 shows a
 * quoted message with the app icon, and other types branch on the last digit of the id. Feedback
 * taps are passed with the row position to an optional OnFeedBackClickListener. refresh,
 * updateReadState and clearUnRead change mData in place and then redraw every row.
 */
package com.melvodex.app.adapter.usercenter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.DetailSpannableStringBuilder;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.MyMessage;
import com.melvodex.app.view.UserHeaderView;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {

	private List<MyMessage> mData;
	private Context mContext;
	private LayoutInflater mInflater;

	private LinearLayout.LayoutParams mPhotoLayoutParam;
	private LinearLayout.LayoutParams mFavPhotoLayoutParam;

	public MyMessageAdapter(Context context, List<MyMessage> data) {
		mContext = context;
		mData = data;
		mInflater = LayoutInflater.from(mContext);

		// Both photo params are built at the same size, but only mPhotoLayoutParam gets a 9dp top
		// margin; sub-type 3 rows use it, and type 1004 rows use mFavPhotoLayoutParam.
		mPhotoLayoutParam = LayoutParamsUtil.createMyMessage(mContext, 620, 400);
		mFavPhotoLayoutParam = LayoutParamsUtil.createMyMessage(mContext, 620, 400);
		mPhotoLayoutParam.topMargin = PixelUtil.dip2px(mContext, 9.0F);
	}

	private OnFeedBackClickListener mOnFeedBackClickListener;

	public void setOnFeedBackClickListener(OnFeedBackClickListener onFeedBackClickListener) {
		this.mOnFeedBackClickListener = onFeedBackClickListener;
	}

	@Override
	public int getCount() {

		return mData.size();
	}

	@Override
	public MyMessage getItem(int position) {

		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder viewhHolder;

		if (view == null) {
			viewhHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.my_message_item, parent, false);

			viewhHolder.ivHeader = (UserHeaderView) view.findViewById(R.id.iv_user_header);
			viewhHolder.tvDesc = (TextView) view.findViewById(R.id.tv_desc);

			viewhHolder.tvFeedback = (TextView) view.findViewById(R.id.tv_feedback);
			viewhHolder.tvMainMessage = (TextView) view.findViewById(R.id.tv_main_message);
			viewhHolder.tvQuotation = (TextView) view.findViewById(R.id.tv_quotation);
			viewhHolder.tvTip = (TextView) view.findViewById(R.id.tv_tip);
			viewhHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);

			viewhHolder.ivReadState = (ImageView) view.findViewById(R.id.iv_readstate);
			viewhHolder.ivPhoto = (SimpleDraweeView) view.findViewById(R.id.iv_photo);

			viewhHolder.viewQuote = view.findViewById(R.id.layout_quote);
			view.setTag(viewhHolder);
		} else {
			viewhHolder = (ViewHolder) view.getTag();
		}

		final MyMessage data = getItem(position);

		// created must be a number string. If parsing fails, the exception is printed and a
		// recycled row keeps its previous time text.
		try {
			viewhHolder.tvTime.setText(Global.getMessageTime(Long.parseLong(data.getCreated())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A recycled row may come from another type, so every optional part is reset to its
		// default before the type decides what to show.
		viewhHolder.tvFeedback.setVisibility(View.GONE);
		viewhHolder.viewQuote.setVisibility(View.GONE);
		viewhHolder.tvQuotation.setVisibility(View.VISIBLE);
		viewhHolder.tvMainMessage.setVisibility(View.GONE);
		viewhHolder.tvTip.setVisibility(View.GONE);
		viewhHolder.ivPhoto.setVisibility(View.GONE);

		// Only "0" counts as unread; "1" from updateReadState and "-1" from clearUnRead both hide
		// the dot.
		if (data.getReaded().equals("0")) {
			viewhHolder.ivReadState.setVisibility(View.VISIBLE);
		} else {
			viewhHolder.ivReadState.setVisibility(View.GONE);
		}

		int type = Integer.parseInt(data.getTypeId());

		// Type 610 rows use the app icon instead of the sender's picture.
		if (type != 610) {
			viewhHolder.ivHeader.setHeaderUrl(data.getUserPic(), data.getUserRole());
		}

		if (type == 610) {

			viewhHolder.viewQuote.setVisibility(View.VISIBLE);

			String message = data.getMessage();


			// A message with anchor tags is turned into spans, and LinkMovementMethod lets those
			// links be tapped.
			if (message.contains("</a>")) {
				SpannableStringBuilder s = DetailSpannableStringBuilder.translateToSpannableString(mContext, message);
				viewhHolder.tvQuotation.setText(s);
				viewhHolder.tvQuotation.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				viewhHolder.tvQuotation.setText(data.getMessage());
			}

			viewhHolder.ivHeader.setHeaderUrl(R.drawable.ic_ydt, data.getUserRole());

		} else {

			// the last digit of the type id selects the message layout
			int subType = type % 10;

			// For example, 1004 and 1003 give sub-types 4 and 3, and 203 also gives 3.
			if (subType == 4) {

				viewhHolder.tvMainMessage.setVisibility(View.VISIBLE);
				viewhHolder.tvMainMessage.setText("《" + data.getSubject() + "》");

				// Type 1004 fills the quote block with a photo in place of the quotation text.
				if (type == 1004) {
					viewhHolder.viewQuote.setVisibility(View.VISIBLE);
					viewhHolder.tvQuotation.setVisibility(View.GONE);
					viewhHolder.ivPhoto.setVisibility(View.VISIBLE);
					viewhHolder.ivPhoto.setLayoutParams(mFavPhotoLayoutParam);
					FrescoUtil.load(mContext, data.getImage(), viewhHolder.ivPhoto, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
				}

			} else if (subType == 3) {

				viewhHolder.viewQuote.setVisibility(View.VISIBLE);
				viewhHolder.tvTip.setVisibility(View.VISIBLE);
				// The feedback button shows only when the extension data carries a group id or a
				// pid.
				if (data.getDataExt() == null || (TextUtils.isEmpty(data.getDataExt().getGroupId()) && TextUtils.isEmpty(data.getDataExt().getPid()))) {
					viewhHolder.tvFeedback.setVisibility(View.GONE);
				} else {
					viewhHolder.tvFeedback.setVisibility(View.VISIBLE);
				}
				// The photo shows only for type 1003 with a non-empty image.
				if(TextUtils.isEmpty(data.getImage()) || type != 1003){
					viewhHolder.ivPhoto.setVisibility(View.GONE);
				}else{
					viewhHolder.ivPhoto.setVisibility(View.VISIBLE);
				}

				// The listener is set on every bind, so the position it reports belongs to the
				// message now shown in this row.
				viewhHolder.tvFeedback.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if (mOnFeedBackClickListener != null) {
							mOnFeedBackClickListener.onFeedBack(position);
						}
					}
				});
				viewhHolder.tvQuotation.setText(data.getMessage());


				// For type 1003, the photo gets the margined params and its image is loaded with
				// the ROUND_IMAGE_RADIUS corner radius.
				if (type != 203 && type != 403 && type != 503 && type == 1003) {
					viewhHolder.ivPhoto.setLayoutParams(mPhotoLayoutParam);
					FrescoUtil.load(mContext, data.getImage(), viewhHolder.ivPhoto, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

				}
				// The tip is the from_where string followed by the subject in orange inside 《》
				// brackets, rendered as HTML.
				String t = mContext.getResources().getString(R.string.from_where) + "<font color='#ff8c1f'>" + "《" + data.getSubject() + "》" + "</font>";
				viewhHolder.tvTip.setText(Html.fromHtml(t));

			} else if (subType == 5) {

				viewhHolder.ivHeader.setHeaderUrl(R.drawable.ic_ydt, data.getUserRole());

				viewhHolder.tvMainMessage.setVisibility(View.VISIBLE);
				// When isPassed is true the subject is shown; otherwise, including when there is
				// no extension data, the raw message is shown.
				if (data.getDataExt() != null && data.getDataExt().isPassed()) {
					viewhHolder.tvMainMessage.setText("《" + data.getSubject() + "》");
				}else{
					viewhHolder.tvMainMessage.setText(data.getMessage());
				}
			}
		}

		// The title is set for every type, after the type branch.
		viewhHolder.tvDesc.setText(data.getTitle());

		return view;
	}

	static class ViewHolder {
		TextView tvQuotation, tvTime, tvMainMessage, tvTip, tvFeedback, tvDesc;
		UserHeaderView ivHeader;
		SimpleDraweeView ivPhoto;
		ImageView ivReadState;
		View viewQuote;
	}

	/**
	 * 刷新数据
	 * 
	 * @param data
	 * @param isClearData
	 *            是否清除原有数据
	 */
	public void refresh(List<MyMessage> data, boolean isClearData) {

		// Replaces or appends, then redraws all rows; unlike the RecyclerView adapters, there is
		// no trailing row to account for.
		if (isClearData) {
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Receives the position of the row whose feedback button was tapped.
	 */
	public interface OnFeedBackClickListener {
		public void onFeedBack(int position);
	}

	/**
	 * A bad position is caught and printed, leaving the list and the view unchanged.
	 */
	public void updateReadState(int position) {
		try {
			mData.get(position).setReaded("1");
		    notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 清除未读的状态
	 * */
	public void clearUnRead() {
		// Sets every message to "-1", which hides every unread dot, since only "0" shows one.
		if(mData != null){
			for(MyMessage msg : mData){
				msg.setReaded("-1");
			}
			
			notifyDataSetChanged();
		}
		
	}
}
