package com.melvodex.app.ydtcase.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.adapter.AppHeaderAdapter;
import com.melvodex.app.common.event.FollowInDetailEvent;
import com.melvodex.app.common.parse.DetailItem;
import com.melvodex.app.common.util.DetailSpannableStringBuilder;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.view.HouseInfoView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.holder.CommentMoreItemHolder;
import com.melvodex.app.view.holder.CommentNumItemHolder;
import com.melvodex.app.view.holder.ListCommentItemHolder;
import com.melvodex.app.view.holder.RewardUserItem;
import com.melvodex.app.widget.FollowButtonInToolbar;
import com.melvodex.app.widget.ShareView;
import com.melvodex.app.widget.tag.TagView;
import com.melvodex.app.worthiness.entity.DetailRelated;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.detail.CaseDetailItem;
import com.melvodex.app.ydtcase.entity.detail.CaseMatch;
import com.melvodex.app.ydtcase.ui.activity.CaseFilterResultActivity;
import com.melvodex.app.ydtcase.ui.activity.CasePictureScanActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * mHeaderHeight, mInflater, mWidth, mSelPos, mSelFeedback, mFeedBackListener and
 * mItemRelatedClickListener are not declared here, so they come from the superclasses.
 */
public class CaseDetailAdapter extends AppHeaderAdapter {

    /**
     * Same List object the caller passed to the constructor, so refresh and clearData change the
     * caller's list in place.
     */
    private List<CaseDetailItem> mData;
    /**
     * Cached from mData.get(0) by refresh and cleared by clearData; every click handler that opens
     * comments, the gallery or the user centre reads it.
     */
    private CaseEntity mCaseEntity;
    /**
     * Stays 0 until the header is first bound, so getUserInfoHeight returns 0 before that.
     */
    private int mUserInfoHegith = 0;
    /**
     * Fixed-height params for text rows whose raw content is exactly "<br>", so a bare line break
     * shows as a gap one content_middle_padding tall.
     */
    private LinearLayout.LayoutParams mLayoutParamsBr;
    /**
     * One instance is shared by every non-break text row.
     */
    private LinearLayout.LayoutParams mLayoutParamsDefault;
    /**
     * Optional, and called on each image-row bind, so it can fire many times while the list
     * scrolls.
     */
    private ShowTipListener mShowTipListener;

