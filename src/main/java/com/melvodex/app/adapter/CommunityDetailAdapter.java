/*
 * Feeds a RecyclerView that shows one post. The rows are a header, the post body split into
 * paragraph, heading, image and sharing rows, a comment-count row, then the loaded comments, plus
 * a load-more footer while mCanLoadMore is set. getItemCount and getItemViewType lay these rows
 * out over one position range, and getContentViewHolder and bindContentViewHolder turn each type
 * into a holder and fill it. mData holds the header item at index 0 with the body after it, while
 * mComments is indexed from just past the count row. initRefresh, refreshContent and
 * refreshComment change these lists in place, and OnSharingClickListener receives taps on sharing
 * rows.
 */
package com.melvodex.app.adapter;

import android.content.Context;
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

import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.worthiness.entity.CommunityDetail;
import com.melvodex.app.worthiness.entity.DetailImage;
import com.melvodex.app.worthiness.entity.DetailSharing;
import com.melvodex.app.worthiness.entity.WothinessHeaderTag;
import com.melvodex.app.common.parse.DetailItem;
import com.melvodex.app.common.util.DetailSpannableStringBuilder;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.view.UserHeaderView;

import java.util.List;

public class CommunityDetailAdapter extends AppCommentAdapter {

    /**
     * 7 << 8 is 1792, and since | binds after <<, the other types are 1793 to 1797; all differ
     * from the header's 9.
     */
    private final static int TYPE_P = 7 << 8,
            TYPE_IMG = 7 << 8 | 1,
            TYPE_COMMENT_NUM = 7 << 8 | 2,
            TYPE_COMMENT = 7 << 8 | 3,
            TYPE_SHARING = 7 << 8 | 4,
            TYPE_H = 7 << 8 | 5;

    /**
     * Holds the header item at index 0 followed by body items. The constructor keeps the caller's
     * list, so later clear and addAll calls change that same list object.
     */
    private List<DetailItem> mData;
    /**
     * Comments loaded so far; row position p maps to index p - mData.size() - 1.
     */
    private List<CommunityDetail> mComments;
    /**
     * The total shown in the count row. It is set apart from mComments and can differ from its
     * size.
     */
    private int mCommentNum;

