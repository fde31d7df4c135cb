/*
 * Feeds a RecyclerView that shows one detail post: an optional header row built from the first
 * list item's CommunityDetail, then one row per WorthinessDetailItem, whose getType() picks the
 * holder that getContentViewHolder creates, then one end row. Whenever mHeaderHeight is positive,
 * adapter positions run one ahead of list indexes, so the bind, feedback, like and favourite code
 * each subtract or add that one. Row clicks start the comment screen, copy or open source details,
 * or go outward through OnSharingClickListener, the inherited related-item and feedback listeners,
 * or an EventBus follow event. mData is the caller's own list, changed in place by refresh and
 * clearData.
 */
package com.melvodex.app.worthiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.adapter.AppHeaderAdapter;
import com.melvodex.app.common.event.FollowInDetailEvent;
import com.melvodex.app.common.parse.DetailItem;
import com.melvodex.app.common.util.CopyUtil;
import com.melvodex.app.common.util.DetailSpannableStringBuilder;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.module.constant.ItemViewPayLoadsType;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.view.ScoreBusinessScrollView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.holder.ListCommentItemHolder;
import com.melvodex.app.widget.FollowButtonInToolbar;
import com.melvodex.app.widget.ShareView;
import com.melvodex.app.worthiness.entity.CommunityDetail;
import com.melvodex.app.worthiness.entity.CommunitySouceInfo;
import com.melvodex.app.worthiness.entity.DetailImage;
import com.melvodex.app.worthiness.entity.DetailRelated;
import com.melvodex.app.worthiness.entity.DetailSharing;
import com.melvodex.app.worthiness.entity.WorthinessDetailItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorthinessDetailAdapter extends AppHeaderAdapter {


    /**
     * Format with two %s slots, filled with the wechat name and then the wechat id in the
     * source-info row.
     */
    private static final String SOURCE_WEIXIN = "微信号：%s（ID：%s）";

    /**
     * Pixel height of the header's title-and-author block; 0 until the header is bound the first
     * time, then computed once and kept.
     */
    private int mUserInfoHegith=0;//用户信息栏的高度

    /**
     * Holder for the source row (view type 1808); all six views are filled from the item's
     * CommunitySouceInfo.
     */
    static class SourceInfoHolder extends AppBaseAdapter.BaseContentHolder {

        @BindView(R.id.iv_source_header)
        ImageView ivSourceHeader;
        @BindView(R.id.tv_source_name)
        TextView tvSourceName;
        @BindView(R.id.iv_source_tag)
        AppCompatImageView ivSourceTag;
        @BindView(R.id.tv_see_origin)
        TextView tvSeeOrigin;
        @BindView(R.id.tv_weixin_desc)
        TextView tvWeixinDesc;
        @BindView(R.id.tv_source_desc)
        TextView tvSourceDesc;

        public SourceInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder created for view type 9 and cast to by bindHeaderViewHolder, which fills it from the
     * first item's CommunityDetail.
     */
    public static class HeaderItemHolder extends AppBaseAdapter.BaseHeaderHolder {

        @BindView(R.id.tv_title_community_deital)
        TextView tvTitle;

        @BindView(R.id.tv_user_name_community_detail)
        TextView tvUserName;

        @BindView(R.id.uhv_auther)
        UserHeaderView mHeaderView;

        @BindView(R.id.ll_follow_container)
        FollowButtonInToolbar viewFollowContainer;

        @BindView(R.id.iv_follow_status)
        ImageView ivFollowStatus;

        @BindView(R.id.tv_follow_status)
        TextView tvFollowStatus;
        public HeaderItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * Fallback holder: getContentViewHolder returns it for any view type it does not list, and
     * binding renders the item's content through DetailSpannableStringBuilder.
     */
    public static class PItemHolder extends AppBaseAdapter.BaseContentHolder {

        @BindView(R.id.tv_p)
        TextView tvContent;


        public PItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



    /**
     * Row for view type 1545 whose content string is rendered with Html.fromHtml; its layout uses
     * the same tv_p id as PItemHolder.
     */
    public static class HItemHolder extends AppBaseAdapter.BaseContentHolder {

        @BindView(R.id.tv_p)
        TextView tvContent;

        public HItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }




    /**
     * Image row for view type 1793; ivImg is public and sized for each item in
     * bindContentViewHolder.
     */
    public static class ImgItemHolder extends AppBaseAdapter.BaseContentHolder {

        @BindView(R.id.iv_img)
        public SimpleDraweeView ivImg;


        public ImgItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Comment-count row (type 1794); the whole row is clickable and opens the full comment list.
     */
    public static class CommentNumItemHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;



        public CommentNumItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setOnMoreClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Row with no bound views (type 1798); clicking it opens the same comment screen as the count
     * row.
     */
    public static class CommentMoreItemHolder extends AppBaseAdapter.BaseContentHolder {

        public CommentMoreItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setOnMoreClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }


    /**
     * Sharing card (type 1796) whose favourite label and icon can be refreshed alone through the
     * Fav payload, without rebinding the rest.
     */
    public static class SharingItemHolder extends AppBaseAdapter.BaseContentHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.iv_sharing_pic)
        SimpleDraweeView ivSharingPic;

        @BindView(R.id.tv_fav)
        TextView tvFav;

        @BindView(R.id.iv_worhtiness_fav_status)
        ImageView ivFavStatus;

        @BindView(R.id.tv_price)
        TextView tvPrice;

        @BindView(R.id.layout_fav_worthiness)
        LinearLayout layoutFav;
        @BindView(R.id.layout_share_worthiness)
        LinearLayout layoutSharing;
        @BindView(R.id.tv_buy)
        TextView tvBuy;

        public SharingItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reward row (type 1801): shows how many users are in the item's reward list and passes that
     * list to the scroll view.
     */
    public static class RewardUserItem extends AppBaseAdapter.BaseContentHolder{

        @BindView(R.id.tv_count)
        TextView tvRewardUsers;
        @BindView(R.id.sv_user)
        ScoreBusinessScrollView scrollView;
        public RewardUserItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Static title row (type 1799); it binds no fields and bindContentViewHolder has no branch for
     * it.
     */
    public static class MoreContentTitleItem extends AppBaseAdapter.BaseContentHolder {

        public MoreContentTitleItem(View itemView) {
            super(itemView);
        }
    }

    /**
     * Related-content entry (type 1800); its clicks go to the inherited mItemRelatedClickListener
     * along with the list index.
     */
    public static class MoreContentItem extends AppBaseAdapter.BaseContentHolder {

        @BindView(R.id.iv_more_item_pic)
        SimpleDraweeView ivPic;

        @BindView(R.id.tv_typename)
        TextView tvTypeName;

        @BindView(R.id.tv_topic)
        TextView tvSubject;
        public MoreContentItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Share bar (type 1797) whose item view is itself the ShareView, so setShareInfo casts
     * itemView instead of using bound child views.
     */
    public static class ShareItemHolder extends AppBaseAdapter.BaseContentHolder{

        public ShareItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * showCollect and hasShare are passed straight through to the ShareView; the one call in
         * this adapter passes false for showCollect.
         */
        public void setShareInfo(String title, String image, String tid, boolean showCollect, boolean hasShare) {
            ((ShareView) itemView).setShareInfo(title, image, tid, 3, showCollect,hasShare);
        }
    }

    private static final String COMMENT_NUM_DES = "共%d条评论";
    /**
     * Grey label placed before the source description; the formatted string is passed to
     * Html.fromHtml.
     */
    private static final String SOURCE_DES="<font color='#666666'>简介：</font>%s";
    /**
     * Items in display order, header excluded; this is the same list object the caller passed in,
     * so refresh and clearData change the caller's list as well.
     */
    private List<WorthinessDetailItem> mData;


    /**
     * Full width and wrap height; used for large images, whose height then follows from the aspect
     * ratio.
     */
    private LinearLayout.LayoutParams layoutParamsWrapContent;
    /**
     * Full width with a fixed height from R.dimen.content_middle_padding, used when a paragraph's
     * content is exactly "<br>", so that line break becomes a fixed gap.
     */
    private LinearLayout.LayoutParams mLayoutParamsBr;
    /**
     * Full width and wrap height for every other paragraph; setting it each time keeps a recycled
     * paragraph holder from keeping the <br> height.
     */
    private LinearLayout.LayoutParams mLayoutParamsDefault;


    /**
     * Optional; every click handler checks it for null, so those clicks do nothing until
     * setOnSharingListener is called.
     */
    private OnSharingClickListener onSharingListener;

    /**
     * 用于统计
     */
    private CommunityDetail mCommunityDetail;
    /**
     * Image passed to the share bar; null until setCover is called.
     */
    private String mCover;

    /**
     * Callbacks for the sharing card and the header avatar; position arguments are list indexes
     * into mData, not adapter positions.
     */
    public interface OnSharingClickListener{
        void onFav(DetailSharing sharing,int position);
        void onBuy(DetailSharing sharing,int position);
        void onShare(DetailSharing sharing,int position);
        void onPic(DetailSharing sharing,int position);
        void onHeaderClick();
    }

    public void setOnSharingListener(OnSharingClickListener listener){
        this.onSharingListener = listener;
    }

    public void setCover(String cover){
        this.mCover=cover;
    }

    /**
     * Creates the three reusable layout params and sets mWidth to the screen width minus 16dp on
     * each side; mWidth is later used to measure the header title height. Example: at density 3,
     * 16dp is 48px, so a 1080px screen gives 1080 - 96 = 984.
     */
    public WorthinessDetailAdapter(Context context, List<WorthinessDetailItem> data) {
        super(context);
        this.mData = data;
        layoutParamsWrapContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParamsBr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.content_middle_padding));
        mLayoutParamsDefault = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setReportType(400);
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels - PixelUtil.dip2px(mContext, 16) * 2;
    }

    /**
     * Maps the view type returned by getItemViewType, which is the item's getType(), to a holder
     * and its layout; any type not listed falls through to PItemHolder.
     */
    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1797) {
            return new ShareItemHolder(mInflater.inflate(R.layout.shareview_common_layout, parent, false));
        } else if (viewType == 9) {
            return new HeaderItemHolder(mInflater.inflate(R.layout.worthiness_detail_header, parent, false));
        } else if (viewType == 1545) {
            return new HItemHolder(mInflater.inflate(R.layout.html_detail_h, parent, false));
        } else if (viewType == 1793) {
            return new ImgItemHolder(mInflater.inflate(R.layout.html_detail_img, parent, false));
        } else if (viewType == 1796){
            return new SharingItemHolder(mInflater.inflate(R.layout.sharing_in_item, parent, false));
        } else if (viewType == 1794) {
            return new CommentNumItemHolder(mInflater.inflate(R.layout.comment_num_in_item, parent, false));

        }  else if (viewType == 1795) {
            // Comment rows use the shared ListCommentItemHolder, whose comment view gets this
            // adapter as its click listener during binding.
            return new ListCommentItemHolder(mInflater.inflate(R.layout.comment_item_in_detail, parent, false));
        } else if (viewType == 1798) {
            return new CommentMoreItemHolder(mInflater.inflate(R.layout.comment_more_item, parent, false));
        } else if (viewType == 1799) {
            return new MoreContentTitleItem(mInflater.inflate(R.layout.detail_relate_layout, parent, false));
        } else if (viewType == 1800) {
            return new MoreContentItem(mInflater.inflate(R.layout.detail_related_item, parent, false));
        }else if (viewType == 1801) {
            return new RewardUserItem(mInflater.inflate(R.layout.reward_user_layout, parent, false));
        } else if (viewType == 1808) {
            return new SourceInfoHolder(mInflater.inflate(R.layout.source_item, parent, false));
        }  else if (viewType == 4102) {
            return new AppBaseAdapter.CopyRightItemHolder(mInflater.inflate(R.layout.detail_copyright, parent, false));
        } else {
            return new PItemHolder(mInflater.inflate(R.layout.html_detail_p, parent, false));
        }
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, final List<Object> payloads) {
        int dataPosition = position;
        // With a header shown, adapter position 0 is the header, so position 3 reads mData index
        // 2.
        if (mHeaderHeight > 0) {
            dataPosition--;
        }
        final WorthinessDetailItem model = mData.get(dataPosition);
        // Only the image, paragraph, HItemHolder and sharing branches read detailItem; the other
        // branches read fields on model or on the first list item.
        DetailItem detailItem = model.getDetailItem();
        if (holder instanceof ImgItemHolder) {
            DetailImage detailImage = detailItem.getDetailImage();
            final ImgItemHolder holderImg = ((ImgItemHolder) holder);
            // Images wider or taller than 100px fill the row width and take their height from the
            // aspect ratio; smaller ones keep their exact pixel size with no ratio. Example:
            // 640x480 gives a ratio of about 1.33, so at 900px wide the view is 675px tall, while
            // 80x60 stays 80x60.
            if (detailImage.getInfo().getWidth() > 100 || detailImage.getInfo().getHeight() > 100) {
                holderImg.ivImg.setLayoutParams(layoutParamsWrapContent);
                holderImg.ivImg.setAspectRatio((float) detailImage.getInfo().getWidth() / detailImage.getInfo().getHeight());
            } else {
                // Clearing the ratio first stops a recycled holder from applying the previous
                // image's ratio to the fixed size.
                holderImg.ivImg.setAspectRatio(0);
                holderImg.ivImg.setLayoutParams(LayoutParamsUtil.createLinearLayoutParamsWithSize(detailImage.getInfo().getWidth(),
                        detailImage.getInfo().getHeight()));
            }
            FrescoUtil.load(mContext, detailImage.getUrl(), holderImg.ivImg, FrescoUtil.PlaceHolderType.Normal,
                    true, UIDefineConstant.ROUND_IMAGE_RADIUS,R.color.white);
        } else if (holder instanceof PItemHolder) {
            PItemHolder holderHtml = (PItemHolder) holder;
            String title =detailItem.getContent();
            if (("<br>").equals(title)) {
                holderHtml.tvContent.setLayoutParams(mLayoutParamsBr);
            } else {
                holderHtml.tvContent.setLayoutParams(mLayoutParamsDefault);
            }
            SpannableStringBuilder builder = DetailSpannableStringBuilder.translateToSpannableString(mContext, title);
            holderHtml.tvContent.setText(builder);
            // LinkMovementMethod makes any clickable spans in the translated text respond to taps;
            // without it they would be drawn but not react.
            holderHtml.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }  else if (holder instanceof HItemHolder) {
            ((HItemHolder) holder).tvContent.setText(Html.fromHtml(detailItem.getContent()));
        } else if (holder instanceof CommentNumItemHolder) {

            ((CommentNumItemHolder) holder).tvCommentNum.setText(model.getCommentTitle());
            ((CommentNumItemHolder) holder).setOnMoreClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTongjiBtnClick("更多评论");
                    // Records the click for statistics, then opens the comment screen for the tid
                    // on the first item's CommunityDetail, with the worthiness extra set to true.
                    Intent intent = new Intent(mContext, CaseCommentActivity.class);
                    intent.putExtra("id", mData.get(0).getDetailItem().getCommunityDetail().getTid());
                    intent.putExtra("worthiness", true);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof SharingItemHolder) {
            // Without sharing data the row is not bound at all.
            final DetailSharing sharing = detailItem.getSharing();
            if(sharing == null){
                return;
            }
            final SharingItemHolder sharingHolder = (SharingItemHolder) holder;
            // A single payload means a partial update: only a Fav payload is handled, re-reading
            // isLike() into the favourite label and icon while the price, title, image and
            // listeners stay as they were. Any other single payload changes nothing.
            // changeFavStatus is what sends Fav.
            if(payloads.size() == 1){
                if(payloads.get(0) == ItemViewPayLoadsType.Fav){
                    if(sharing.isLike()){
                        sharingHolder.tvFav.setText(R.string.favorited);
                        sharingHolder.ivFavStatus.setImageResource(R.drawable.ic_common_favorited);
                    }else{
                        sharingHolder.tvFav.setText(R.string.favorite);
                        sharingHolder.ivFavStatus.setImageResource(R.drawable.ic_common_favorite);
                    }
                }
                return;
            }

            // A full bind (no payloads, or more than one) resets every field and listener on the
            // card.
            sharingHolder.tvPrice.setText("￥"+sharing.getPrice());
            sharingHolder.tvTitle.setText(sharing.getTitle());
            if(sharing.isLike()){
                sharingHolder.tvFav.setText(R.string.favorited);
                sharingHolder.ivFavStatus.setImageResource(R.drawable.ic_common_favorited);
            }else{
                sharingHolder.tvFav.setText(R.string.favorite);
                sharingHolder.ivFavStatus.setImageResource(R.drawable.ic_common_favorite);
            }

            FrescoUtil.load(mContext, sharing.getImage(), sharingHolder.ivSharingPic,true,
                    UIDefineConstant.ROUND_IMAGE_RADIUS,R.color.white);
            // Captured list index, not the adapter position; the listeners pass it to
            // OnSharingClickListener, and changeFavStatus adds the header offset back.
            final int position1 = dataPosition;
            sharingHolder.layoutFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onSharingListener != null){
                        onSharingListener.onFav(sharing,position1);
                    }
                }
            });

            sharingHolder.layoutSharing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onSharingListener != null){
                        onSharingListener.onShare(sharing,position1);
                    }
                }
            });
            sharingHolder.tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onSharingListener != null){
                        onSharingListener.onBuy(sharing, position1);
                    }
                }
            });


            // Taps on the card outside the favourite, share and buy controls reach this listener
            // and report onPic.
            sharingHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onSharingListener != null){
                        onSharingListener.onPic(sharing,position1);
                    }
                }
            });
        } else if (holder instanceof ShareItemHolder) {
            ShareItemHolder shareItemHolder = (ShareItemHolder) holder;
            // The share bar always describes the first item's CommunityDetail. hasShare is true
            // only when mCommunityDetail's sharing count parses to a positive number; a null
            // mCommunityDetail or an unparsable count is caught and counts as 0. For example "3"
            // gives true, while "" or "abc" gives false.
            WorthinessDetailItem item = mData.get(0);
            CommunityDetail detail = item.getDetailItem().getCommunityDetail();
            int shares=0;
            try {
                if(!TextUtils.isEmpty(mCommunityDetail.getSharingNum())){
                    shares=Integer.parseInt(mCommunityDetail.getSharingNum());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            shareItemHolder.setShareInfo(detail.getSubject(), mCover, detail.getTid(), false,shares>0);
        }


        else if (holder instanceof ListCommentItemHolder) {
            CommentCase comment = model.getCommentItem();
            ListCommentItemHolder listCommentItemHolder = (ListCommentItemHolder) holder;
            // The adapter position, not the list index, is handed to the comment view together
            // with the inherited selection state mSelPos and mSelFeedback; onFeedback and
            // updateZanStatus take adapter positions and remove the header offset themselves.
            listCommentItemHolder.mCommentView.bindCaseComment(comment, position, mSelPos, mSelFeedback, false);
            listCommentItemHolder.mCommentView.setOnCommentClickListener(this);
        } else if (holder instanceof CommentMoreItemHolder) {

            ((CommentMoreItemHolder) holder).setOnMoreClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same action as the comment-count row: record the click and open the comment
                    // screen for the first item's tid.
                    onTongjiBtnClick("更多评论");
                    Intent intent = new Intent(mContext, CaseCommentActivity.class);
                    intent.putExtra("id", mData.get(0).getDetailItem().getCommunityDetail().getTid());
                    intent.putExtra("worthiness", true);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof MoreContentItem) {
            final DetailRelated related = model.getRelated();
            MoreContentItem moreContentItem = (MoreContentItem) holder;
            int type = related.getType();
            // The type label is hidden when empty and shown otherwise, set on every bind so a
            // recycled row never keeps a stale visibility.
            if(TextUtils.isEmpty(related.getType_name())){
                moreContentItem.tvTypeName.setVisibility(View.GONE);
            }else{
                moreContentItem.tvTypeName.setVisibility(View.VISIBLE);
            }
            moreContentItem.tvTypeName.setText(related.getType_name());

            // Type 4 rows use the topic as their title; all other types use the subject.
            if (type == 4) {
                moreContentItem.tvSubject.setText(related.getTopic());
            } else {
                moreContentItem.tvSubject.setText(related.getSubject());
            }

            moreContentItem.ivPic.setLayoutParams(LayoutParamsUtil.createLinearLayoutParamsMoreDetail(mContext, 620, 400));
            FrescoUtil.load(mContext, related.getCover(), moreContentItem.ivPic,
                    FrescoUtil.PlaceHolderType.Normal,true, UIDefineConstant.ROUND_IMAGE_RADIUS,R.color.white);

            final int position1 = dataPosition;
            moreContentItem.setOnItemClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemRelatedClickListener != null) {
                        mItemRelatedClickListener.onRelatedItemClick(related, position1);
                    }
                }
            });

        } else if (holder instanceof RewardUserItem) {

            RewardUserItem rewardUserItem = (RewardUserItem) holder;
            // The count label shows the list size, so 5 reward users show "5"; getRewardUsers()
            // must be non-null for reward rows.
            rewardUserItem.tvRewardUsers.setText("" + model.getRewardUsers().size());
            rewardUserItem.scrollView.notifyData(model.getRewardUsers());
        } else if (holder instanceof SourceInfoHolder) {

            final CommunitySouceInfo sourceInfo = model.getSouceInfo();
            // Nothing is bound when the item has no source info.
            if (sourceInfo != null) {
                SourceInfoHolder sourceHolder = (SourceInfoHolder) holder;
                GlideUtil.loadAvatar(mContext, sourceInfo.getCover(), sourceHolder.ivSourceHeader);
                sourceHolder.tvSourceName.setText(sourceInfo.getName());
                if (TextUtils.isEmpty(sourceInfo.getDescription())) {
                    sourceHolder.tvSourceDesc.setVisibility(View.GONE);
                } else {
                    sourceHolder.tvSourceDesc.setVisibility(View.VISIBLE);
                    // The description is wrapped in SOURCE_DES and parsed as HTML, so any markup
                    // in the description is rendered too.
                    sourceHolder.tvSourceDesc.setText(Html.fromHtml(String.format(SOURCE_DES,sourceInfo.getDescription())));
                }

                // The wechat line appears only when the source field is exactly "1"; tapping it
                // copies the wechat id to the clipboard and shows a toast.
                if (!TextUtils.isEmpty(sourceInfo.getSource()) && "1".equals(sourceInfo.getSource())) {
                    sourceHolder.tvWeixinDesc.setVisibility(View.VISIBLE);
                    sourceHolder.tvWeixinDesc.setText(String.format(SOURCE_WEIXIN, sourceInfo.getWechatName(), sourceInfo.getWechatId()));
                    sourceHolder.tvWeixinDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CopyUtil.copy(sourceInfo.getWechatId(), mContext);
                            ToastUtil.toast(mContext, "微信号已复制");
                        }
                    });
                } else {
                    sourceHolder.tvWeixinDesc.setVisibility(View.GONE);
                }


                // Level "1" shows the tag icon; any other value, null included, hides it.
                if ("1".equals(sourceInfo.getLevel())) {
                    sourceHolder.ivSourceTag.setVisibility(View.VISIBLE);
                } else {
                    sourceHolder.ivSourceTag.setVisibility(View.GONE);
                }

                // When linking is enabled ("1"), the see-origin label opens the source URL through
                // IntentUtils; otherwise it is hidden and its listener is removed, so a recycled
                // holder cannot open the previous item's link.
                if ("1".equals(sourceInfo.getEnableLink())) {
                    sourceHolder.tvSeeOrigin.setVisibility(View.VISIBLE);
                    sourceHolder.tvSeeOrigin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.link(mContext, sourceInfo.getSourceUrl());
                        }
                    });
                } else {
                    sourceHolder.tvSeeOrigin.setVisibility(View.GONE);
                    sourceHolder.tvSeeOrigin.setOnClickListener(null);
                }

            }
        }
    }

    /**
     * Fills the header from the first list item's CommunityDetail and returns early when that is
     * null; avatar clicks go to onHeaderClick, and follow clicks are posted on the default
     * EventBus as a FollowInDetailEvent.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderItemHolder headerItemHolder = (HeaderItemHolder) holder;
        CommunityDetail detail = mData.get(0).getDetailItem().getCommunityDetail();
        if(detail == null){
            return;
        }
        headerItemHolder.mHeaderView.setHeaderUrl(detail.getUser_pic(),detail.getUserRole());
        headerItemHolder.mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSharingListener != null){
                    onSharingListener.onHeaderClick();
                }
            }
        });
        headerItemHolder.tvTitle.setText(detail.getSubject());
        headerItemHolder.tvUserName.setText(detail.getAuthor());
        headerItemHolder.viewFollowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FollowInDetailEvent(mContext));
            }
        });
        // Follow state comes from the detail; refreshFollowStatus updates it there and redraws
        // position 0.
        headerItemHolder.viewFollowContainer.setFollowStatus(detail.getFollowStatus());
        // Measured once and cached; later binds reuse the first value. Example at density 3 with a
        // title 120px tall: 120 + 129 + 39 + 54 = 342px.
        if(mUserInfoHegith==0){
            mUserInfoHegith=Global.getTextHeight(headerItemHolder.tvTitle, mWidth);
            mUserInfoHegith+=PixelUtil.dip2px(mContext,43)+PixelUtil.dip2px(mContext, 13)+PixelUtil.dip2px(mContext, 18);//43 是用户头像那一栏的高度   13是作者栏距离标题的距离  18是标题距离顶部的距离
        }
    }

    /**
     * Empty data gives 0 rows, so neither the header nor the end row appears; otherwise one end
     * row follows the items, plus the header when mHeaderHeight is positive. Example: 5 items with
     * a header give 7 rows.
     */
    @Override
    public int getItemCount() {
        if(mData.size()==0){
            return mData.size();
        }else{
            return mHeaderHeight > 0 ? mData.size() + 1 + 1 : mData.size() + 1;
        }

    }

    public List<WorthinessDetailItem> getData(){
        return mData;
    }

    /**
     * Matches getItemCount: position 0 is the header only when data exists, and positions past the
     * list map to TYPE_END. Example with a header and 5 items: 0 is the header, 1 to 5 use items 0
     * to 4, and 6 is the end row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderHeight > 0&& mData.size()!=0) {
            if (position == 0) {
                return TYPE_LAYOUT_HEADER;
            }
            position--;
        }
        if(position < mData.size()){
            return mData.get(position).getType();
        }
        return TYPE_END;
    }

    /**
     * A null list is ignored; clear replaces the contents, otherwise the items are appended.
     * Either way the whole list is redrawn.
     */
    public void refresh(boolean clear,List<WorthinessDetailItem> data){
        if(data == null){
            return;
        }
        if(clear){
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Writes the new status into the first item's CommunityDetail and redraws adapter position 0,
     * which is the header row when mHeaderHeight is positive.
     */
    public void refreshFollowStatus(String followStatus){
        WorthinessDetailItem item = mData.get(0);
        CommunityDetail detail = item.getDetailItem().getCommunityDetail();
        detail.setFollowStatus(followStatus);
        notifyItemChanged(0);
    }

    /**
     * Flips the like flag on the given sharing object and requests a partial rebind with the Fav
     * payload; position is the list index from OnSharingClickListener, turned back into an adapter
     * position. Example: index 4 with a header notifies position 5.
     */
    public void changeFavStatus(DetailSharing sharing,int position){
        sharing.setLike(!sharing.isLike());
        if(mHeaderHeight > 0){
            position++;
        }
        notifyItemChanged(position, ItemViewPayLoadsType.Fav);
    }


    /**
     * Records a click through UmengUtil, with a label chosen by whether the post's sharing count
     * is positive; nothing is recorded until setDetail has supplied a detail, and an unparsable
     * count is treated as 0.
     */
    private void onTongjiBtnClick(String title) {
        if (mCommunityDetail != null) {
            int shares=0;
            try {
                if (!TextUtils.isEmpty(mCommunityDetail.getSharingNum())) {
                    shares = Integer.parseInt(mCommunityDetail.getSharingNum());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if(shares>0){
                UmengUtil.onEvent(mContext, "ydt_007_e002", "按钮点击分布-有购物单",title);
            }else{
                UmengUtil.onEvent(mContext, "ydt_007_e002", "按钮点击分布-无购物单",title);
            }

        }
    }

    /**
     * Empties the shared list and forgets the detail but does not notify the RecyclerView, so the
     * caller must refresh or notify afterwards.
     */
    public void clearData() {
        mData.clear();
        this.mCommunityDetail=null;
    }

    /**
     * Supplies the detail used for click statistics and for the share bar's hasShare flag.
     */
    public void setDetail(CommunityDetail detail){
        this.mCommunityDetail=detail;
    }

    /**
     * pos is an adapter position, and the header offset is removed before indexing the list.
     * isFeedback picks the quoted comment's id and author instead of the comment's own.
     */
    @Override
    public void onFeedback(int pos, boolean isFeedback) {
        int dataPos = pos;
        if (mHeaderHeight > 0) {
            dataPos--;
        }
        CommentCase comment = mData.get(dataPos).getCommentItem();
        String toUid;
        String userName;
        if (isFeedback) {
            toUid = comment.getQuoteId();
            userName = comment.getQuoteAuthor();
        } else {
            toUid = comment.getPostId();
            userName = comment.getUserName();
        }
        if(mFeedBackListener !=null){
            mFeedBackListener.onFeedBack(userName,toUid);
        }
    }

    /**
     * 赞 操作，改变赞的数量和状态
     */
    public void updateZanStatus(int pos) {
        // pos is an adapter position; the header offset is removed only to index mData, and pos
        // itself is what gets redrawn.
        int dataPos = pos;
        if (mHeaderHeight > 0) {
            dataPos--;
        }
        CommentCase comment = mData.get(dataPos).getCommentItem();
        if(comment == null){
            return;
        }
        boolean isLike = comment.isZan();
        // With a count of 0, liking raises it to 1; un-liking leaves it at 0.
        if (comment.getZanNum() == 0) {
            if (!isLike) {
                comment.setZanNum(String.valueOf(1));
            }
            comment.setZan(!isLike);
            notifyItemChanged(pos);
        } else {
            // For a positive count, un-liking subtracts 1 but never goes below 0, and liking adds
            // 1; for example, 7 liked becomes 6 not liked.
            int zanNumber = comment.getZanNum();
            if (isLike) {// 已经点赞过
                if (zanNumber > 0) {
                    zanNumber--;
                }
            } else {
                zanNumber++;
            }
            comment.setZanNum(String.valueOf(zanNumber));
            comment.setZan(!isLike);
            notifyItemChanged(pos);
        }
    }
    /**
     * 赞失败之后，恢复原样
     */
    public void resetZanStatus(int pos) {
        // Works by toggling a second time: a like that took the count from 6 to 7 is undone back
        // to 6 and not liked.
        updateZanStatus(pos);
    }
    /**
     * Returns 0 until the header has been bound once.
     */
    public int getUserInfoHeight(){
        return mUserInfoHegith;
    }
}
