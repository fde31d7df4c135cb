/*
 * Binds one topic answer model into a vertical row inflated from topic_answer_view. The row shows
 * an avatar, name, relative time, owner label, expandable body, an optional quoted reply, and a
 * bottom panel of zan, reply, share and favourite controls. A caller sets the zan icons and the
 * click listener, then calls bindCaseComment for each model. Every click handler is rebuilt on
 * each full bind and captures that bind's model and position, so a reused row reports the answer
 * it currently shows. Zan taps change the model itself and redraw the count here, while reply,
 * share, favourite and body taps are only forwarded to the listener.
 */
package com.melvodex.app.view.comment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.topics.entity.TopicAnswer;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.ZanWithTipView;
import com.melvodex.app.view.common.IconTextTipView;
import com.melvodex.app.view.expandable.YDTExpandableTextView;

public class TopicAnswerView extends LinearLayout {
    private LinearLayout mLayoutQuoteImg;
    private ImageView mIvQuoteImg;
    private TextView mTvFeedbackComment;
    private YDTExpandableTextView mTvContent;
    private UserHeaderView mHeaderView;
    private TextView mTvName;
    private TextView mTvOwnerLabel;
    private TextView mTvTime;
    private ZanWithTipView mZanView;
    private IconTextTipView mDiscussView;
    private IconTextTipView mShareView;
    private IconTextTipView mFavView;
    /**
     * Drawable resource ids for the zan control. Both stay 0 until setZanIcons is called, and 0
     * makes bindCaseComment leave the zan view's icons as they are.
     */
    private int mZanNormalIcon;
    private int mZanSelectedIcon;
    private TopicAnswer mTopicAnswer;
    /**
     * May stay null. Every handler checks it before forwarding, so taps without a listener only
     * run their local effects; a zan tap still flips the model and its count.
     */
    private OnCommentClicListener mListener;

    public void setOnCommentClickListener(OnCommentClicListener listener) {
        mListener = listener;
    }

    public void setZanIcons(int zanNormal, int zanSelected) {
        mZanNormalIcon = zanNormal;
        mZanSelectedIcon = zanSelected;
    }