    public CommunityDetailAdapter(Context context, List<DetailItem> data, List<CommunityDetail> comments, int num) {
        super(context);
        this.mData = data;
        mComments = comments;
        mCommentNum = num;
        // Both params are built once and reused on every paragraph bind. The br one has full width
        // and a height of the content_middle_padding dimension; the default one wraps its content.
        mLayoutParamsBr = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) mContext.getResources().getDimension(R.dimen.content_middle_padding));
        mLayoutParamsDefault = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Stays null until setOnSharingListener is called. Every sharing click checks for null, so
     * taps do nothing before then.
     */
    private OnSharingClickListener onSharingListener;

    private LinearLayout.LayoutParams mLayoutParamsBr, mLayoutParamsDefault;

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // 9 is the header view type
        if (viewType == 9) {
            return new HeaderItemHolder(mInflater.inflate(R.layout.community_detail_header, parent, false));
        } else if (viewType == TYPE_COMMENT_NUM) {
            return new CommentNumItemHolder(mInflater.inflate(R.layout.comment_num_in_item, parent, false));
        } else if (viewType == TYPE_IMG) {
            return new ImgItemHolder(mInflater.inflate(R.layout.html_detail_img, parent, false));
        } else if (viewType == TYPE_P) {
            return new PItemHolder(mInflater.inflate(R.layout.html_detail_p, parent, false));
        } else if (viewType == TYPE_SHARING) {
            return new SharingItemHolder(mInflater.inflate(R.layout.sharing_in_item, parent, false));
        } else if (viewType == TYPE_H) {
            return new HItemHolder(mInflater.inflate(R.layout.html_detail_h, parent, false));
        } else {
            // TYPE_COMMENT and any viewType not matched above get a comment row.
            return new CommentHolder(mInflater.inflate(R.layout.comment_in_detail, parent, false));
        }

    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Branches on the holder's class rather than the view type, so each branch relies on
        // getContentViewHolder pairing types with holders.
        if (holder instanceof ImgItemHolder) {
            final DetailItem item = mData.get(position);
            DetailImage img = item.getDetailImage();
            ImgItemHolder imgItemHolder = (ImgItemHolder) holder;
            // Both sides must exceed 200 to use createLinearLayoutImageParams. For example, 640 by
            // 480 takes it, while 640 by 150 falls to createLinearLayoutParamsWithSize. Params are
            // set on every bind so a recycled holder drops the previous image's size.
            if (img.getInfo().getWidth() > 200 && img.getInfo().getHeight() > 200) {
                imgItemHolder.ivImg.setLayoutParams(LayoutParamsUtil.createLinearLayoutImageParams(mContext,
                        img.getInfo().getWidth(), img.getInfo().getHeight()));
            } else {
                imgItemHolder.ivImg.setLayoutParams(LayoutParamsUtil.createLinearLayoutParamsWithSize(
                        img.getInfo().getWidth(), img.getInfo().getHeight()));
            }
            GlideUtil.load(mContext, img.getUrl(), imgItemHolder.ivImg, true);
        } else if (holder instanceof PItemHolder) {
            DetailItem item = mData.get(position);
            PItemHolder pItemHolder = (PItemHolder) holder;
            // A paragraph whose whole content is <br> gets the fixed-height params. Every other
            // paragraph gets wrap-content again, which undoes a height left on this recycled
            // holder by an earlier <br>.
            if ("<br>".equals(item.getContent())) {
                pItemHolder.tvContent.setLayoutParams(mLayoutParamsBr);
            } else {
                pItemHolder.tvContent.setLayoutParams(mLayoutParamsDefault);
            }
            SpannableStringBuilder builder = DetailSpannableStringBuilder.translateToSpannableString(mContext, item.getContent());
            pItemHolder.tvContent.setText(builder);
            // LinkMovementMethod lets clickable spans in the built text respond to taps.
            pItemHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (holder instanceof HItemHolder) {
            DetailItem item = mData.get(position);
            HItemHolder hItemHolder = (HItemHolder) holder;
            // Headings are rendered with Html.fromHtml, not the span builder that paragraph rows
            // use.
            hItemHolder.tvContent.setText(Html.fromHtml(item.getContent()));
        } else if (holder instanceof CommentNumItemHolder) {
            CommentNumItemHolder h = (CommentNumItemHolder) holder;
            // Zero shows the no_comment string; any other count, such as 12, is formatted into
            // COMMENT_NUM_DES through %d.
            if (mCommentNum == 0) {
                h.tvCommentNum.setText(R.string.no_comment);
            } else {
                h.tvCommentNum.setText(String.format(COMMENT_NUM_DES, mCommentNum));
            }
        } else if (holder instanceof CommentHolder) {
            // Skips the body items and the count row: with four mData items, position 5 reads
            // mComments index 0.
            final CommunityDetail item = mComments.get(position - mData.size() - 1);
            CommentHolder itemHold = (CommentHolder) holder;
            itemHold.ivHeader.setHeaderUrl(item.getUser_pic(),item.getUserRole());
            itemHold.ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.usercenter(mContext, item.getAuthorid(), false);
                }
            });
            itemHold.tvName.setText(item.getAuthor());
            // created is parsed as seconds and scaled to milliseconds for Global.dayToNow, so
            // "120" becomes 120000. A non-numeric value makes parseLong throw
            // NumberFormatException.
            long result = Long.parseLong(item.getCreated()) * 1000;
            itemHold.tvTime.setText(Global.dayToNow(result));
            // A comment without a quoted author is plain text. Its color is set on both paths
            // because the recycled holder may still carry the selection color from an earlier
            // bind.
            if (TextUtils.isEmpty(item.getQuote_author())) {
                // Shown as selected only when mSelPos equals this position and mSelFeedback is
                // false.
                if (mSelPos == position && !mSelFeedback) {
                    itemHold.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.copy_selected_color));
                } else {
                    itemHold.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.font_assist_color));
                }
                itemHold.tvContent.setText(item.getMessage());
            } else {
                String itemStr;
                // A reply is built as HTML with the quoted author ahead of the message. The
                // message gets its own color only when this position is selected with mSelFeedback
                // true.
                if (mSelPos == position && mSelFeedback) {
                    itemStr = String.format("回复<font color='#ff8c1f'>%s: </font><font color='#aa826e'>%s</fotn>", item.getQuote_author(), item.getMessage());
                } else {
                    itemStr = String.format("回复<font color='#ff8c1f'>%s: </font>%s", item.getQuote_author(), item.getMessage());
                }
                itemHold.tvContent.setText(Html.fromHtml(itemStr));
            }

            // The reply view is hidden on every bind. Its listener is still attached and forwards
            // author and pid to mFeedBackListener when one is set.
            itemHold.tvFeedBack.setVisibility(View.GONE);
            itemHold.tvFeedBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFeedBackListener != null) {
                        mFeedBackListener.onFeedBack(item.getAuthor(), item.getPid());
                    }
                }
            });
            // Returning true consumes the long press. The dialog receives the comment's pid,
            // message, author, position and whether it quotes someone.
            itemHold.setContentClick(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mCommentPopDialog.show(v, item.getPid(), item.getMessage(), item.getAuthor(), position, !TextUtils.isEmpty(item.getQuote_author()), 500);
                    return true;
                }
            });
        } else if (holder instanceof SharingItemHolder) {
            // When the item has no sharing data, the holder is left untouched.
            final DetailSharing sharing = mData.get(position).getSharing();
            if (sharing != null) {
                SharingItemHolder sharingHolder = (SharingItemHolder) holder;
                // The price is appended to the ￥ sign by plain string concatenation.
                sharingHolder.tvPrice.setText("￥" + sharing.getPrice());
                sharingHolder.tvTitle.setText(sharing.getTitle());
                // isLike picks both the label and the icon, so a new sharing set through
                // updateFavStatus flips them together.
                if (sharing.isLike()) {
                    sharingHolder.tvFav.setText(R.string.favorited);
                    sharingHolder.ivFavStatus.setImageResource(R.drawable.ic_worthiness_faved);
                } else {
                    sharingHolder.tvFav.setText(R.string.favorite);
                    sharingHolder.ivFavStatus.setImageResource(R.drawable.ic_worthiness_fav);
                }
                GlideUtil.load(mContext, sharing.getImage(), sharingHolder.ivSharingPic, true);
                // Each of the four listeners passes the sharing and the position captured in this
                // bind. A tap on any other part of the row reaches itemView and calls onPic.
                sharingHolder.layoutFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSharingListener != null) {
                            onSharingListener.onFav(sharing, position);
                        }
                    }
                });
                sharingHolder.layoutSharing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSharingListener != null) {
                            onSharingListener.onShare(sharing, position);
                        }
                    }
                });
                sharingHolder.tvBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSharingListener != null) {
                            onSharingListener.onBuy(sharing, position);
                        }
                    }
                });
                sharingHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSharingListener != null) {
                            onSharingListener.onPic(sharing, position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType gives the header type only to position 0, so this reads the first mData
        // item. A null CommunityDetail leaves the header views as they were.
        HeaderItemHolder headerItemHolder = (HeaderItemHolder) holder;
        DetailItem item = mData.get(position);
        final CommunityDetail detail = item.getCommunityDetail();
        if (detail != null) {
            headerItemHolder.tvTitle.setText(detail.getSubject());
            headerItemHolder.tvUserName.setText(detail.getAuthor());
            headerItemHolder.ivHeader.setHeaderUrl(detail.getUser_pic(), detail.getUserRole());
            headerItemHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.usercenter(mContext, detail.getAuthorid(), false);
                }
            });
            // tvCreated shows lastpost, in seconds scaled to milliseconds like comment times.
            headerItemHolder.tvCreated.setText(Global.dayToNow(Long.parseLong(detail.getLastpost()) * 1000));
            headerItemHolder.tvViews.setText(detail.getViews());
            headerItemHolder.tvComments.setText(detail.getReplies());
            List<WothinessHeaderTag> tags = detail.getTags();
            // Only the first tag is shown; with no tags, tvTag keeps its earlier text.
            if (tags != null && tags.size() > 0) {
                headerItemHolder.tvTag.setText(tags.get(0).getName());
            }
        }

    }

    @Override
    public int getItemCount() {
        int count;
        // With no body items there is no header, body or count row, and comments are not counted
        // either. Otherwise, 4 items and 3 comments give 4 + 1 + 3 = 8 rows, or 9 with the
        // load-more footer.
        if (mData.size() == 0) {
            count = 0;
        } else {
            count = mData.size() + 1 + mComments.size();
        }
        return mCanLoadMore ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The footer check comes first, so the last slot is the footer even when mData is empty
        // and the count is 1. With 4 items, 3 comments and a footer: 0 is the header, 1 to 3 are
        // body rows, 4 is the count row, 5 to 7 are comments and 8 is the footer.
        if (position == getItemCount() - 1 && mCanLoadMore) {
            // load-more footer
            type = TYPE_LOADMORE;
        } else if (position == 0) {
            // header
            type = 9;
        } else if (position < mData.size()) {
            String tag = mData.get(position).getTag();
            if ("p".equals(tag)) {
                type = TYPE_P;
            } else if ("img".equals(tag)) {
                type = TYPE_IMG;
            } else if ("sharing".equals(tag)) {
                type = TYPE_SHARING;
            } else if (tag.startsWith("h")) {
                type = TYPE_H;
            } else {
                type = TYPE_P;
            }
        } else {
            if (position == mData.size()) {
                type = TYPE_COMMENT_NUM;
            } else {
                type = TYPE_COMMENT;
            }
        }
        return type;
    }

    /**
     * Replaces body and comments in place and redraws only when both list and comments are
     * non-null. A null list leaves everything unchanged.
     */
    public void initRefresh(List<DetailItem> list, List<CommunityDetail> comments, int num) {
        if (list != null) {
            mData.clear();
            mData.addAll(list);
            if (comments != null) {
                mComments.clear();
                mCommentNum = num;
                mComments.addAll(comments);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces or appends body items with no notify call, so the RecyclerView sees them only after
     * a later notify. Added items also push the count and comment rows to higher positions.
     */
    public void refreshContent(boolean isRefresh, List<DetailItem> list) {
        if (list != null) {
            if (isRefresh) {
                mData.clear();
            }
            mData.addAll(list);
        }

    }

    /**
     * Clears mIsLoading at once, but appends the comments and notifies only after mDelayTime
     * through HandlerUtil.postDelayed. New comments go to the end and never replace earlier ones.
     */
    public void refreshComment(final List<CommunityDetail> comments) {
        if (comments != null) {
            mIsLoading = false;
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mComments.addAll(comments);
                    notifyDataSetChanged();
                }
            }, mDelayTime);
        }
    }

    private static final String COMMENT_NUM_DES = "共%d条评论";

    /**
     * position is the one passed to an OnSharingClickListener callback, which for body rows equals
     * the mData index. notifyItemChanged rebinds just that row, so its label and icon follow the
     * new sharing.
     */
    public void updateFavStatus(DetailSharing sharing, int position) {
        DetailItem item = mData.get(position);
        item.setSharing(sharing);
        notifyItemChanged(position);
    }

    public void setOnSharingListener(OnSharingClickListener onSharingListener) {
        this.onSharingListener = onSharingListener;
    }

    /**
     * Callbacks for the four tap targets of a sharing row, each given the row's DetailSharing and
     * its adapter position.
     */
    public interface OnSharingClickListener {
        void onShare(DetailSharing feedback, int pos);

        void onFav(DetailSharing feedback, int pos);

        void onBuy(DetailSharing feedback, int pos);

        void onPic(DetailSharing feedback, int pos);
    }

    /**
     * Header row views, filled by ButterKnife.bind in the constructor and read in
     * bindHeaderViewHolder.
     */
    public static class HeaderItemHolder extends AppBaseAdapter.BaseHeaderHolder {
        @Bind(R.id.tv_title_community_deital)
        TextView tvTitle;
        @Bind(R.id.tv_user_name_community_detail)
        TextView tvUserName;
        @Bind(R.id.iv_user_header)
        UserHeaderView ivHeader;
        @Bind(R.id.tv_created)
        TextView tvCreated;
        @Bind(R.id.tv_views_item)
        TextView tvViews;
        @Bind(R.id.tv_comments_item)
        TextView tvComments;
        @Bind(R.id.tv_tag)
        TextView tvTag;

        public HeaderItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class CommentNumItemHolder extends AppBaseAdapter.BaseContentHolder {
        @Bind(R.id.tv_comment_num)
        TextView tvCommentNum;

        public CommentNumItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class CommentHolder extends AppBaseAdapter.BaseContentHolder {

        @Bind(R.id.iv_header_case_comment)
        UserHeaderView ivHeader;
        @Bind(R.id.tv_name_case_comment)
        TextView tvName;
        @Bind(R.id.tv_feedback_case_comment)
        TextView tvFeedBack;
        @Bind(R.id.tv_time_case_comment)
        TextView tvTime;
        @Bind(R.id.tv_content_case_comment)
        TextView tvContent;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Attaches only a long-click listener to tvContent; bindContentViewHolder replaces it on
         * every bind.
         */
        public void setContentClick(View.OnLongClickListener onLongClickListener) {
            this.tvContent.setOnLongClickListener(onLongClickListener);
        }
    }

    public static class PItemHolder extends AppBaseAdapter.BaseContentHolder {
        @Bind(R.id.tv_p)
        TextView tvContent;

        public PItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ImgItemHolder extends AppBaseAdapter.BaseContentHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;

        public ImgItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Heading row: it binds the same tv_p id as PItemHolder but is inflated from html_detail_h.
     */
    public static class HItemHolder extends AppBaseAdapter.BaseContentHolder {
        @Bind(R.id.tv_p)
        TextView tvContent;

        public HItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sharing row views; bindContentViewHolder sets their text and images and attaches the four
     * click listeners.
     */
    public static class SharingItemHolder extends AppBaseAdapter.BaseContentHolder {
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_buy)
        TextView tvBuy;
        @Bind(R.id.iv_sharing_pic)
        ImageView ivSharingPic;
        @Bind(R.id.tv_fav)
        TextView tvFav;
        @Bind(R.id.layout_fav_worthiness)
        LinearLayout layoutFav;
        @Bind(R.id.layout_share_worthiness)
        LinearLayout layoutSharing;
        @Bind(R.id.iv_worhtiness_fav_status)
        ImageView ivFavStatus;

        public SharingItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