    public CaseDetailAdapter(Context context, List<CaseDetailItem> data) {
        super(context);
        this.mData = data;
        // Both params objects are built once here and reused on every bind instead of being
        // allocated per row.
        mLayoutParamsBr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.content_middle_padding));
        mLayoutParamsDefault = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setReportType(200);
        // Text width available to the header title: the screen width minus two margins from
        // dip2px(16). If dip2px returns 48 on a 1080px screen, mWidth = 1080 - 96 = 984, and
        // Global.getTextHeight later wraps the title at that width.
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels - PixelUtil.dip2px(mContext, 16) * 2;
    }

    public void setShowTipListener(ShowTipListener listener) {
        mShowTipListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0x711) {
            return new HouseInfoHolder(mInflater.inflate(R.layout.houseinfo_layout, parent, false));
        } else if (viewType == 0x705) {
            return new ShareItemHolder(mInflater.inflate(R.layout.shareview_common_layout, parent, false));
        } else if (viewType == 9) {
            // Type 9 inflates the header layout through the content path as well.
            return new HeaderHolder(mInflater.inflate(R.layout.case_detail_header, parent, false));
        } else if (viewType == 0x1001) {
            return new SpaceTitleItemHolder(mInflater.inflate(R.layout.case_detail_item_space_title, parent, false));
        } else if (viewType == 0x700) {
            return new ContentItemTextHolder(mInflater.inflate(R.layout.case_detail_item_text, parent, false));
        } else if (viewType == 0x609) {
            return new HItemHolder(mInflater.inflate(R.layout.html_detail_h, parent, false));
        } else if (viewType == 0x702) {
            return new CommentNumItemHolder(mInflater.inflate(R.layout.comment_num_in_item, parent, false));
        } else if (viewType == 0x703) {
            return new ListCommentItemHolder(mInflater.inflate(R.layout.comment_item_in_detail, parent, false));
        } else if (viewType == 0x706) {
            return new CommentMoreItemHolder(mInflater.inflate(R.layout.comment_more_item, parent, false));
        } else if (viewType == 0x707) {
            return new MoreContentTitleItem(mInflater.inflate(R.layout.detail_relate_layout, parent, false));
        }else if(viewType == 0x708){
            return new MoreContentItem(mInflater.inflate(R.layout.detail_related_item,parent,false));
        }else if(viewType == 0x709){
            return new RewardUserItem(mInflater.inflate(R.layout.reward_user_layout,parent,false));
        }else if (viewType == 0x1006){
            return new CopyRightItemHolder(mInflater.inflate(R.layout.detail_copyright, parent, false));
        }
        // Default branch: every unmatched type gets an image row.
        return new ContentItemImageHolder(mInflater.inflate(R.layout.case_detail_item_image, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int positionAfterTitle, List<Object> payloads) {
        // Converts the adapter position to an index into mData by dropping the header row when one
        // exists. For example, with a header, position 3 reads mData.get(2).
        int position = mHeaderHeight > 0 ? positionAfterTitle - 1 : positionAfterTitle;
        CaseDetailItem item = mData.get(position);

        // Read before the type dispatch; only the text, heading and image branches use it.
        DetailItem detailItem = item.getDetailItem();
        if (holder instanceof MoreContentItem) {

            final DetailRelated related = item.getRelated();
            MoreContentItem moreHolder = (MoreContentItem) holder;
            // Copied to a final local so the anonymous listener can capture the data index.
            final int p = position;
            int type = related.getType();
            moreHolder.tvTypeName.setText(related.getType_name());
            // Type 4 shows the related item's topic, and every other type shows its subject.
            if (type == 4) {
                moreHolder.tvSubject.setText(related.getTopic());
            } else {
                moreHolder.tvSubject.setText(related.getSubject());
            }

            // Rebuilt on every bind from a 620 by 400 size through LayoutParamsUtil.
            moreHolder.ivPic.setLayoutParams(LayoutParamsUtil.createLinearLayoutParamsMoreDetail(mContext, 620, 400));
            FrescoUtil.load(mContext, related.getCover(), moreHolder.ivPic,
                    FrescoUtil.PlaceHolderType.Normal,
                    true, UIDefineConstant.ROUND_IMAGE_RADIUS,R.color.white);

            moreHolder.setOnItemClick(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The related-item listener is optional, so clicks do nothing until one is
                    // set.
                    if (mItemRelatedClickListener != null) {
                        mItemRelatedClickListener.onRelatedItemClick(related, p);
                    }
                }
            });
        } else if (holder instanceof CommentNumItemHolder) {
            //评论个数
            CommentNumItemHolder commentNumHolder = (CommentNumItemHolder) holder;
            // The title text comes ready-made from the item.
            commentNumHolder.tvCommentNum.setText(item.getCommentTitle());
            commentNumHolder.setOnMoreClick(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", "评论数");
                    Intent intent = new Intent(mContext, CaseCommentActivity.class);
                    // mCaseEntity must already be set by refresh; the comment screen is opened by
                    // the case's group id.
                    intent.putExtra("id", mCaseEntity.getGroupId());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof ListCommentItemHolder) {
            //具体评论内容
            CommentCase caseDetailComment = item.getComment();
            ListCommentItemHolder listCommentItemHolder = (ListCommentItemHolder) holder;

            // Passes the adapter position, not the data index, so the callbacks this view makes
            // (onFeedback, like toggles) have to subtract the header again, which they do.
            listCommentItemHolder.mCommentView.bindCaseComment(caseDetailComment, positionAfterTitle, mSelPos, mSelFeedback, false);
            // The adapter itself acts as the comment click listener, which sends feedback clicks
            // to onFeedback.
            listCommentItemHolder.mCommentView.setOnCommentClickListener(this);

        } else if (holder instanceof CommentMoreItemHolder) {
            ((CommentMoreItemHolder) holder).setOnMoreClick(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", "更多评论");
                    Intent intent = new Intent(mContext, CaseCommentActivity.class);
                    intent.putExtra("id", mCaseEntity.getGroupId());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof ShareItemHolder) {
            ((ShareItemHolder) holder).setShareInfo(mCaseEntity.getTitle(), mCaseEntity.getImage(), mCaseEntity.getGroupId(), true);
        } else if (holder instanceof ContentItemTextHolder) {
            ContentItemTextHolder textHolder = (ContentItemTextHolder) holder;
            // The spannable is built lazily and stored on the DetailItem. Later binds of the same
            // item after scrolling reuse it instead of reparsing the content.
            SpannableStringBuilder ssb = detailItem.getContentStringBuilder();
            if (ssb == null) {
                ssb = DetailSpannableStringBuilder.translateToSpannableString(mContext, detailItem.getContent());
                detailItem.setContentStringBuilder(ssb);
            }
            // The check is on the raw content string, not the spannable, so only an item whose
            // content is exactly "<br>" gets the fixed gap height.
            if ("<br>".equals(detailItem.getContent())) {
                textHolder.tvContent.setLayoutParams(mLayoutParamsBr);
            } else {
                textHolder.tvContent.setLayoutParams(mLayoutParamsDefault);
            }
            textHolder.tvContent.setText(ssb);
            // Needed for links in the spannable to respond to taps; without it they would render
            // but not be clickable.
            textHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (holder instanceof HItemHolder) {
            HItemHolder hItemHolder = (HItemHolder) holder;
            // Parsed from HTML again on every bind; nothing is cached for headings.
            hItemHolder.tvContent.setText(Html.fromHtml(detailItem.getContent()));
        } else if (holder instanceof ContentItemImageHolder) {
            if(mShowTipListener!=null){
                mShowTipListener.showTip();
            }
            ContentItemImageHolder contentItemImageHolder = (ContentItemImageHolder) holder;
            CaseMatch match = detailItem.getMatch();

            // Images wider and taller than 100 go through the list-image sizing helper, and
            // anything else is laid out at its given size. For example, 80 by 300 fails the test
            // because the width is only 80, so it keeps exactly 80 by 300.
            if (match.getWidth() > 100 && match.getHeight() > 100) {
                FrameLayout.LayoutParams params = LayoutParamsUtil.createCaseDetailListImageParams(mContext, match.getWidth(), match.getHeight());
                contentItemImageHolder.imageView.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = LayoutParamsUtil.createFrameLayoutParamsWithSize(match.getWidth(), match.getHeight());
                contentItemImageHolder.imageView.setLayoutParams(params);
            }

            FrescoUtil.load(mContext, match.getImage(), contentItemImageHolder.imageView,
                    FrescoUtil.PlaceHolderType.Normal,
                    true, UIDefineConstant.ROUND_IMAGE_RADIUS,R.color.white);

            // Captured so the click opens the gallery at this image's own index.
            final int index = match.getIndex();
            contentItemImageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", "进入相册");
                    Intent intent = new Intent(mContext, CasePictureScanActivity.class);
                    intent.putExtra("id", mCaseEntity.getGroupId());
                    intent.putExtra("index", index);
                    // Tells the picture scan screen which entry point opened it, together with the
                    // case id and image index.
                    intent.putExtra("wherefrom", 1);
                    mContext.startActivity(intent);
                }
            });

            // The count badge shows only when the sharing count is positive; for 0 or less both
            // the tag view and the badge layout are hidden.
            if (match.getSharing_num() > 0) {
                contentItemImageHolder.tagLayout.setVisibility(View.VISIBLE);
                contentItemImageHolder.tvSharingNum.setText(match.getSharing_num() + "");
            } else {
                contentItemImageHolder.tagView.setVisibility(View.GONE);
                contentItemImageHolder.tagLayout.setVisibility(View.GONE);
            }
        }else if(holder instanceof RewardUserItem){
            RewardUserItem rewardUserItem = (RewardUserItem) holder;
            // Shows the number of reward users and hands the same list to the scroll view.
            rewardUserItem.tvRewardUsers.setText(""+item.getRewardUsers().size());
            rewardUserItem.scrollView.notifyData(item.getRewardUsers());
        }else if(holder instanceof HouseInfoHolder){
            //HouseinfoItem
            CaseEntity caseEntity = item.getCaseEntity();

            HouseInfoHolder houseInfoHolder = (HouseInfoHolder) holder;
            // Each field gets its display text, a key name and its id, with false as the last
            // argument on every call; the designer and decoration setters take no key name.
            houseInfoHolder.houseInfoView.setHouseHuxing(caseEntity.getSize(), "size",caseEntity.getSizeId(), false);
            houseInfoHolder.houseInfoView.setHouseArea(caseEntity.getArea(),"area", caseEntity.getAreaId(),false);
            houseInfoHolder.houseInfoView.setHouseStyle(caseEntity.getStyle(), "style", caseEntity.getStyleId(),false);
            houseInfoHolder.houseInfoView.setHouseBudget(caseEntity.getBudget(), "budget", caseEntity.getBudgetId(),false);
            houseInfoHolder.houseInfoView.setDesigner(caseEntity.getDesignerName(), caseEntity.getRelationDesigner(), false);
            houseInfoHolder.houseInfoView.setDecoration(caseEntity.getDecorationName(),caseEntity.getDecorationId(), false);

        }else if(holder instanceof SpaceTitleItemHolder){
            ((SpaceTitleItemHolder)holder).tvTitle.setText(item.getCategoryTitle());
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header always reads the CaseEntity from the first list item and binds nothing if it
        // is null.
        CaseEntity caseEntity = mData.get(0).getCaseEntity();
        if (caseEntity == null) {
            return;
        }
        HeaderHolder headerHolder = (HeaderHolder) holder;
        headerHolder.tvAutor.setText(caseEntity.getUserName());
        headerHolder.mHeaderView.setHeaderUrl(caseEntity.getUserPic(), caseEntity.getUserRole());
        headerHolder.tvTitle.setText(caseEntity.getTitle());
        // The author name and the avatar both record the same analytics label and open the user
        // centre for mCaseEntity's user id.
        headerHolder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", "用户头像");
                IntentUtils.usercenter(mContext, mCaseEntity.getUserId(), false);
            }
        });

        headerHolder.mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", "用户头像");
                IntentUtils.usercenter(mContext, mCaseEntity.getUserId(), false);
            }
        });

        headerHolder.viewFollowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The click only posts a FollowInDetailEvent on the default EventBus; whoever
                // subscribes does the follow request and then calls refreshFollowStatus.
                EventBus.getDefault().post(new FollowInDetailEvent(mContext));
            }
        });

        headerHolder.viewFollowContainer.setFollowStatus(caseEntity.getFollowStatus());
        // Measured only once: title text height at mWidth plus dip2px of 43, 13 and 18, which is
        // 74 dp of fixed spacing in total. Later binds keep the first value even if the title
        // changes.
        if (mUserInfoHegith == 0) {
            mUserInfoHegith = Global.getTextHeight(headerHolder.tvTitle, mWidth);
            mUserInfoHegith += PixelUtil.dip2px(mContext, 43) + PixelUtil.dip2px(mContext, 13) + PixelUtil.dip2px(mContext, 18);
        }
    }

    /**
     * Binds a click that opens the filter results screen with a one-entry map of key to value,
     * sent as a Serializable extra because HashMap implements Serializable, and logs the key as
     * the event label.
     */
    private void onClickFilter(View view, final String key, final String value) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Map<String, String> params = new HashMap<>();
                params.put(key, value);
                Intent intent = new Intent(mContext, CaseFilterResultActivity.class);
                intent.putExtra("params", (Serializable) params);
                mContext.startActivity(intent);
                UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", key);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, so the header and the extra row are not shown
        // either.
        if (mData.size() == 0) {
            return mData.size();
        }
        // Data rows plus one extra row, plus one more when a header exists. For 10 items with a
        // header that is 12 rows: header, 10 data rows and the extra row that getItemViewType
        // reports as TYPE_END.
        return mHeaderHeight > 0 ? (mData.size() + 1 + 1) : (mData.size() + 1);
    }

    public List<CaseDetailItem> getData() {
        return mData;
    }

    /**
     * This mirrors getItemCount. Position 0 is the header only when mHeaderHeight > 0 and data
     * exists. Data rows report their item's own type, and the position just past mData returns
     * TYPE_END.
     */
    @Override
    public int getItemViewType(int p) {
        int position = p;
        if (mHeaderHeight > 0 && mData.size() != 0) {
            if (position == 0) {
                return TYPE_LAYOUT_HEADER;
            }
            position--;
        }
        if (position < mData.size()) {
            return mData.get(position).getType();
        }
        return TYPE_END;
    }

    /**
     * A null list is ignored. Otherwise l must be non-empty, because mCaseEntity is read from the
     * first element after the copy.
     */
    public void refresh(List<CaseDetailItem> l) {
        if (l == null) {
            return;
        }
        // Clears and refills the shared list instead of replacing the reference, so the caller's
        // list always matches what is shown.
        mData.clear();
        mData.addAll(l);
        mCaseEntity = mData.get(0).getCaseEntity();
        notifyDataSetChanged();
    }

    /**
     * Leaves it to the caller to notify the RecyclerView afterwards.
     */
    public void clearData() {
        mData.clear();
        mCaseEntity = null;
    }

    /**
     * Takes an adapter position, the same one passed to the comment view, and maps it to a data
     * index. Rows without a comment are ignored.
     */
    public void updateZanStatus(int position) {
        int current = mHeaderHeight > 0 ? position - 1 : position;
        CommentCase caseDetailComment = mData.get(current).getComment();
        if (caseDetailComment == null) {
            return;
        }
        boolean isCurrentZan = caseDetailComment.isZan();
        // When the count is 0, liking raises it to 1; un-liking leaves it at 0.
        if (caseDetailComment.getZanNum() == 0) {
            // When the count is 0 and the comment is already liked, the like flag is cleared and
            // the count stays 0.
            if (!isCurrentZan) {
                caseDetailComment.setZanNum(String.valueOf(1));
            }
            caseDetailComment.setZan(!isCurrentZan);
            // Notifies with the adapter position, not the data index.
            notifyItemChanged(position);
        } else {
            // Un-liking takes one off but never goes below 0, and liking adds one. For example, 5
            // liked becomes 4 not liked, and 5 not liked becomes 6 liked.
            int currentNum = caseDetailComment.getZanNum();
            if (isCurrentZan) {
                if (currentNum > 0) {
                    currentNum--;
                }
            } else {
                currentNum++;
            }
            caseDetailComment.setZanNum(String.valueOf(currentNum));
            caseDetailComment.setZan(!isCurrentZan);
            notifyItemChanged(position);
        }
    }

    //重置赞的状态
    public void resetZanStatus(int position) {
        // Reverting is just a second toggle, so this only restores the earlier state if called
        // once after a single updateZanStatus on the same row.
        updateZanStatus(position);
    }

    @Override
    public void onFeedback(int position, boolean isReply) {
        // Same header adjustment as binding, because the comment view reports adapter positions.
        int current = mHeaderHeight > 0 ? position - 1 : position;
        CommentCase caseDetailComment = mData.get(current).getComment();
        // A reply targets the quoted comment's id and author, and a direct comment targets this
        // comment's post id and user name.
        String toId = isReply ? caseDetailComment.getQuoteId() : caseDetailComment.getPostId();
        String toName = isReply ? caseDetailComment.getQuoteAuthor() : caseDetailComment.getUserName();

        // The feedback listener is optional; without it the click only computes the target.
        if (mFeedBackListener != null) {
            mFeedBackListener.onFeedBack(toName, toId);
        }
    }

    public void refreshFollowStatus(String followStatus) {
        // Updates the first item's CaseEntity, the same object the header reads, then asks for row
        // 1 to be redrawn.
        mData.get(0).getCaseEntity().setFollowStatus(followStatus);
        notifyItemChanged(1);
    }

    /**
     * Cached header height from bindHeaderViewHolder; it is 0 until the header has been bound
     * once.
     */
    public int getUserInfoHeight() {
        return mUserInfoHegith;
    }

    public static class HeaderHolder extends AppBaseAdapter.BaseHeaderHolder {
        @BindView(R.id.tv_title_case_detail)
        TextView tvTitle;
        @BindView(R.id.uhv_auther)
        UserHeaderView mHeaderView;
        @BindView(R.id.tv_autor_case_detial)
        TextView tvAutor;
        @BindView(R.id.iv_follow_status)
        ImageView ivFollowStatus;
        @BindView(R.id.tv_follow_status)
        TextView tvFollowStatus;
        @BindView(R.id.ll_follow_container)
        FollowButtonInToolbar viewFollowContainer;

        public HeaderHolder(View itemView) {
            super(itemView);
            // Every holder that binds views here fills its annotated fields from the inflated
            // layout with ButterKnife in its constructor.
            ButterKnife.bind(this, itemView);
        }
    }

    static class SpaceTitleItemHolder extends AppBaseAdapter.BaseContentHolder{
        @BindView(R.id.tv_title)TextView tvTitle;

        public SpaceTitleItemHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public static class ContentItemTextHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.tv_content_case_detial)
        TextView tvContent;

        public ContentItemTextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ContentItemImageHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.iv_picture_case_detail)
        public SimpleDraweeView imageView;
        @BindView(R.id.tagview)
        TagView tagView;
        @BindView(R.id.pic_tag_photolish)
        LinearLayout tagLayout;
        @BindView(R.id.tv_tag_photolist)
        TextView tvSharingNum;

        public ContentItemImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HItemHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.tv_p)
        TextView tvContent;

        public HItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HouseInfoHolder extends AppBaseAdapter.BaseContentHolder{
         @BindView(R.id.houseinfoview) HouseInfoView houseInfoView;
        public HouseInfoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ShareItemHolder extends AppBaseAdapter.BaseContentHolder {
        /**
         * The layout root must itself be a ShareView, because setShareInfo casts itemView to it.
         */
        public ShareItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setShareInfo(String title, String url, String id, boolean isLike) {
            ((ShareView) itemView).setShareInfo(title, url, id, 0, isLike);
        }
    }

    public static class MoreContentTitleItem extends AppBaseAdapter.BaseContentHolder{
        /**
         * Has no bound views, so it skips ButterKnife and does nothing at bind time.
         */
        public MoreContentTitleItem(View view) {
            super(view);
        }
    }

    public static class MoreContentItem extends AppBaseAdapter.BaseContentHolder{

        @BindView(R.id.tv_typename)
        TextView tvTypeName;
        @BindView(R.id.tv_topic) TextView tvSubject;
        @BindView(R.id.iv_more_item_pic)
        public SimpleDraweeView ivPic;
        public MoreContentItem(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        /**
         * The listener goes on the whole row, so a tap anywhere on it counts as a click on the
         * related item.
         */
        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }


    /**
     * Implemented by the host screen; it is called each time an image row is bound.
     */
    public interface ShowTipListener{
        public void showTip();
    }
}
