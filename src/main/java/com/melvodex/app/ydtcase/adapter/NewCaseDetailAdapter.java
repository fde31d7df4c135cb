/*
 * Shows a case detail page in a RecyclerView: an optional header row for author, title and follow
 * state, then one row per NewCaseDetailItem, then one trailing row of type TYPE_END. Each item's
 * getType picks the view holder in getContentViewHolder, and bindContentViewHolder fills the
 * holder from the matching item. When mHeaderHeight is above zero, adapter positions are one past
 * list indexes, and getItemViewType, bindContentViewHolder, onFeedback and updateZanStatus each
 * subtract that one themselves. refresh replaces the data and sets mCaseEntity, which the share
 * row and several click handlers read. Preview mode turns off header and picture navigation and
 * hides the follow button.
 */
package com.melvodex.app.ydtcase.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.adapter.AppHeaderAdapter;
import com.melvodex.app.common.event.FollowInDetailEvent;
import com.melvodex.app.common.util.DetailSpannableStringBuilder;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.NewCaseDetailItem;
import com.melvodex.app.pictureupload.PictureUploadData;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.view.HouseInfoView;
import com.melvodex.app.view.ScoreBusinessScrollView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.holder.ListCommentItemHolder;
import com.melvodex.app.widget.FollowButtonInToolbar;
import com.melvodex.app.widget.ShareView;
import com.melvodex.app.widget.tag.YDTTagView;
import com.melvodex.app.worthiness.entity.DetailRelated;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.detail.NewCaseMatch;
import com.melvodex.app.ydtcase.entity.detail.SpaceContentItem;
import com.melvodex.app.ydtcase.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.ydtcase.ui.activity.CaseFilterResultActivity;
import com.melvodex.app.ydtcase.ui.activity.CasePictureScanActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewCaseDetailAdapter extends AppHeaderAdapter {
    /**
     * Assigned only in refresh, from the first item, or null when that list is empty. The share
     * row, both comment-screen clicks and the header's avatar and author clicks read this field,
     * so those rows need refresh to have run with data first.
     */
    private CaseEntity mCaseEntity;
    /**
     * Stays 0 until the header is first bound. It then holds the title's text height plus fixed
     * padding, and is computed only once.
     */
    private int mUserInfoHegith = 0;
    /**
     * Holds the caller's own list rather than a copy. refresh clears and refills this same object,
     * so the caller's list changes along with it.
     */
    private List<NewCaseDetailItem> mData;
    /**
     * Matched by index to the entries of R.array.guidename in the constructor. Entry i of that
     * array gets iconRes[i].
     */
    private static final int[] iconRes = new int[]{R.drawable.nc_ic_n01, R.drawable.nc_ic_01, R.drawable.nc_ic_02, R.drawable.nc_ic_05, R.drawable.nc_ic_03, R.drawable.nc_ic_04, R.drawable.nc_ic_09, R.drawable.nc_ic_n02, R.drawable.nc_ic_07, R.drawable.nc_ic_06};
    private Map<String, Integer> mIconRes;

    public NewCaseDetailAdapter(Context context, List<NewCaseDetailItem> data) {
        super(context);
        mData = data;
        // Usable content width in pixels: the screen width less 21dp on each side. For example, if
        // dip2px(21) returns 63 on a 1080-pixel-wide screen, mWidth is 1080 − 2×63 = 954.
        // SpaceContentItemHolder uses it as the tag view's screen width.
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels - PixelUtil.dip2px(mContext, 21) * 2;
        mIconRes = new ArrayMap<>();

        String[] icons = context.getResources().getStringArray(R.array.guidename);
        // iconRes has ten entries, so the string array must not have more than ten. Otherwise
        // iconRes[i] throws ArrayIndexOutOfBoundsException. A shorter array leaves the later icons
        // unmapped.
        for (int i = 0; i < icons.length; i++) {
            mIconRes.put(icons[i], iconRes[i]);
        }
        // These three keys go in after the loop, so if the string array holds the same names,
        // these drawables replace the ones the loop stored.
        mIconRes.put("前言", R.drawable.nc_detail_hi);
        mIconRes.put("户型图", R.drawable.nc_detail_huxing);
        mIconRes.put("屋主介绍", R.drawable.nc_detail_authoninfo);

        setReportType(200);
    }

    /**
     * When true, the avatar, author and picture clicks do nothing and the follow button is hidden.
     * The flag also goes to every HouseInfoView setter.
     */
    private boolean mPreview;

    public void setPreview(boolean preview) {
        this.mPreview = preview;
    }

    /**
     * Passed to each space-content holder and sent as the "id" extra when a picture opens
     * CasePictureScanActivity.
     */
    private String mGroupId;

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 9:
                holder = new HeaderHolder(mInflater.inflate(R.layout.case_detail_header, parent, false));
                break;
            case 8193:
                holder = new SpaceTitleItemHolder(mInflater.inflate(R.layout.case_detail_item_space_title, parent, false));
                break;
            case 4097:
                holder = new SpaceTitleItemHolder(mInflater.inflate(R.layout.nc_detail_item_space_title, parent, false));
                break;
            case 4098:
                holder = new SpaceContentItemHolder(mInflater.inflate(R.layout.nc_detail_item_space_content, parent, false));
                break;
            case 4101:
                holder = new SpaceContentWithQuestionItemHolder(mInflater.inflate(R.layout.nc_detail_item_space_content_q, parent, false));
                break;
            case 4099:
                // Uses the same layout as type 4098, but PreContentItemHolder binds only
                // tv_space_content. The layout's picture, tag and padding views are left as the
                // layout defines them.
                holder = new PreContentItemHolder(mInflater.inflate(R.layout.nc_detail_item_space_content, parent, false));

                break;
            case 4100:
                holder = new AuthorInfoItemHoler(mInflater.inflate(R.layout.nc_detail_item_authorinfo, parent, false));
                break;
            case 1801:
                holder = new RewardUserItem(mInflater.inflate(R.layout.reward_user_layout, parent, false));
                break;
            case 1798:
                holder = new CommentMoreItemHolder(mInflater.inflate(R.layout.comment_more_item, parent, false));
                break;
            case 1797:
                holder = new ShareItemHolder(mInflater.inflate(R.layout.shareview_common_layout, parent, false));
                break;
            case 1794:
                holder = new CommentNumItemHolder(mInflater.inflate(R.layout.comment_num_in_item, parent, false));
                break;
            case 1799:
                holder = new MoreContentTitleItem(mInflater.inflate(R.layout.detail_relate_layout, parent, false));
                break;
            case 1800:
                holder = new MoreContentItem(mInflater.inflate(R.layout.detail_related_item, parent, false));
                break;
            case 1809:
                holder = new HouseInfoHolder(mInflater.inflate(R.layout.houseinfo_fornew_layout, parent, false));
                break;
            case 4102:
                holder = new AppBaseAdapter.CopyRightItemHolder(mInflater.inflate(R.layout.detail_new_copyright, parent, false));
                break;
            case 1795:
                holder = new ListCommentItemHolder(mInflater.inflate(R.layout.comment_item_in_detail, parent, false));
                break;
            default:
                holder = new SpaceTitleItemHolder(mInflater.inflate(R.layout.nc_detail_item_space_title, parent, false));
                break;
        }

        return holder;
    }


    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int p, List<Object> payloads) {
        // Turns the adapter position into a list index. With a header, adapter position 1 reads
        // mData[0].
        int realPostion = p;
        if (mHeaderHeight > 0)
            realPostion=realPostion-1;

        NewCaseDetailItem item = mData.get(realPostion);
        // SpaceContentWithQuestionItemHolder extends SpaceContentItemHolder, so it matches the
        // next branch. Because bindData is overridden, the call there still runs the subclass
        // version, which adds the question text.
        if (holder instanceof SpaceTitleItemHolder) {
            ((SpaceTitleItemHolder) holder).tvTitle.setText(item.getSpace());
        } else if (holder instanceof SpaceContentItemHolder) {
            ((SpaceContentItemHolder) holder).bindData(mContext, item, realPostion, mData, mGroupId, mPreview, mWidth);
        } else if (holder instanceof SpaceContentWithQuestionItemHolder) {
            ((SpaceContentWithQuestionItemHolder) holder).bindData(mContext, item, realPostion, mData, mGroupId, mPreview, mWidth);
        } else if (holder instanceof PreContentItemHolder) {
            PreContentItemHolder preContentItemHolder = (PreContentItemHolder) holder;
            preContentItemHolder.tvContent.setVisibility(View.VISIBLE);
            preContentItemHolder.tvContent.setText(item.getPre());
        } else if (holder instanceof AuthorInfoItemHoler) {
            AuthorInfoItemHoler _holder = (AuthorInfoItemHoler) holder;
            // getAuthorInfo must not return null here. Each of the four fields hides its whole
            // container when null or empty.
            MasterOfHouseInfo info = item.getAuthorInfo();
            showViewIfContentNotNull(_holder.careerContainer, _holder.tvProfession, info.getCareer());
            showViewIfContentNotNull(_holder.ageContainer, _holder.tvAge, info.getAge());
            showViewIfContentNotNull(_holder.cityContainer, _holder.tvCity, info.getAddress());
            showViewIfContentNotNull(_holder.introContainer, _holder.tvIntro, info.getIntro());
        } else if (holder instanceof RewardUserItem) {
            RewardUserItem r_holder = (RewardUserItem) holder;
            // The count is concatenated into a String so that TextView.setText(CharSequence) runs.
            // Passing the bare int would pick setText(int), which treats the value as a string
            // resource id.
            r_holder.tvRewardUsers.setText(item.getRewardUsers().size() + "");
            r_holder.scrollView.notifyData(item.getRewardUsers());
        } else if (holder instanceof ShareItemHolder) {
            ((ShareItemHolder) holder).setShareInfo(mCaseEntity.getTitle(), mCaseEntity.getImage(), mCaseEntity.getGroupId(), true);
        } else if (holder instanceof CommentMoreItemHolder) {
            ((CommentMoreItemHolder) holder).setOnMoreClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CaseCommentActivity.class);
                    intent.putExtra("id", mCaseEntity.getGroupId());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof CommentNumItemHolder) {
            CommentNumItemHolder _holder = (CommentNumItemHolder) holder;
            _holder.tvCommentNum.setText(item.getCommentTitle());
            _holder.setOnMoreClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the analytics event first, then opens the same comment screen as the
                    // more-comments row, keyed by group id.
                    UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", "评论数");
                    Intent intent = new Intent(mContext, CaseCommentActivity.class);
                    intent.putExtra("id", mCaseEntity.getGroupId());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof ListCommentItemHolder) {
            CommentCase commentCase = item.getComment();
            ((ListCommentItemHolder) holder).mCommentView.bindCaseComment(commentCase, p, mSelPos, mSelFeedback, false);
            ((ListCommentItemHolder) holder).mCommentView.setOnCommentClickListener(this);
        } else if (holder instanceof MoreContentItem) {
            final DetailRelated related = item.getRelated();
            MoreContentItem holer = (MoreContentItem) holder;
            int type = related.getType();
            holer.tvTypeName.setText(related.getType_name());
            // Related items of type 4 show their topic as the subject line; every other type shows
            // getSubject.
            if (type == 4) {
                holer.tvSubject.setText(related.getTopic());
            } else
                holer.tvSubject.setText(related.getSubject());
            // The image size comes from the helper, which is given fixed 620 × 400 values for
            // every related item.
            holer.ivPic.setLayoutParams(LayoutParamsUtil.createLinearLayoutParamsMoreDetail(mContext, 620, 400));
            FrescoUtil.load(mContext, related.getCover(), holer.ivPic, FrescoUtil.PlaceHolderType.Normal, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
            // Copied into a final local so the anonymous listener can capture it. The listener
            // reports the list index, not the adapter position.
            final int position = realPostion;
            holer.setOnItemClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemRelatedClickListener != null) {
                        mItemRelatedClickListener.onRelatedItemClick(related, position);
                    }
                }
            });

        } else if (holder instanceof HouseInfoHolder) {
            HouseInfoHolder r_h = (HouseInfoHolder) holder;
            final CaseEntity model = item.getCaseEntity();
            // Each setter gets the displayed value, a fixed field key string and that field's id,
            // plus the preview flag.
            r_h.houseInfoView.setHouseHuxing(model.getSize(), "size", model.getSizeId(), mPreview);
            r_h.houseInfoView.setHouseArea(model.getArea(), "area", model.getAreaId(), mPreview);
            r_h.houseInfoView.setHouseStyle(model.getStyle(), "style", model.getStyleId(), mPreview);
            r_h.houseInfoView.setHouseBudget(model.getBudget(), "budget", model.getBudgetId(), mPreview);
            r_h.houseInfoView.setHouseBudget(model.getBudget(), "budget", model.getBudgetId(), mPreview);
            r_h.houseInfoView.setDesigner(model.getDesignerName(), model.getRelationDesigner(), mPreview);
            r_h.houseInfoView.setDecoration(model.getDecorationName(), model.getDecorationId(), mPreview);

        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header always reads the first list item. If that item has no case entity, nothing is
        // set and a reused holder keeps its old views. getItemViewType returns the header type
        // only when the list is non-empty, so get(0) has an element here.
        final CaseEntity model = mData.get(0).getCaseEntity();
        if (model == null)
            return;
        final HeaderHolder headerHolder = (HeaderHolder) holder;
        headerHolder.tvAutor.setText(model.getUserName());
        headerHolder.tvTitle.setText(model.getTitle());

        headerHolder.mHeaderView.setHeaderUrl(model.getUserPic(), model.getUserRole());
        // Avatar and author name share the same behavior: logged and routed to the user centre for
        // mCaseEntity's user, and skipped in preview.
        headerHolder.mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPreview) {
                    UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", "用户头像");

                    IntentUtils.usercenter(mContext, mCaseEntity.getUserId(), false);
                }
            }
        });

        headerHolder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPreview) {
                    UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", "用户头像");
                    IntentUtils.usercenter(mContext, mCaseEntity.getUserId(), false);
                }
            }
        });

        if (mPreview) {
            headerHolder.viewFollowContainer.setVisibility(View.GONE);
        } else {
            headerHolder.viewFollowContainer.setVisibility(View.VISIBLE);
            // The click only posts a FollowInDetailEvent on the default EventBus. The shown status
            // changes only after refreshFollowStatus writes a new value and the header is rebound.
            headerHolder.viewFollowContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new FollowInDetailEvent(mContext));
                }
            });
            headerHolder.viewFollowContainer.setFollowStatus(model.getFollowStatus());
        }
        // Computed on the first bind only. The title's measured height at mWidth, plus 43 + 13 +
        // 18 = 74dp of fixed space. At a density where dip2px(74) gives 222px, a title measured at
        // 120px yields 342.
        if (mUserInfoHegith == 0) {
            mUserInfoHegith = Global.getTextHeight(headerHolder.tvTitle, mWidth);
            mUserInfoHegith += PixelUtil.dip2px(mContext, 43) + PixelUtil.dip2px(mContext, 13) + PixelUtil.dip2px(mContext, 18);
        }
    }


    private void onClickFilter(View view, final String key, final String value) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put(key, value);
                Intent intent = new Intent(mContext, CaseFilterResultActivity.class);
                intent.putExtra("params", (Serializable) params);
                mContext.startActivity(intent);
                UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", key);
            }
        });
    }

    /**
     * Hides the container, label included, when the text is null or empty, so a blank field leaves
     * no empty row. Otherwise it shows the container and sets the text.
     */
    private void showViewIfContentNotNull(View view, TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }


    private static final String COMMENT_NUM_DES = "共%d条评论";

    @Override
    public void onFeedback(int position, boolean isQuote) {
        int p = position;
        if (mHeaderHeight > 0)
            p -= 1;

        CommentCase comment = mData.get(p).getComment();
        String postId;
        String postAuthor;
        if (isQuote) {
            postId = comment.getQuoteId();
            postAuthor = comment.getQuoteAuthor();
        } else {
            postId = comment.getPostId();
            postAuthor = comment.getUserName();
        }
        if (mFeedBackListener != null) {
            mFeedBackListener.onFeedBack(postAuthor, postId);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int p = position;
        if (mHeaderHeight > 0 && mData.size() != 0) {
            if (p == 0) {
                return TYPE_LAYOUT_HEADER;
            }
            p -= 1;
        }
        if (p < mData.size())
            return mData.get(p).getType();
        return TYPE_END;
    }

    @Override
    public int getItemCount() {
        if (mData.size() == 0)
            return mData.size();

        //多了一个顶部wrapcontent headerview
        if (mHeaderHeight > 0)
            return mData.size() + 1 + 1;
        else
            return mData.size() + 1;
    }

    public static class HouseInfoHolder extends BaseContentHolder {
        @BindView(R.id.houseinfoview)
        HouseInfoView houseInfoView;

        public HouseInfoHolder(View itemView) {
            super(itemView);
            // Binds houseinfoview into the field; the layout must contain that id.
            ButterKnife.bind(this, itemView);
        }
    }

    public List<NewCaseDetailItem> getData() {
        return mData;
    }

    /**
     * Writes the status into the first item's case entity, so the list must be non-empty with a
     * non-null entity. The item at adapter position 1 is then rebound.
     */
    public void refreshFollowStatus(String followStatus) {


        CaseEntity entity = mData.get(0).getCaseEntity();
        entity.setFollowStatus(followStatus);

        notifyItemChanged(1);
    }

    public void refresh(List<NewCaseDetailItem> data) {
        // A null argument is ignored and the current rows stay. An empty list clears every row and
        // sets mCaseEntity back to null.
        if (data == null)
            return;

        mData.clear();
        mData.addAll(data);

        mCaseEntity = mData.isEmpty() ? null : mData.get(0).getCaseEntity();
        notifyDataSetChanged();
    }


    /**
     * position is an adapter position. The header offset is removed for the list lookup, but
     * notifyItemChanged gets the original value. Rows without a comment are ignored.
     */
    public void updateZanStatus(int position) {

        int p = position;
        if (mHeaderHeight > 0)
            p -= 1;
        NewCaseDetailItem item = mData.get(p);
        CommentCase entity = item.getComment();
        if (entity == null)
            return;
        boolean zan = entity.isZan();

        // With a count of 0, liking raises it to 1; un-liking leaves it at 0.
        if (entity.getZanNum() == 0) {
            if (!zan) {
                entity.setZanNum(String.valueOf(1));
            }
            entity.setZan(!zan);

            notifyItemChanged(position);
            return;
        } else {
            // A non-zero count moves one step with the toggle. A liked count of 5 becomes 4 and
            // unliked; an unliked 5 becomes 6 and liked. The zan_num > 0 check keeps the count
            // from going negative.
            int zan_num = entity.getZanNum();
            if (zan) {
                if (zan_num > 0) {
                    zan_num = zan_num - 1;
                }
            } else {
                zan_num = zan_num + 1;
            }
            entity.setZanNum(String.valueOf(zan_num));
            entity.setZan(!zan);

            notifyItemChanged(position);
        }
    }

    /**
     * Just calls updateZanStatus again, so a liked 5 → 6 → 5 returns to its start. A count of 0
     * that was liked is not restored: the first call keeps 0 and unlikes, and the second sets 1
     * and likes.
     */
    public void resetZanStatus(int index) {

        updateZanStatus(index);
    }

    static class ShareItemHolder extends BaseContentHolder {
        public ShareItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Casts the item view itself, so the root of shareview_common_layout must be a ShareView.
         */
        public void setShareInfo(String title, String image, String id, boolean isincase) {
            ((ShareView) itemView).setShareInfo(title, image, id, 0, isincase);
        }
    }

    static class CommentNumItemHolder extends BaseContentHolder {
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;

        public CommentNumItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The listener goes on the whole row, not on a child view.
         */
        public void setOnMoreClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    static class CommentHolder extends BaseContentHolder {
        @BindView(R.id.iv_header_case_comment)
        UserHeaderView ivHeader;
        @BindView(R.id.tv_content_case_comment)
        TextView tvContent;
        @BindView(R.id.tv_name_case_comment)
        TextView tvName;
        @BindView(R.id.tv_time_case_comment)
        TextView tvTime;
        @BindView(R.id.tv_feedback_case_comment)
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

    static class CommentMoreItemHolder extends BaseContentHolder {
        public CommentMoreItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setOnMoreClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    static class RewardUserItem extends BaseContentHolder {
        @BindView(R.id.tv_count)
        TextView tvRewardUsers;
        @BindView(R.id.sv_user)
        ScoreBusinessScrollView scrollView;

        public RewardUserItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SpaceTitleItemHolder extends BaseContentHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public SpaceTitleItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each container wraps its label and text view, so showViewIfContentNotNull can hide both as
     * one.
     */
    static class AuthorInfoItemHoler extends BaseContentHolder {
        @BindView(R.id.career_container)
        View careerContainer;
        @BindView(R.id.age_container)
        View ageContainer;
        @BindView(R.id.city_container)
        View cityContainer;
        @BindView(R.id.intro_container)
        View introContainer;

        @BindView(R.id.tv_profession)
        TextView tvProfession;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.tv_city)
        TextView tvCity;
        @BindView(R.id.tv_self_intro)
        TextView tvIntro;


        public AuthorInfoItemHoler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class PreContentItemHolder extends BaseContentHolder {
        @BindView(R.id.tv_space_content)
        TextView tvContent;

        public PreContentItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SpaceContentItemHolder extends BaseContentHolder {
        @BindView(R.id.tv_space_content)
        TextView tvContent;
        @BindView(R.id.pic_container)
        View picContainer;
        @BindView(R.id.imageview)
        SimpleDraweeView imageView;
        @BindView(R.id.tagview)
        YDTTagView tagView;
        @BindView(R.id.pic_tag_photolish)
        View tagContainer;
        @BindView(R.id.tv_tag_photolist)
        TextView tvTags;
        @BindView(R.id.view_paddingbottom)
        View paddingBottom;


        public SpaceContentItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the text, then the optional picture with tags and share count, then the bottom
         * padding. Each view's visibility is set on every path, so recycled holders don't keep the
         * last row's state.
         */
        public void bindData(final Context mContext, NewCaseDetailItem item, int position, List<NewCaseDetailItem> mData, final String groupId, final boolean preview, int with) {

            SpaceContentItem model = item.getSpaceContent();
            String content = model.getContent();
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                // Only text containing "</a>" is turned into spans. The result is cached on the
                // model, so the parse runs once per model however often the row is rebound.
                if (content.contains("</a>")) {
                    SpannableStringBuilder builder = model.getContentStringBuilder();
                    if (null == builder) {
                        builder = DetailSpannableStringBuilder.translateToSpannableString(mContext, content);
                        model.setContentStringBuilder(builder);
                    }
                    tvContent.setText(builder);
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tvContent.setText(content);
                }
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // Hidden first so the tag view stays hidden on every path that shows no tags.
            tagView.setVisibility(View.GONE);

            // An empty match id or "0" means no picture. A non-empty id expects getMatch to return
            // a value.
            if (TextUtils.isEmpty(model.getMatchId()) || "0".equals(model.getMatchId())) {
                picContainer.setVisibility(View.GONE);
            } else {
                final NewCaseMatch match = model.getMatch();
                if (TextUtils.isEmpty(match.getImage())) {
                    picContainer.setVisibility(View.GONE);
                } else {
                    picContainer.setVisibility(View.VISIBLE);
                    // Float division keeps the fraction: an 800 × 600 match gives 1.333, and
                    // integer division would give 1.
                    imageView.setAspectRatio((float) match.getWidth()/(float) match.getHeight());
                    FrescoUtil.load(mContext, match.getImage(), imageView, FrescoUtil.PlaceHolderType.Normal, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
                    PictureUploadData data = match.getData();
                    final String spaceName = model.getSpace();
                    // The floor-plan space, matched by the literal name, never shows tag spots or
                    // the share count. Other spaces show tags only when the upload data has at
                    // least one tag spot.
                    if (!"户型图".equals(spaceName)) {
                        if (data != null) {
                            if (data.getTag_spots() != null && data.getTag_spots().size() > 0) {
                                FrameLayout.LayoutParams params = LayoutParamsUtil.createCaseDetailListImageParams(mContext, match.getWidth(), match.getHeight());
                                tagView.setVisibility(View.VISIBLE);
                                tagView.setLayoutParams(params);
                                tagView.setTagViewHeight(params.height);
                                // with is the adapter's mWidth, the screen width less side
                                // margins.
                                tagView.setScreenWidth(with);
                                tagView.showTagsWithNoText(match, null);
                            } else {
                                tagView.setVisibility(View.GONE);
                            }
                        } else {
                            tagView.setVisibility(View.GONE);
                        }

                        // Shows the share-count badge only for counts above zero. The int is
                        // concatenated into a String so setText takes text, not a resource id.
                        if(match.getSharing_num()>0){
                            tagContainer.setVisibility(View.VISIBLE);
                            tvTags.setText(match.getSharing_num()+"");
                        }else {
                            tagContainer.setVisibility(View.GONE);
                        }
                    } else {
                        tagView.setVisibility(View.GONE);
                        tagContainer.setVisibility(View.GONE);
                    }
                    picContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In preview the picture can't be opened, and no analytics event is
                            // logged.
                            if (preview)
                                return;

                            UmengUtil.onEvent(mContext, "ydt_006_e002", "按钮点分布", "进入相册");
                            Intent intent = new Intent(mContext, CasePictureScanActivity.class);
                            // The scan screen gets the case group id and this match's index.
                            intent.putExtra("id", groupId);
                            intent.putExtra("index", match.getIndex());
                            intent.putExtra("newcase", true);
                            intent.putExtra("wherefrom",1);
                            mContext.startActivity(intent);
                        }
                    });

                }
            }
            // No bottom padding when the next item is a space title or space content
            if (position < mData.size() - 1) {
                int type = mData.get(position + 1).getType();
                if (type == 4097 || type == 4098) {
                    paddingBottom.setVisibility(View.GONE);
                } else {
                    // Any other following type, including 4101 question content, keeps the
                    // padding. The last item also keeps it, as nothing follows.
                    paddingBottom.setVisibility(View.VISIBLE);
                }
            } else {
                paddingBottom.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Adds no bind call of its own: the parent's ButterKnife.bind(this, itemView) works on the
     * runtime class, so tvQuestion is bound as well. nc_detail_item_space_content_q must hold both
     * the parent's ids and tv_space_question.
     */
    static class SpaceContentWithQuestionItemHolder extends SpaceContentItemHolder {
        @BindView(R.id.tv_space_question)
        TextView tvQuestion;

        public SpaceContentWithQuestionItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Context mContext, NewCaseDetailItem item, int position, List<NewCaseDetailItem> mData, String groupId, boolean preview, int with) {
            super.bindData(mContext, item, position, mData, groupId, preview, with);

            // The fixed prefix is joined to the question, so a null question shows the text
            // "null".
            tvQuestion.setText("糖主提问: " + item.getSpaceContent().getQuestion());

        }
    }

    static class HeaderHolder extends BaseHeaderHolder {
        @BindView(R.id.tv_title_case_detail)
        TextView tvTitle;
        @BindView(R.id.tv_autor_case_detial)
        TextView tvAutor;
        @BindView(R.id.uhv_auther)
        UserHeaderView mHeaderView;
        @BindView(R.id.ll_follow_container)
        FollowButtonInToolbar viewFollowContainer;
        @BindView(R.id.tv_follow_status)
        TextView tvFollowStatus;
        @BindView(R.id.iv_follow_status)
        ImageView ivFollowStatus;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    static class MoreContentItem extends BaseContentHolder {
        @BindView(R.id.tv_typename)
        TextView tvTypeName;
        @BindView(R.id.tv_topic)
        TextView tvSubject;
        @BindView(R.id.iv_more_item_pic)
        SimpleDraweeView ivPic;

        public MoreContentItem(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * The whole row takes the click; bindContentViewHolder passes it to
         * mItemRelatedClickListener.
         */
        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    static class MoreContentTitleItem extends BaseContentHolder {
        public MoreContentTitleItem(View v) {
            super(v);
        }
    }

    /**
     * Returns 0 until the header has been bound once; after that it returns the value computed in
     * bindHeaderViewHolder.
     */
    public int getUserInfoHeight() {
        return mUserInfoHegith;
    }
}
