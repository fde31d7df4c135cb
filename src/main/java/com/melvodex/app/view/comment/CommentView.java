/*
 * Renders one case comment: the author's avatar, name, owner label, like state and count, relative
 * time, content, an optional quoted-reply line and an optional quoted image. init picks one of two
 * layouts from the cv_layoutType attribute and inflates it, onFinishInflate looks up the child
 * views, and bindCaseComment then fills them from a CommentCase and wires the clicks. Taps on the
 * row, the quoted line, the quoted image and the like view go to the OnCommentClicListener if one
 * is set, while the avatar and the quoted author's name open user centers directly. Tapping like
 * also changes the like flag and count on the CommentCase itself.
 */
package com.melvodex.app.view.comment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.ZanView;

public class CommentView extends LinearLayout {
    private UserHeaderView mHeaderView;
    private TextView mTvName;
    private TextView mTvOwnerLabel;
    private TextView mTvTime;
    private TextView mTvContent;
    private ZanView mZanView;
    private LinearLayout mLayoutQuoteImg;
    private SimpleDraweeView mIvQuoteImg;
    private TextView mTvFeedbackComment;
    /**
     * This may be null, and each forwarding click handler checks for that before calling it.
     */
    private OnCommentClicListener mListener;

    public void setOnCommentClickListener(OnCommentClicListener listener) {
        mListener = listener;
    }