    /**
     * With favitesOnly true, only the favourite icon and count are redrawn. Header, body, quote
     * and all click handlers keep what the previous full bind set, so this mode relies on the row
     * having been fully bound once.
     */
    public void bindCaseComment(final TopicAnswer commment, final int position, int selectedPosition, boolean isSelected, boolean favitesOnly) {
        mTopicAnswer = commment;
        if (favitesOnly) {
            mFavView.setIconAndText(commment.isLike() ? R.drawable.ic_follow_faved : R.drawable.ic_follow_fav, String.valueOf(commment.getLikeNum()));
        } else {
            mHeaderView.setHeaderUrl(commment.getUserPic(), commment.getUserRole());
            mTvName.setText(commment.getUserName());
            // Created is read as epoch seconds and scaled to milliseconds, e.g. "1500000000"
            // becomes 1500000000000. When it is empty or fails to parse, the time text is left
            // empty.
            mTvTime.setText("");
            if (!TextUtils.isEmpty(commment.getCreated())) {
                try {
                    mTvTime.setText(Global.dayToNow(Long.parseLong(commment.getCreated()) * 1000L));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mTvOwnerLabel.setVisibility(commment.isOwner() ? VISIBLE : GONE);

            if (mZanNormalIcon != 0) {
                mZanView.setIconRes(mZanNormalIcon, mZanSelectedIcon);
            }

            mTvContent.bindData(commment, position);

            // An empty quote author means no quote line at all, even if a quoted message is
            // present.
            if (TextUtils.isEmpty(commment.getQuoteAuthor())) {
                mTvFeedbackComment.setVisibility(GONE);
            } else {
                mTvFeedbackComment.setVisibility(VISIBLE);
                // The quote line is "name: message", with a fixed suffix after the name when the
                // quoted author is the owner; for example, author A quoting "ok" gives "A: ok".
                // The result goes through Html.fromHtml, so markup in the author or message is
                // rendered instead of shown literally.
                String quoteName = commment.isQuoteIsOwner() ? commment.getQuoteAuthor() + " 作者" : commment.getQuoteAuthor();
                String quote = (position == selectedPosition && isSelected) ? String.format("%s: %s", quoteName, commment.getQuoteMessage())
                        : String.format("%s: %s", quoteName, commment.getQuoteMessage());
                mTvFeedbackComment.setText(Html.fromHtml(quote));
            }
            // The quote image container is hidden on every full bind; nothing in this class fills
            // mIvQuoteImg.
            mLayoutQuoteImg.setVisibility(GONE);

            // An avatar tap opens the user centre for the answer's author directly, without going
            // through mListener.
            mHeaderView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Each handler first reports the click to the GrowingIO agent and then does
                    // its own work.
                    VdsAgent.onClick(this, v);
                    IntentUtils.usercenter(getContext(), commment.getUserId(), false);
                }
            });

            // A tap anywhere else on the row passes the body view, the model and the position to
            // the listener.
            setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mListener != null) {
                        mListener.onContentCommentClick(mTvContent, commment, position);
                    }
                }
            });
            // The interaction panel is set up last, and only on the full-bind path.
            initInteractionPanel(commment , position);
        }
    }

    /**
     * Draws the four bottom controls from the model and wires their taps. Only the zan tap changes
     * state here; the other three just forward to mListener.
     */
    private void initInteractionPanel( final TopicAnswer model , final int position) {
        // zan view
        mZanView.setZanInfo(model.isZan(), String.valueOf(model.getZanNum()));
        mZanView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The analytics event is logged on every zan tap, before the listener runs and
                // before the model is toggled.
                UmengUtil.onEvent(getContext(), "ydt_017_e001", "点赞来源", "评论");
                // The listener is called before the flip, so it sees the zan state and count as
                // they were before this tap.
                if (mListener != null) {
                    mListener.onZanCommentClick(model, position);
                }
                // Flip first, then recount, because updateZanNumber reads the new isZan to decide
                // the direction. Example: count 5 and not zanned becomes zanned with 6; tapping
                // again gives 5.
                model.setZan(!model.isZan());
                updateZanNumber(model);
                mZanView.updateZan(model.isZan(), String.valueOf(model.getZanNum()));
            }
        });

        // share view
        mShareView.setIconAndText(R.drawable.ic_follow_share,  null);
        // The share control shows only its icon, since a null tip hides the text. A tap hands the
        // model's share info and the position to the listener.
        mShareView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onShareCommentClick(model.getShareInfo(),position);
                }
            }
        });

        // discuss view
        mDiscussView.setIconAndText(R.drawable.ic_follow_comment, String.valueOf(model.getReplyNum()));
        // Reply and favourite counts are passed as strings, so a count of 0 hides the number
        // because IconTextTipView treats "0" as no tip.
        mDiscussView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onFeedbackContentCommentClick(v,model, position);
                }
            }
        });

        // fav view
        mFavView.setIconAndText(model.isLike() ? R.drawable.ic_follow_faved : R.drawable.ic_follow_fav, String.valueOf(model.getLikeNum()));
        // The favourite tap only forwards. Its icon and count change only on a later bind, such as
        // the favitesOnly path.
        mFavView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onFavCommentClick(v, model,position);
                }
            }
        });
    }

    /**
     * Sets the stored count to match isZan, which the caller must already have flipped.
     * Decrementing stops at 0, so unzanning with a count of 0 keeps 0. The count is written back
     * as a string.
     */
    private void updateZanNumber(CommentCase cc) {
        int currentZanNum = cc.getZanNum();
        if (cc.isZan()) {
            currentZanNum++;
        } else {
            if (currentZanNum > 0)
                currentZanNum--;
        }
        cc.setZanNum(String.valueOf(currentZanNum));
    }
    /**
     * onFinishInflate runs only when this view is inflated from XML; the context constructor calls
     * it for a view built in code.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLayoutQuoteImg = (LinearLayout) findViewById(R.id.layout_quote_img);
        mIvQuoteImg = (ImageView) findViewById(R.id.iv_quote_img);
        mTvFeedbackComment = (TextView) findViewById(R.id.tv_feedbackcontent_case_comment);
        mTvContent = (YDTExpandableTextView) findViewById(R.id.expand_text_view);
        mHeaderView = (UserHeaderView) findViewById(R.id.iv_header_case_comment);
        mTvName = (TextView) findViewById(R.id.tv_name_case_comment);
        mTvOwnerLabel = (TextView) findViewById(R.id.tv_owner_label);
        mTvTime = (TextView) findViewById(R.id.tv_time_case_comment);
        mZanView = (ZanWithTipView ) findViewById(R.id.zanview);
        mDiscussView = (IconTextTipView) findViewById(R.id.discuss_view);
        mShareView = (IconTextTipView) findViewById(R.id.share_view);
        mFavView = (IconTextTipView) findViewById(R.id.fav_view);
    }

    /**
     * The chain ends in the three-argument constructor, so the layout is already inflated when the
     * lookups run.
     */
    public TopicAnswerView(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public TopicAnswerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The XML path and the code path both pass through here and inflate the layout in init. For
     * XML, the fields are filled afterwards when the framework calls onFinishInflate.
     */
    public TopicAnswerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopicAnswerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // The layout is inflated with this view as its attached root, so its views become children
        // of this LinearLayout.
        inflate(getContext(), R.layout.topic_answer_view, this);
        setOrientation(LinearLayout.VERTICAL);
    }
}
