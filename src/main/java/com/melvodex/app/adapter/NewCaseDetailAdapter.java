/*
 * Binds a case detail screen into a RecyclerView. It shows an optional header row with the case's
 * author, title and filter attributes, then one row per NewCaseDetailItem, whose getType() value
 * picks the layout and holder, and then one extra row past the data. Both getItemViewType and
 * bindContentViewHolder shift the adapter position down by one whenever mHeaderHeight is positive,
 * so the data index and the row stay aligned. refresh() replaces the list contents and caches the
 * first item's CaseEntity, which the header filters, share row and comment rows all read, so it
 * must run before those rows are bound. Space content rows look at the next item's type to decide
 * their bottom padding, and the preview flag turns off navigation from the header filters and the
 * pictures.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.DetailRelated;
import com.melvodex.app.entity.NewCaseDetailItem;
import com.melvodex.app.entity.casedetail.NewCaseMatch;
import com.melvodex.app.entity.casedetail.SpaceContentItem;
import com.melvodex.app.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.ui.ydtcase.CaseFilterResultActivity;
import com.melvodex.app.ui.ydtcase.CasePictureScanActivity;
import com.melvodex.app.util.GlideUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.LayoutParamsUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.RatioImageView;
import com.melvodex.app.view.ScoreBusinessScrollView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.ShareView;
import com.melvodex.app.widget.tag.TagView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCaseDetailAdapter extends AppHeaderAdapter {

    /**
     * This is the same list object handed to the constructor; refresh clears and refills it in
     * place, so the caller's list changes too.
     */
    private List<NewCaseDetailItem> mData;

    /**
     * Glide request manager used to load space pictures and related-item covers.
     */
    private RequestManager mReqManager;
    /**
     * When true, the header attribute views get no filter click listeners and taps on space
     * pictures do nothing.
     */
    private boolean mPreview;
    /**
     * Set only by refresh, from the first data item; the share row, both comment navigation rows
     * and the header filter listeners dereference it.
     */
    private CaseEntity mCaseEntity;
    /**
     * Maps a space name to its title icon; filled once in the constructor and read when binding
     * space title rows.
     */
    private Map<String, Integer> mIconRes;
    /**
     * Passed as the "id" extra when a space picture opens the album screen.
     */
    private String mGroupId;
    /**
     * Format string for the comment count row; its %d receives getCommentNum().
     */
    private final static String COMMENT_NUM_DES = "共%d条评论";

    // icons in the same order as the R.array.guidename space names
    private static final int[] iconRes = new int[]{
            R.drawable.nc_ic_n01,
            R.drawable.nc_ic_01,
            R.drawable.nc_ic_02,
            R.drawable.nc_ic_05,
            R.drawable.nc_ic_03,
            R.drawable.nc_ic_04,
            R.drawable.nc_ic_09,
            R.drawable.nc_ic_n02,
            R.drawable.nc_ic_07,
            R.drawable.nc_ic_06
    };

    /**
     * Each name in R.array.guidename is paired with the icon at the same index, so that array must
     * not be longer than the ten icons. The three fixed names are put afterwards, so they replace
     * any equal name that came from the array.
     */
    public NewCaseDetailAdapter(Context context, List<NewCaseDetailItem> data, RequestManager rm) {
        super(context);
        this.mData = data;
        this.mReqManager = rm;
        mIconRes = new ArrayMap<>();
        String[] spaceNames = context.getResources().getStringArray(R.array.guidename);
        for (int i = 0; i < spaceNames.length; i++) {
            mIconRes.put(spaceNames[i], iconRes[i]);
        }
        mIconRes.put("前言", R.drawable.nc_detail_hi);
        mIconRes.put("户型图", R.drawable.nc_detail_huxing);
        mIconRes.put("屋主介绍", R.drawable.nc_detail_authoninfo);
    }

    public void setPreview(boolean preview) {
        this.mPreview = preview;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    /**
     * Chooses the layout and holder from the type returned by getItemViewType. Type 4099 reuses
     * the space content layout, but its holder binds only the text view. Any value not listed here
     * falls back to a space title row.
     */
    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType){
            case 9:
                holder = new HeaderHolder(mInflater.inflate(R.layout.new_case_detail_header, parent, false));
                break;

            case 4097:
                holder = new SpaceTitleItemHolder(mInflater.inflate(R.layout.nc_detail_item_space_title, parent, false));
                break;
            case 4098:
                holder = new SpaceContentItemHolder(mInflater.inflate(R.layout.nc_detail_item_space_content, parent, false));
                break;
            case 4099:
                holder = new PreContentItemHolder(mInflater.inflate(R.layout.nc_detail_item_space_content, parent, false));
                break;
            case 4100:
                holder = new AuthorInfoItemHoler(mInflater.inflate(R.layout.nc_detail_item_authorinfo, parent, false));
                break;

            case 4101:
                holder = new SpaceContentWithQuestionItemHolder(mInflater.inflate(R.layout.nc_detail_item_space_content_q, parent, false));
                break;

            case 1801:
                holder = new RewardUserItem(mInflater.inflate(R.layout.reward_user_layout, parent, false));
                break;
            case 1797:
                holder = new ShareItemHolder(mInflater.inflate(R.layout.shareview_common_layout, parent, false));
                break;
            case 1798:
                holder = new CommentMoreItemHolder(mInflater.inflate(R.layout.comment_more_item, parent, false));
                break;
            case 1794:
                holder = new CommentNumItemHolder(mInflater.inflate(R.layout.comment_num_in_item, parent, false));
                break;
            case 1795:
                holder = new CommentHolder(mInflater.inflate(R.layout.comment_in_detail, parent, false));
                break;
            case 1799:
                holder = new MoreContentTitleItem(mInflater.inflate(R.layout.detail_relate_layout, parent, false));
                break;
            case 1800:
                holder = new MoreContentItem(mInflater.inflate(R.layout.detail_related_item, parent, false));
                break;
            default:
                holder = new SpaceTitleItemHolder(mInflater.inflate(R.layout.nc_detail_item_space_title, parent, false));
                break;
        }

        return holder;
    }

    /**
     * pos is the raw adapter position and is used unchanged for the comment selection check and
     * the long-press dialog; position, shifted past the header row, indexes mData.
     */
    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int pos) {
        int position;
        // When mHeaderHeight is positive, the header occupies adapter position 0, so data item k
        // appears at position k + 1; for example, pos 3 reads mData.get(2).
        if (mHeaderHeight > 0) {
            position = pos - 1;
        } else {
            position = pos;
        }

        final NewCaseDetailItem item = mData.get(position);

        // Branches that toggle visibility set it on both paths because holders are reused across
        // rows and would otherwise keep an earlier row's state.
        if (holder instanceof SpaceTitleItemHolder) {
            SpaceTitleItemHolder spaceHeaderTitle = (SpaceTitleItemHolder) holder;
            spaceHeaderTitle.tvTitle.setText(item.getSpace());
            int res;
            // Names absent from mIconRes fall back to nc_detail_custom. Checking containsKey first
            // also avoids unboxing a null Integer returned by get.
            if (mIconRes.containsKey(item.getSpace())) {
                res = mIconRes.get(item.getSpace());
            } else {
                res = R.drawable.nc_detail_custom;
            }
            spaceHeaderTitle.mIvIcon.setImageResource(res);
        } else if (holder instanceof SpaceContentItemHolder) {
            SpaceContentItemHolder spaceContentItemHolder = (SpaceContentItemHolder) holder;
            spaceContentItemHolder.bindData(mContext, mReqManager, item, position, mData, mGroupId, mPreview);
        } else if (holder instanceof SpaceContentWithQuestionItemHolder) {
            SpaceContentWithQuestionItemHolder spaceContentItemHolder = (SpaceContentWithQuestionItemHolder) holder;
            spaceContentItemHolder.bindData(mContext, mReqManager, item, position, mData, mGroupId, mPreview);
        } else if (holder instanceof PreContentItemHolder) {
            PreContentItemHolder preContentItemHolder = (PreContentItemHolder) holder;
            preContentItemHolder.tvContent.setVisibility(View.VISIBLE);
            preContentItemHolder.tvContent.setText(item.getPre());
        } else if (holder instanceof AuthorInfoItemHoler) {
            AuthorInfoItemHoler itemHoler = (AuthorInfoItemHoler) holder;
            MasterOfHouseInfo author = item.getAuthorInfo();

            // Each of the four author fields hides its whole container when the value is null or
            // empty, so a missing value leaves no blank entry.
            showViewIfContentNotNull(itemHoler.careerContainer, itemHoler.tvProfession, author.getCareer());
            showViewIfContentNotNull(itemHoler.ageContainer, itemHoler.tvAge, author.getAge());
            showViewIfContentNotNull(itemHoler.cityContainer, itemHoler.tvCity, author.getAddress());
            showViewIfContentNotNull(itemHoler.introContainer, itemHoler.tvIntro, author.getIntro());
        } else if (holder instanceof RewardUserItem) {
            RewardUserItem rewardUserItem = (RewardUserItem) holder;
            // The count is concatenated onto an empty string so TextView receives a CharSequence;
            // passing the int directly would select the setText overload that treats it as a
            // string resource id.
            rewardUserItem.tvRewardUsers.setText("" + item.getRewardUsers().size());
            rewardUserItem.scrollView.notifyData(item.getRewardUsers());
        } else if (holder instanceof ShareItemHolder) {
            ShareItemHolder shareItemHolder = (ShareItemHolder) holder;
            boolean showFooter = false;
            // The share view's footer is requested only when getCommentNum() is exactly 0.
            if (item.getCommentNum() == 0) {
                showFooter = true;
            }
            shareItemHolder.setShareInfo(mCaseEntity.getTitle(), mCaseEntity.getImage(), mCaseEntity.getGroupId(), showFooter);
        } else if (holder instanceof CommentMoreItemHolder) {
            CommentMoreItemHolder moreItemHolder = (CommentMoreItemHolder) holder;
            // Opens the full comment screen for this case, keyed by the cached case's group id.
            moreItemHolder.setOnMoreClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CaseCommentActivity.class);
                    intent.putExtra("id", mCaseEntity.getGroupId());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof CommentNumItemHolder) {
            CommentNumItemHolder numItemHolder = (CommentNumItemHolder) holder;
            numItemHolder.tvCommentNum.setText(String.format(COMMENT_NUM_DES, item.getCommentNum()));
            numItemHolder.setOnMoreClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records an analytics event, then opens the same comment screen as the "more"
                    // row.
                    UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", "评论数");
                    Intent intent = new Intent(mContext, CaseCommentActivity.class);
                    intent.putExtra("id", mCaseEntity.getGroupId());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof CommentHolder) {
            final CommentCase contentItem = item.getComment();
            CommentHolder itemHold = (CommentHolder) holder;
            itemHold.ivHeader.setHeaderUrl(contentItem.getUserPic(), contentItem.getUserRole());
            itemHold.tvName.setText(contentItem.getUserName());
            // created is treated as a count of seconds and scaled by 1000L as a long to get
            // milliseconds for Global.dayToNow; for example, "1500000000" becomes 1500000000000. A
            // non-numeric value makes parseLong throw NumberFormatException.
            long time = Long.parseLong(contentItem.getCreated()) * 1000L;
            itemHold.tvTime.setText(Global.dayToNow(time));
            // A comment without a quoted author is plain text. It is drawn in the selection color
            // only when this row's raw adapter position equals mSelPos and the selection is not a
            // feedback one.
            if (TextUtils.isEmpty(contentItem.getQuoteAuthor())) {
                if (mSelPos == pos && !mSelFeedback) {
                    itemHold.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.copy_selected_color));
                } else {
                    itemHold.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.font_assist_color));
                }

                itemHold.tvContent.setText(contentItem.getContent());
            } else {
                // A reply is built as HTML so the quoted author's name can be colored; when this
                // row is the selected feedback, the content text gets a second color too.
                String feedback;
                if (mSelPos == pos && mSelFeedback) {
                    feedback = String.format("回复<font color='#ff8c1f'>%s: </font><font color='#aa826e'>%s</fotn>", contentItem.getQuoteAuthor(), contentItem.getContent());
                } else {
                    feedback = String.format("回复<font color='#ff8c1f'>%s: </font>%s", contentItem.getQuoteAuthor(), contentItem.getContent());
                }
                itemHold.tvContent.setText(Html.fromHtml(feedback));
            }
            // The separate feedback view is always hidden in this list.
            itemHold.tvFeedBack.setVisibility(View.GONE);
            itemHold.setOnHeaderClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.usercenter(mContext, contentItem.getUserId(), false);
                }
            });
            // Returning true consumes the long press so no click follows. The dialog receives the
            // raw adapter position and whether the comment is top-level, meaning it has no quoted
            // author.
            itemHold.setContentClick(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mCommentPopDialog.show(v, contentItem.getGroupId(), contentItem.getContent(), contentItem.getUserName(), pos, TextUtils.isEmpty(contentItem.getQuoteAuthor()), 200);
                    return true;
                }
            });
        } else if (holder instanceof MoreContentItem) {
            final DetailRelated related = item.getRelated();
            MoreContentItem moreContentHolder = (MoreContentItem) holder;
            int type = related.getType();
            moreContentHolder.tvTypeName.setText(related.getType_name());
            // Related items of type 4 show their topic; all other types show their subject.
            if (type == 4) {
                moreContentHolder.tvSubject.setText(related.getTopic());
            } else {
                moreContentHolder.tvSubject.setText(related.getSubject());
            }
            moreContentHolder.ivPic.setLayoutParams(LayoutParamsUtil.createLinearLayoutParamsMoreDetail(mContext, 620, 400));
            GlideUtil.load(mReqManager, related.getCover(), moreContentHolder.ivPic, true);
            // The click callback captures the data index, not the adapter position. The listener
            // field is read at click time, so a listener set after binding still takes effect.
            final int i = position;
            moreContentHolder.setOnItemClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemRelatedClickListener != null) {
                        mItemRelatedClickListener.onRelatedItemClick(related, i);
                    }
                }
            });
        }

    }

    /**
     * The text comes from the first item's CaseEntity, while the filter values come from
     * mCaseEntity, which refresh takes from that same first item. Nothing is bound when the first
     * item carries no CaseEntity.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        CaseEntity caseEntity = mData.get(0).getCaseEntity();
        if (caseEntity != null) {
            HeaderHolder itemHolder = (HeaderHolder) holder;
            itemHolder.tvAutor.setText(caseEntity.getUserName());
            itemHolder.tvTitle.setText(caseEntity.getTitle());
            itemHolder.tvHuXing.setText(caseEntity.getSize());
            itemHolder.tvStyle.setText(caseEntity.getStyle());
            itemHolder.tvArea.setText(caseEntity.getArea());
            itemHolder.tvBudget.setText(caseEntity.getBudget());
            // In preview the attribute rows get no filter listener, so tapping them does nothing.
            if (!mPreview) {
                onClickFilter(itemHolder.layoutArea, "area", mCaseEntity.getAreaId());
                onClickFilter(itemHolder.layoutStyle, "style", mCaseEntity.getStyleId());
                onClickFilter(itemHolder.layoutBudget, "budget", mCaseEntity.getBudgetId());
                onClickFilter(itemHolder.layoutHuxing, "size", mCaseEntity.getSizeId());
            }
        }
    }

    /**
     * Each tap builds a fresh single-entry map, for example {"style": styleId}, and hands it to
     * the filter result screen. The cast selects the Serializable overload of putExtra, which
     * HashMap satisfies but the Map interface type alone does not. The analytics event uses the
     * key as its label.
     */
    private void onClickFilter(View view, final String key, final String value) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put(key, value);
                Intent it = new Intent(mContext, CaseFilterResultActivity.class);
                it.putExtra("params", (Serializable) params);
                mContext.startActivity(it);
                UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", key);
            }
        });
    }

    /**
     * Treats null and empty alike through TextUtils.isEmpty and hides the whole container rather
     * than just the text.
     */
    private void showViewIfContentNotNull(View container, TextView tv, String content) {
        if (TextUtils.isEmpty(content)) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            tv.setText(content);
        }
    }

    /**
     * With a header and non-empty data, position 0 is the header and later positions shift down by
     * one. Any position past the data gets type 3. For example, with a header and five items the
     * count is 7: positions 1 to 5 map to items 0 to 4, and position 6 maps to index 5, which is
     * out of range, so it returns 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderHeight > 0) {
            if (mData.size() != 0) {
                if (position == 0) {
                    // header row
                    return TYPE_LAYOUT_HEADER;
                } else {
                    position = position - 1;
                }
            }

        }

        return position < mData.size() ? mData.get(position).getType() : 3;
    }

    /**
     * Empty data gives no rows at all, not even the header. Otherwise the count is the data size
     * plus one extra row, plus one more when a header is present; five items give 6 rows, or 7
     * with a header.
     */
    @Override
    public int getItemCount() {

        if (mData.size() == 0) {
            return mData.size();
        } else {
            if (mHeaderHeight > 0) {
                return mData.size() + 1 + 1;
            } else {
                return mData.size() + 1;
            }
        }
    }

    /**
     * A null list is ignored. A non-null list must hold at least one item, because the first
     * item's CaseEntity is read right after copying. Since mData is the constructor's list, this
     * clears and refills that list in place before notifying the RecyclerView.
     */
    public void refresh(List<NewCaseDetailItem> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            mCaseEntity = mData.get(0).getCaseEntity();
            notifyDataSetChanged();
        }
    }


    /**
     * Holds the header's attribute texts and the four rows that open the filter screen when not in
     * preview.
     */
    static class HeaderHolder extends AppBaseAdapter.BaseHeaderHolder {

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
        @Bind(R.id.layout_style)
        View layoutStyle;
        @Bind(R.id.layout_budget)
        View layoutBudget;
        @Bind(R.id.layout_huxing)
        View layoutHuxing;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds no views and receives no data from the adapter.
     */
    static class MoreContentTitleItem extends AppBaseAdapter.BaseContentHolder {

        public MoreContentTitleItem(View itemView) {
            super(itemView);
        }

    }

    /**
     * Row for one related item, showing its cover, type name and subject or topic; the whole row
     * view is the click target.
     */
    static class MoreContentItem extends AppBaseAdapter.BaseContentHolder {


        @Bind(R.id.iv_more_item_pic)
        ImageView ivPic;
        @Bind(R.id.tv_typename)
        TextView tvTypeName;
        @Bind(R.id.tv_topic)
        TextView tvSubject;

        public MoreContentItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void setOnItemClick(View.OnClickListener l) {
            itemView.setOnClickListener(l);
        }
    }

    /**
     * The count text and the scrolling user strip are both fed from the item's reward user list.
     */
    static class RewardUserItem extends AppBaseAdapter.BaseContentHolder {

        @Bind(R.id.tv_count)
        TextView tvRewardUsers;
        @Bind(R.id.sv_user)
        ScoreBusinessScrollView scrollView;

        public RewardUserItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * The whole row view is the click target for opening all comments.
     */
    static class CommentMoreItemHolder extends AppBaseAdapter.BaseContentHolder {

        public CommentMoreItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setOnMoreClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * The whole row is clickable and shows the formatted comment count.
     */
    static class CommentNumItemHolder extends AppBaseAdapter.BaseContentHolder {

        @Bind(R.id.tv_comment_num)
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
     * Click and long-press listeners go to the avatar and the content text, not to the whole row.
     */
    static class CommentHolder extends AppBaseAdapter.BaseContentHolder {

        @Bind(R.id.iv_header_case_comment)
        UserHeaderView ivHeader;
        @Bind(R.id.tv_name_case_comment)
        TextView tvName;
        @Bind(R.id.tv_time_case_comment)
        TextView tvTime;
        @Bind(R.id.tv_content_case_comment)
        TextView tvContent;
        @Bind(R.id.tv_feedback_case_comment)
        TextView tvFeedBack;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setOnHeaderClickListener(View.OnClickListener listener) {
            ivHeader.setOnClickListener(listener);
        }

        public void setContentClick(View.OnLongClickListener listener) {
            tvContent.setOnLongClickListener(listener);
        }
    }


    /**
     * The layout's root view must be a ShareView, because setShareInfo casts itemView to it.
     */
    static class ShareItemHolder extends AppBaseAdapter.BaseContentHolder {

        public ShareItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Forwards the case's title, image and group id with a fixed 0 as the fourth argument;
         * showFooter comes from the adapter's zero-comment check.
         */
        public void setShareInfo(String title, String pic, String id, boolean showFooter) {
            ShareView shareView = (ShareView) itemView;
            shareView.setShareInfo(title, pic, id, 0, showFooter);
        }

    }

    /**
     * The adapter fills the title with the space name and picks the icon from mIconRes.
     */
    static class SpaceTitleItemHolder extends AppBaseAdapter.BaseContentHolder {


        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_title_icon)
        ImageView mIvIcon;

        public SpaceTitleItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class PreContentItemHolder extends AppBaseAdapter.BaseContentHolder {
        @Bind(R.id.tv_space_content)
        TextView tvContent;

        public PreContentItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used by plain space content rows and, through the subclass, by rows that carry a question.
     */
    static class SpaceContentItemHolder extends AppBaseAdapter.BaseContentHolder {


        @Bind(R.id.tv_space_content)
        TextView tvContent;
        @Bind(R.id.imageview)
        RatioImageView imageView;
        @Bind(R.id.tagview)
        TagView tagView;
        @Bind(R.id.view_paddingbottom)
        View paddingBottom;
        @Bind(R.id.pic_container)
        View picContainer;
        @Bind(R.id.pic_tag_case_detail)
        View tagContainer;
        @Bind(R.id.tv_tag_case_detail)
        TextView tvTags;

        public SpaceContentItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Binds the text, the picture and the bottom padding; position and data are the data index
         * and the full list, used only to inspect the next item's type.
         */
        public void bindData(final Context context, RequestManager rm, final NewCaseDetailItem item, int position, List<NewCaseDetailItem> data, final String groupId, final boolean preview) {
            SpaceContentItem spaceContentItem = item.getSpaceContent();
            String content = spaceContentItem.getContent();
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(content);
            }

            // A match id that is empty or "0" means there is no picture, and only after this check
            // passes is the match object read.
            if (TextUtils.isEmpty(spaceContentItem.getMatchId()) || "0".equals(spaceContentItem.getMatchId())) {
                picContainer.setVisibility(View.GONE);
            } else {

                final NewCaseMatch match = spaceContentItem.getMatch();

                if (TextUtils.isEmpty(match.getImage())) {
                    picContainer.setVisibility(View.GONE);
                } else {
                    // The image view receives the match's original width and height before the
                    // image is loaded. The sharing count badge is hidden for the space named "户型图"
                    // and whenever the count is zero or negative.
                    picContainer.setVisibility(View.VISIBLE);
                    imageView.setOriginalSize(match.getWidth(), match.getHeight());
                    GlideUtil.load(rm, match.getImage(), imageView, true);

                    // tag
                    if ("户型图".equals(spaceContentItem.getSpace()) || match.getSharing_num() <= 0) {
                        tagContainer.setVisibility(View.GONE);
                    } else {
                        tagContainer.setVisibility(View.VISIBLE);
                        tvTags.setText("" + match.getSharing_num());
                    }

                    // The listener is installed even in preview, where the click does nothing;
                    // otherwise it opens the album at this match's index with the case group id.
                    picContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!preview) {
                                UmengUtil.onEvent(context, "ydt_006_e002", "按钮点分布", "进入相册");
                                Intent it = new Intent(context, CasePictureScanActivity.class);
                                it.putExtra("id", groupId);
                                it.putExtra("index", match.getIndex());
                                it.putExtra("newcase", true);
                                it.putExtra("wherefrom", 1);
                                context.startActivity(it);
                            }
                        }
                    });
                }
            }

            // no bottom padding when the next item is a space title or space content
            if (position < data.size() - 1) {
                // A following 4101 row with a question, a 4099 row or any other type keeps the
                // padding, as does the last item, where position equals data.size() - 1.
                int type = data.get(position + 1).getType();
                if (type == 4097 || type == 4098) {
                    paddingBottom.setVisibility(View.GONE);
                } else {
                    paddingBottom.setVisibility(View.VISIBLE);
                }
            } else {
                paddingBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The inherited constructor's ButterKnife.bind(this, itemView) binds by runtime class, so
     * tvQuestion is bound without a second bind call.
     */
    static class SpaceContentWithQuestionItemHolder extends SpaceContentItemHolder {
        @Bind(R.id.tv_space_question)
        TextView tvQuestion;

        public SpaceContentWithQuestionItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Context context, RequestManager rm, NewCaseDetailItem item, int position, List<NewCaseDetailItem> data, String groupId, boolean preview) {
            super.bindData(context, rm, item, position, data, groupId, preview);
            // The question follows a fixed prefix; a null question would appear as the text "null"
            // through string concatenation.
            tvQuestion.setText("糖主提问: " + item.getSpaceContent().getQuestion());
        }
    }

    /**
     * Each value TextView has a matching container that the adapter hides when the value is empty.
     */
    static class AuthorInfoItemHoler extends AppBaseAdapter.BaseContentHolder {

        @Bind(R.id.tv_profession)
        TextView tvProfession;
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.tv_city)
        TextView tvCity;
        @Bind(R.id.tv_self_intro)
        TextView tvIntro;

        @Bind(R.id.career_container)
        View careerContainer;
        @Bind(R.id.age_container)
        View ageContainer;
        @Bind(R.id.city_container)
        View cityContainer;
        @Bind(R.id.intro_container)
        View introContainer;

        public AuthorInfoItemHoler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