    /**
     * Every call rebinds all listeners to this comment and position, so a reused view never
     * reports a click for an older comment. Content is drawn in the copy-selected color only when
     * this row is the selected one and showHighLight is false.
     */
    public void bindCaseComment(final CommentCase commment, final int position, int selectedPosition, boolean showHighLight, boolean showQuoteImage) {
        mHeaderView.setHeaderUrl(commment.getUserPic(),commment.getUserRole());
        mTvName.setText(commment.getUserName());
        mTvOwnerLabel.setVisibility(commment.isOwner() ? View.VISIBLE : View.GONE);
        mZanView.setZanInfo(commment.isZan(), String.valueOf(commment.getZanNum()));
        // getCreated holds seconds as a string, so "1500000000" becomes 1500000000000 ms. A
        // non-numeric value makes parseLong throw NumberFormatException.
        long time = Long.parseLong(commment.getCreated()) * 1000;
        mTvTime.setText(Global.dayToNow(time));

        if (position == selectedPosition && !showHighLight) {
            mTvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.copy_selected_color));
        } else {
            mTvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.font_dark_second));
        }
        mTvContent.setText(commment.getContent());

        // The quoted line shows only when the comment quotes an author, and it is hidden otherwise
        // so a reused view clears it.
        if (TextUtils.isEmpty(commment.getQuoteAuthor())) {
            mTvFeedbackComment.setVisibility(GONE);
        } else {
            mTvFeedbackComment.setVisibility(VISIBLE);
            // For example, author "Ann" with quoteIsOwner true and message "hi" gives quoteName
            // "Ann 作者", and the text becomes that name, a full-width colon and "hi".
            String quoteName = commment.isQuoteIsOwner() ? commment.getQuoteAuthor() + " 作者" : commment.getQuoteAuthor();
            String text = String.format("%s：%s", quoteName, commment.getQuoteMessage());
            SpannableString styledText = new SpannableString(text);
            // The first span covers exactly quoteName. It is drawn blue without underline, and
            // tapping it opens the quoted author's user center.
            styledText.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);//去掉下划线
                }

                @Override
                @Instrumented
                public void onClick(View widget) {
                    VdsAgent.onClick(this, widget);
                    IntentUtils.usercenter(getContext(), commment.getQuoteAuthorId(), false);
                }
            }, 0, quoteName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second span starts one character past the name to skip the colon: with quoteName
            // "Ann" and text "Ann：hi", it covers 4 to 6. Its click only reports to VdsAgent.
            styledText.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.comment_feedback_color));
                    ds.setUnderlineText(false);//去掉下划线
                }

                @Override
                @Instrumented
                public void onClick(View widget) {
                    VdsAgent.onClick(this, widget);
                }
            }, quoteName.length() + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvFeedbackComment.setText(styledText);
            // LinkMovementMethod is what lets the ClickableSpans receive taps, and the transparent
            // highlight hides the pressed-span background.
            mTvFeedbackComment.setMovementMethod(LinkMovementMethod.getInstance());
            mTvFeedbackComment.setHighlightColor(Color.TRANSPARENT);

        }

        // The quoted image shows only when showQuoteImage is set, getForMacth is non-empty, no
        // quoted author exists and a size is known. Every other case hides it, so a reused view
        // drops an old image.
        if (showQuoteImage) {
            if (TextUtils.isEmpty(commment.getForMacth())) {
                mLayoutQuoteImg.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(commment.getQuoteAuthor())) {
                    if (commment.getForMacthSize() != null) {
                        mLayoutQuoteImg.setVisibility(VISIBLE);
                        // The view is sized from the image's own width and height before loading,
                        // so it takes its final size before the picture arrives.
                        mIvQuoteImg.setLayoutParams(LayoutParamsUtil.getCommentImageLayoutParam(getContext(), commment.getForMacthSize().getWidth(), commment.getForMacthSize().getHeight()));
                        mIvQuoteImg.setOnClickListener(new OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (mListener != null) {
                                    mListener.onPhotoCommentClick(commment);
                                }
                            }
                        });
                        FrescoUtil.load(getContext(), commment.getForMacthImage(), mIvQuoteImg,true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
                    } else {
                        mLayoutQuoteImg.setVisibility(GONE);
                    }
                } else {
                    mLayoutQuoteImg.setVisibility(GONE);
                }
            }

        } else {
            mLayoutQuoteImg.setVisibility(GONE);
        }

        mHeaderView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IntentUtils.usercenter(getContext(), commment.getUserId(), false);
            }
        });

        setOnClickListener(new OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mListener != null){
                    mListener.onContentCommentClick(mTvContent, commment, position);
                }
            }
        });

        // Taps on the feedback text view go to onFeedbackContentCommentClick with this comment and
        // position.
        mTvFeedbackComment.setOnClickListener(new OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mListener != null){
                    mListener.onFeedbackContentCommentClick(view, commment, position);
                }
            }
        });

        mZanView.setOnClickListener(new OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The like tap is reported as an analytics event before any state changes.
                UmengUtil.onEvent(getContext(),"ydt_017_e001","点赞来源","评论");
                if(mListener != null){
                    // The listener is called before the toggle, so it still sees the like state
                    // from before the tap.
                    mListener.onZanCommentClick(commment,position);
                }
                // The toggle has to come before updateZanNumber, which reads the new flag to
                // decide whether to add or subtract one.
                commment.setZan(!commment.isZan());
                updateZanNumber(commment);
                mZanView.updateZan(commment.isZan(), String.valueOf(commment.getZanNum()));
            }
        });
    }


    /**
     * This runs after isZan is toggled. For example, 5 becomes 6 on liking and 4 on unliking, and
     * a count of 0 stays 0 when unliked. The count is read as an int and stored back as a string.
     */
    private void updateZanNumber(CommentCase commment) {
        int zanCount = commment.getZanNum();
        if(commment.isZan()){
            zanCount ++;
        }else{
            if(zanCount > 0){
                zanCount --;
            }
        }

        commment.setZanNum(String.valueOf(zanCount));
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups use IDs from whichever layout init inflated, so both layouts must contain all of
        // these IDs.
        mLayoutQuoteImg = (LinearLayout) findViewById(R.id.layout_quote_img);
        mIvQuoteImg = (SimpleDraweeView) findViewById(R.id.iv_quote_img);
        mTvFeedbackComment = (TextView) findViewById(R.id.tv_feedbackcontent_case_comment);
        mTvContent = (TextView) findViewById(R.id.tv_content_case_comment);
        mTvTime = (TextView) findViewById(R.id.tv_time_case_comment);
        mZanView = (ZanView) findViewById(R.id.zanview);
        mHeaderView = (UserHeaderView) findViewById(R.id.iv_header_case_comment);
        mTvName = (TextView) findViewById(R.id.tv_name_case_comment);
        mTvOwnerLabel = (TextView) findViewById(R.id.tv_owner_label);
    }

    public CommentView(Context context) {
        this(context, null);
        // Built in code rather than from XML, the view gets no onFinishInflate from the framework,
        // so this constructor calls it to fill the fields.
        onFinishInflate();
    }

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    /**
     * These are the values of the cv_layoutType styleable attribute that init compares against.
     */
    private static final int LAYOUT_TYPE_IN_DETAIL = 1;
    private static final int LAYOUT_TYPE_NORML = 2;

    private void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommentView, defStyleAttr, 0);
        // Falls back to the normal layout when the attribute is unset. The array is recycled right
        // after, so it must not be read later.
        int layoutType = a.getInt(R.styleable.CommentView_cv_layoutType, LAYOUT_TYPE_NORML);
        a.recycle();

        // Only value 1 selects the in-detail layout; 2, the default, and any other value select
        // the normal layout.
        int layoutId = (layoutType == LAYOUT_TYPE_IN_DETAIL) ? R.layout.commentview_in_detail : R.layout.commentview;
        inflate(getContext(), layoutId, this);
        setOrientation(LinearLayout.VERTICAL);
    }

}
