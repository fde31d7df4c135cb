/*
 * Drives the RecyclerView on a case detail screen. Each CaseDetailItem in mData becomes one row,
 * and its getType value picks a holder in getContentViewHolder and a branch in
 * bindContentViewHolder. When mHeaderHeight is positive, adapter position 0 is a header filled
 * from the first item's CaseEntity, and every data row shifts down by one. getItemCount also adds
 * one trailing row past the data, which binds nothing. The click handlers read mCaseEntity, which
 * only refresh sets, so refresh must run before they fire.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.DetailRelated;
import com.melvodex.app.entity.casedetail.CaseDetailItem;
import com.melvodex.app.entity.casedetail.CaseMatch;
import com.melvodex.app.parse.DetailItem;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.ui.ydtcase.CaseFilterResultActivity;
import com.melvodex.app.ui.ydtcase.CasePictureScanActivity;
import com.melvodex.app.util.DetailSpannableStringBuilder;
import com.melvodex.app.util.GlideUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.LayoutParamsUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.RatioImageView;
import com.melvodex.app.view.holder.CommentHolder;
import com.melvodex.app.view.holder.CommentMoreItemHolder;
import com.melvodex.app.view.holder.CommentNumItemHolder;
import com.melvodex.app.view.holder.RewardUserItem;
import com.melvodex.app.widget.ShareView;
import com.melvodex.app.widget.tag.TagView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseDetailAdapter extends AppHeaderAdapter {

	/**
	 * Case used by the header filters and by the comment, share and image handlers. refresh sets
	 * it from the first item, and clearData nulls it.
	 */
	private CaseEntity mCaseEntity;
	/**
	 * This is the caller's own list, kept by reference, so refresh and clearData change the
	 * caller's list in place.
	 */
	private List<CaseDetailItem> mData;
	private RequestManager mReqManager;
	/**
	 * Fixed-height params, taken from the content_middle_padding dimension, for text rows whose
	 * content is exactly "<br>".
	 */
	private LinearLayout.LayoutParams mLayoutParamsBr;
	/**
	 * Full-width, wrap-content params given back to every other text row.
	 */
	private LinearLayout.LayoutParams mLayoutParamsDefault;

	/**
	 * Optional. When set, it is called each time an image row binds.
	 */
	private ShowTipListener mShowTipListener;

	public CaseDetailAdapter(Context context, List<CaseDetailItem> data,
			RequestManager reqManager) {
		super(context);
		mData = data;
		mReqManager = reqManager;
		mLayoutParamsBr = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) mContext
						.getResources().getDimension(
								R.dimen.content_middle_padding));
		mLayoutParamsDefault = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public void setShowTipListener(ShowTipListener showTipListener) {
		mShowTipListener = showTipListener;
	}

	@Override
	public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
		// Maps each row type to a layout and a holder. Any type not matched here falls through to
		// the image item layout.
		if (viewType == 1797)
			return new ShareItemHolder(mInflater.inflate(R.layout.shareview_common_layout, parent, false));
		else if (viewType == 9)
			return new HeaderHolder(mInflater.inflate(R.layout.case_detail_header, parent, false));
		else if (viewType == 1792)
			return new ContentItemTextHolder(mInflater.inflate(
					R.layout.case_detail_item_text, parent, false));
		else if (viewType == 1545)
			return new HItemHolder(mInflater.inflate(R.layout.html_detail_h, parent, false));
		else if (viewType == 1794)
			return new CommentNumItemHolder(mInflater.inflate(R.layout.comment_num_in_item, parent, false));
		else if (viewType == 1795)
			return new CommentHolder(mInflater.inflate(R.layout.comment_in_detail, parent, false));
		else if (viewType == 1798)
			return new CommentMoreItemHolder(mInflater.inflate(R.layout.comment_more_item, parent, false));
		else if (viewType == 1799)
			return new MoreContentTitleItem(mInflater.inflate(R.layout.detail_relate_layout, parent, false));
		else if (viewType == 1800)
			return new MoreContentItem(mInflater.inflate(R.layout.detail_related_item, parent, false));
		else if (viewType == 1801)
			return new RewardUserItem(mInflater.inflate(R.layout.reward_user_layout, parent, false));
		else
			return new ContentItemImageHolder(mInflater.inflate(R.layout.case_detail_item_image,
				parent, false));
	}

	@Override
	public void bindContentViewHolder(RecyclerView.ViewHolder holder, int pos) {

		final int position;

		// Adapter positions count the header row when there is one, so the data index is one less.
		// With a header, position 1 maps to mData index 0.
		if (mHeaderHeight > 0) {
			position = pos - 1;
		} else {
			position = pos;
		}

		// The trailing row past the data has no item to bind.
		if (position >= mData.size()) {
			return;
		}

		final CaseDetailItem caseDetailItem = mData.get(position);
		final DetailItem casedetial = caseDetailItem.getDetailItem();

		if (holder instanceof MoreContentItem) {
			final DetailRelated related = caseDetailItem.getRelated();
			final MoreContentItem moreContentHolder = (MoreContentItem) holder;
			final int type = related.getType();

			moreContentHolder.tvTypeName.setText(related.getType_name());

			// Type 4 rows show the related item's topic. All other types show its subject.
			if (type == 4) {
				moreContentHolder.tvSubject.setText(related.getTopic());
			} else {
				moreContentHolder.tvSubject.setText(related.getSubject());
			}

			moreContentHolder.ivPic.setLayoutParams(LayoutParamsUtil
					.createLinearLayoutParamsMoreDetail(mContext, 620, 400));
			GlideUtil.load(mReqManager, related.getCover(),
					moreContentHolder.ivPic, true);

			// Captures the data index, not the adapter position, for the related click.
			// mItemRelatedClickListener is checked on each click, so a listener set later still
			// takes effect.
			final int i = position;
			moreContentHolder.setOnItemClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemRelatedClickListener != null) {
						mItemRelatedClickListener.onRelatedItemClick(related, i);
					}
				}
			});

		} else if (holder instanceof CommentNumItemHolder) {
			CommentNumItemHolder numItemHolder = (CommentNumItemHolder) holder;
			numItemHolder.tvCommentNum.setText(String.format(mContext
					.getResources().getString(R.string.comment_num_item),
					caseDetailItem.getCommentNum()));

			// Reports an event through UmengUtil.onEvent, then opens CaseCommentActivity for the
			// case's group id.
			numItemHolder.setOnMoreClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", "评论数");
					Intent intent = new Intent(mContext, CaseCommentActivity.class);
					intent.putExtra("id", mCaseEntity.getGroupId());
					mContext.startActivity(intent);
				}
			});
		} else if (holder instanceof CommentHolder) {
			final CommentCase item = caseDetailItem.getComment();
			CommentHolder itemHold = (CommentHolder) holder;
			itemHold.ivHeader.setHeaderUrl(item.getUserPic(), item.getUserRole());
			itemHold.tvName.setText(item.getUserName());

			// created holds seconds as a string. Multiplying by 1000 gives milliseconds for
			// Global.dayToNow, so "1500000000" becomes 1500000000000. A non-numeric value throws
			// NumberFormatException here.
			long time = Long.parseLong(item.getCreated()) * 1000;

			itemHold.tvTime.setText(Global.dayToNow(time));

			// Without a quoted author, the content is plain text and selection shows only as text
			// color. mSelPos is compared with the raw adapter position pos, the same value passed
			// to the pop dialog below.
			if (TextUtils.isEmpty(item.getQuoteAuthor())) {
				if (mSelPos == pos) {
					itemHold.tvContent.setTextColor(ContextCompat.getColor(mContext,
							R.color.copy_selected_color));
				} else {
					itemHold.tvContent.setTextColor(ContextCompat.getColor(mContext,
							R.color.font_assist_color));
				}
				itemHold.tvContent.setText(item.getContent());
			} else {
				// A reply is built as HTML so that the quoted author, and the content when
				// selected, get their own font colors. Html.fromHtml turns the tags into spans.
				String feedback;
				if (mSelPos == pos) {
					feedback = String
							.format("回复<font color='#ff8c1f'>%s: </font><font color='#aa826e'>%s</font>",
									item.getQuoteAuthor(), item.getContent());
				} else {
					feedback = String.format("回复<font color='#ff8c1f'>%s: </font>%s",
							item.getQuoteAuthor(), item.getContent());
				}

				itemHold.tvContent.setText(Html.fromHtml(feedback));
			}

			// The feedback view is hidden on every comment row in this adapter.
			itemHold.tvFeedBack.setVisibility(View.GONE);

			itemHold.setOnHeaderClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.usercenter(mContext, item.getUserId(), false);
				}
			});

			// Returning true consumes the long press, so the view does not also handle a click.
			// The dialog receives the raw position pos and whether the comment is a reply.
			itemHold.setContentClick(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					mCommentPopDialog.show(v, item.getGroupId(), item.getContent(),
							item.getUserName(), pos,
							!TextUtils.isEmpty(item.getQuoteAuthor()),
							200);
					return true;
				}
			});
		} else if (holder instanceof CommentMoreItemHolder) {
			CommentMoreItemHolder moreItemHolder = (CommentMoreItemHolder) holder;
			// Opens the same screen as the comment count row, with a different event label.
			moreItemHolder.setOnMoreClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", "更多评论");
					Intent intent = new Intent(mContext, CaseCommentActivity.class);
					intent.putExtra("id", mCaseEntity.getGroupId());
					mContext.startActivity(intent);
				}
			});
		} else if (holder instanceof ShareItemHolder) {
			ShareItemHolder shareItemHolder = (ShareItemHolder) holder;
			// The share view's footer shows only when the item's comment count is zero.
			boolean showFooter = caseDetailItem.getCommentNum() == 0;
			shareItemHolder.setShareInfo(mCaseEntity.getTitle(), mCaseEntity.getImage(),
					mCaseEntity.getGroupId(), showFooter);
		} else if (holder instanceof ContentItemTextHolder) {
			ContentItemTextHolder textHolder = (ContentItemTextHolder) holder;
			// The content is parsed into spans once per DetailItem and cached on it, so later
			// binds of the same item reuse the builder.
			SpannableStringBuilder builder = casedetial.getContentStringBuilder();
			if (builder == null) {
				builder = DetailSpannableStringBuilder.translateToSpannableString(mContext, casedetial.getContent());
				casedetial.setContentStringBuilder(builder);
			}
			// Every row that is not "<br>" is reset to wrap-content, because a recycled holder may
			// still carry the fixed-height params.
			if ("<br>".equals(casedetial.getContent())) {
				textHolder.tvContent.setLayoutParams(mLayoutParamsBr);
			} else {
				textHolder.tvContent.setLayoutParams(mLayoutParamsDefault);
			}
			textHolder.tvContent.setText(builder);
			// LinkMovementMethod makes the clickable spans in the text respond to taps.
			textHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
		} else if (holder instanceof HItemHolder) {
			((HItemHolder)holder).tvContent.setText(Html.fromHtml(casedetial.getContent()));
		} else if (holder instanceof ContentItemImageHolder) {

			if (mShowTipListener != null) {
				mShowTipListener.showTip();
			}

			ContentItemImageHolder imageHolder = (ContentItemImageHolder) holder;
			final CaseMatch imageInfo = casedetial.getMatch();

			// Images over 100 on both sides are sized by createCaseDetailListImageParams from
			// their width and height. Otherwise the view takes the raw size: for example, 80 by
			// 600 fails the width test and is laid out at 80 by 600.
			if (imageInfo.getWidth() > 100 && imageInfo.getHeight() > 100) {
				imageHolder.imageView.setLayoutParams(LayoutParamsUtil
						.createCaseDetailListImageParams(mContext,
								imageInfo.getWidth(), imageInfo.getHeight()));
			} else {
				imageHolder.imageView
						.setLayoutParams(LayoutParamsUtil
								.createFrameLayoutParamsWithSize(
										imageInfo.getWidth(),
										imageInfo.getHeight()));
			}

			GlideUtil.load(mReqManager, imageInfo.getImage(), imageHolder.imageView, true);

			// The image's own index, not the row position, is passed as the index extra to
			// CasePictureScanActivity.
			final int index = imageInfo.getIndex();
			imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", "进入相册");
					Intent it = new Intent(mContext,
							CasePictureScanActivity.class);
					it.putExtra("id", mCaseEntity.getGroupId());
					it.putExtra("index", index);
					it.putExtra("wherefrom", 1);
					mContext.startActivity(it);
				}
			});

			// The sharing count tag shows only for counts above zero. The int is turned into text
			// by concatenation, because setText with a bare int would be read as a resource id.
			if (imageInfo.getSharing_num() > 0) {
				imageHolder.tagLayout.setVisibility(View.VISIBLE);
				imageHolder.tvSharingNum.setText(imageInfo.getSharing_num()
						+ "");
			} else {
				imageHolder.tagLayout.setVisibility(View.GONE);
			}
		} else if (holder instanceof RewardUserItem) {

			RewardUserItem rewardUserItem = (RewardUserItem) holder;
			// The list size is concatenated into a string for the same reason. A bare int passed
			// to setText is treated as a resource id.
			rewardUserItem.tvRewardUsers.setText(caseDetailItem.getRewardUsers().size() + "");
			rewardUserItem.scrollView.notifyData(caseDetailItem.getRewardUsers());
		}
	}

	/**
	 * 用新数据替换当前数据并刷新列表。
	 * 
	 * @param data 新数据，为 null 时不做处理
	 */
	public void refresh(List<CaseDetailItem> data) {
		// A null list leaves the data untouched. A non-empty list is expected, since the case
		// entity comes from its first item. The items are copied into mData; the reference is not
		// replaced.
		if (data != null) {
			mData.clear();
			mData.addAll(data);
			mCaseEntity = mData.get(0).getCaseEntity();
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the list and forgets the case without calling notifyDataSetChanged.
	 */
	public void clearData() {
		mData.clear();
		mCaseEntity = null;
	}

	public interface ShowTipListener {
		void showTip();
	}

	/**
	 * Holder for the header row. ButterKnife.bind fills its fields through
	 * CaseDetailAdapter$HeaderHolder$$ViewBinder.
	 */
	public static class HeaderHolder extends AppBaseAdapter.BaseHeaderHolder {

		@Bind(R.id.tv_autor_case_detial)
		TextView tvAutor;
		@Bind(R.id.tv_title_case_detail)
		TextView tvTitle;
		@Bind(R.id.tv_huxing_case_detail)
		TextView tvHuXing;
		@Bind(R.id.tv_style_case_detail)
		TextView tvStyle;
		@Bind(R.id.tv_area_case_detail)
		TextView tvArea;
		@Bind(R.id.tv_budget_case_detail)
		TextView tvBudget;
		@Bind(R.id.layout_area)
		View layoutArea;
		@Bind(R.id.layout_huxing)
		View layoutHuxing;
		@Bind(R.id.layout_style)
		View layoutStyle;
		@Bind(R.id.layout_budget)
		View layoutBudget;

		public HeaderHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Holder for the related content title row. It binds no fields, and bindContentViewHolder has
	 * no branch for it, so its layout shows exactly as inflated.
	 */
	public static class MoreContentTitleItem extends AppBaseAdapter.BaseContentHolder {

		public MoreContentTitleItem(View itemView) {
			super(itemView);
		}
	}

	public static class MoreContentItem extends AppBaseAdapter.BaseContentHolder {
		@Bind(R.id.iv_more_item_pic)
		public ImageView ivPic;
		@Bind(R.id.tv_typename)
		TextView tvTypeName;
		@Bind(R.id.tv_topic)
		TextView tvSubject;

		public MoreContentItem(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		/**
		 * The listener goes on the whole row, so a tap anywhere in it fires.
		 */
		public void setOnItemClick(View.OnClickListener l) {
			itemView.setOnClickListener(l);
		}
	}

	public static class ShareItemHolder extends AppBaseAdapter.BaseContentHolder{

		public ShareItemHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		/**
		 * The item's root view must be a ShareView, or the cast fails. The call passes 0 as the
		 * fourth argument.
		 */
		public void setShareInfo(String title, String pic, String groupId, boolean showFooter) {
			ShareView shareView = (ShareView) itemView;
			shareView.setShareInfo(title, pic, groupId, 0, showFooter);
		}
	}

	public static class ContentItemTextHolder extends AppBaseAdapter.BaseContentHolder{
		@Bind(R.id.tv_content_case_detial)
		TextView tvContent;

		public ContentItemTextHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	}

	public static class HItemHolder extends AppBaseAdapter.BaseContentHolder{
		@Bind(R.id.tv_p)
		TextView tvContent;

		public HItemHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public static class ContentItemImageHolder extends AppBaseAdapter.BaseContentHolder{
		@Bind(R.id.iv_picture_case_detail)
		public RatioImageView imageView;
		@Bind(R.id.pic_tag_case_detail)
		LinearLayout tagLayout;
		@Bind(R.id.tv_tag_case_detail)
		TextView tvSharingNum;
		@Bind(R.id.tagview)
		TagView tagView;

		public ContentItemImageHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Header text comes from the first item's CaseEntity and is skipped when that is null. The
		// filter clicks below read mCaseEntity, which refresh takes from that same first item.
		CaseEntity caseEntity = mData.get(0).getCaseEntity();

		if (caseEntity != null) {
			HeaderHolder itemHolder = (HeaderHolder) holder;
			itemHolder.tvAutor.setText(caseEntity.getUserName());
			itemHolder.tvTitle.setText(caseEntity.getTitle());
			itemHolder.tvHuXing.setText(caseEntity.getSize());
			itemHolder.tvStyle.setText(caseEntity.getStyle());
			itemHolder.tvArea.setText(caseEntity.getArea());
			itemHolder.tvBudget.setText(caseEntity.getBudget());

			onClickFilter(itemHolder.layoutArea, "area", mCaseEntity.getAreaId());
			onClickFilter(itemHolder.layoutStyle, "style", mCaseEntity.getStyleId());
			onClickFilter(itemHolder.layoutBudget, "budget", mCaseEntity.getBudgetId());
			onClickFilter(itemHolder.layoutHuxing, "size", mCaseEntity.getSizeId());
		}
	}

	/**
	 * Each click sends a one-entry map of key to value, such as "style" to the case's style id, to
	 * CaseFilterResultActivity as a Serializable extra named params. It then reports the key
	 * through UmengUtil.onEvent.
	 */
	private void onClickFilter(View view, final String key, final String value) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> params = new HashMap<String, String>();
				params.put(key, value);
				Intent it = new Intent(mContext, CaseFilterResultActivity.class);
				it.putExtra("params", (Serializable) params);
				mContext.startActivity(it);
				UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", key);
			}
		});
	}

	@Override
	public int getItemCount() {
		// With no data there are no rows at all, not even the header or the trailing row.
		if(mData.size() == 0){
			return mData.size();
		}

		// The count is the data rows plus one trailing row, plus the header when mHeaderHeight is
		// positive. Five items with a header give 7 rows: the header at 0, items at 1 to 5, and
		// the trailing row at 6.
		if (mHeaderHeight > 0) {
			return mData.size() + 1 + 1;
		} else {
			return mData.size() + 1;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the header (TYPE_LAYOUT_HEADER) only when there is data. Later positions then
		// shift back by one.
		if (mHeaderHeight > 0 && mData.size() != 0) {
			if (position == 0) {
				return TYPE_LAYOUT_HEADER;
			}

			position--;
		}
		// Past the data the type is 3, the trailing row. With a header and five items, position 6
		// becomes 5, which is not below 5, so this returns 3.
		return position < mData.size() ? mData.get(position).getType() : 3;
	}
}
