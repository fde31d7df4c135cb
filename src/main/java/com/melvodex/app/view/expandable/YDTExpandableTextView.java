/*
 * Shows a topic answer as text that collapses to three lines with an expand/collapse toggle under
 * it, plus up to nine attachment thumbnails in three rows of three. bindData stores the answer,
 * counts its attachments and sets the line limit. setText then uses an estimated line count to
 * decide whether the toggle is needed, and showImages fills the picture grid. The expanded flag,
 * collapsed height and line limit are kept on the TopicAnswer itself, so binding the same answer
 * again restores what the user last saw. Views are bound in onFinishInflate, so bindData and
 * toggle clicks need the inflated layout.
 */
package com.melvodex.app.view.expandable;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.imp.PictureClickListenerImp;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.topics.entity.TopicAnserAttachMent;
import com.melvodex.app.topics.entity.TopicAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装一个可展开的TextView
 * <p>
 * 1.首先一个是TextView
 * TextView_content
 * <p>
 * 2.在TextView的底部放置一个可以展开的类TextView的View_toggle
 * <p>
 * 3.系统实现Expand功能
 * 4.展开的时候修改toggle的文字为“收起”
 * 答案使用这个控件
 */

public class YDTExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Custom text view that does the line-limited display; this class only feeds it the line limit
     * and collapsed height and tells it to expand or collapse.
     */
    @BindView(R.id.tv_content_answer)
    ExpandableTextView mTvContent;
    @BindView(R.id.tv_toggle)
    //展开控制符
            TextView mViewToggle;


    //bg  图片区域
    @BindViews({R.id.ll_lineone_picture_container, R.id.ll_linetwo_picture_container, R.id.ll_linethree_picture_container})
    List<LinearLayout> mLinesPicturenContainer;


    //照片区域
    @BindViews({R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7, R.id.iv_8, R.id.iv_9})
    List<SimpleDraweeView> mImageViews;

    //整个图片区域
    @BindView(R.id.ll_picture_all_container)
    LinearLayout mLlAllPictureContainer;


    //7dp 的值
    private int mPadding7dp = PixelUtil.dpToPx(7);
    /**
     * Line limit while collapsed; bindData always applies it, and setMaxLines also records it on
     * the answer so closePanel can return to it.
     */
    private static final int MAX_ALLOW_LINE_COUNT = 3;
    /**
     * Limit read by setText; it starts unbounded, becomes 3 in bindData and goes back to
     * Integer.MAX_VALUE in expandPanel.
     */
    private int mMaxLines = Integer.MAX_VALUE;//允许显示的最大行数
    private TopicAnswer mAnswer;
    /**
     * Taken lazily from mTvContent in getTextLength, so measured widths use the same text size and
     * typeface as the shown text.
     */
    private Paint mPaint;
    /**
     * Attachment count of the current answer (0 for a null or empty list); showImages uses it to
     * pick which thumbnails and rows appear.
     */
    private int mImageCount = 0;


    public YDTExpandableTextView(Context context) {
        super(context);
        init();
    }

    public YDTExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YDTExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public YDTExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Writes to mAnswer as well, so mAnswer must already be set, which bindData does before
     * calling it.
     */
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        mAnswer.setLineNumber(maxLines);
    }

    /**
     * 加载数据
     * 图片的显示
     *
     * @param answer
     */
    public void bindData(TopicAnswer answer, int position) {
        mAnswer = answer;
        List<TopicAnserAttachMent> list = mAnswer.getAttachments();
        if (null == list || list.size() == 0) {
            mImageCount = 0;
        } else {
            mImageCount = list.size();
        }
        // The limit is reset to three on every bind, so whether the text shows expanded depends
        // only on the answer's stored flag.
        setMaxLines(MAX_ALLOW_LINE_COUNT);

        setText(mAnswer.getContent(), position);

        showImages();
    }


    private void showImages() {


        System.currentTimeMillis();

        List<TopicAnserAttachMent> list = mAnswer.getAttachments();

        // With no attachments the whole picture area is GONE and the rows are left as they were.
        if (null == list || list.size() == 0) {
            mLlAllPictureContainer.setVisibility(GONE);
        } else {
            mLlAllPictureContainer.setVisibility(VISIBLE);
            //把其他所有的都隐藏掉先
            mLinesPicturenContainer.get(0).setVisibility(VISIBLE);
            mLinesPicturenContainer.get(1).setVisibility(GONE);
            mLinesPicturenContainer.get(2).setVisibility(GONE);

            // Full-size URLs of every attachment, handed to each thumbnail's click listener along
            // with its index, while the thumbnail itself loads getThumbnail.
            List<String> imageUrlList = new ArrayList<>();
            imageUrlList.clear();
            for (TopicAnserAttachMent attachment : list) {
                imageUrlList.add(attachment.getImage());
            }
            // Loops over the nine views, not the attachments. With 4 attachments, views 0–3 load
            // and 4–8 become INVISIBLE, which keeps their space so the shown thumbnails stay in
            // fixed grid cells; attachments past the ninth are never shown.
            for (int i = 0; i < mImageViews.size(); i++) {
                if (i < mImageCount) {
                    mImageViews.get(i).setVisibility(VISIBLE);
                    FrescoUtil.load(getContext(), list.get(i).getThumbnail(), mImageViews.get(i), true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
                    mImageViews.get(i).setOnClickListener(new PictureClickListenerImp(i, imageUrlList));
                } else {
                    mImageViews.get(i).setVisibility(INVISIBLE);
                }
            }


            // Rows follow groups of three: 1–3 images show row one only, 4–6 add row two, 7 or
            // more show all three. For example, 5 images make row two visible and leave row three
            // GONE.
            if (mImageCount > 3 && mImageCount <= 6) {
                mLinesPicturenContainer.get(1).setVisibility(VISIBLE);
            } else if (mImageCount > 6) {
                mLinesPicturenContainer.get(1).setVisibility(VISIBLE);
                mLinesPicturenContainer.get(2).setVisibility(VISIBLE);
            }

        }
    }

    /**
     * While collapsed, the toggle is shown with the expand label only when the estimated lines
     * exceed mMaxLines. The text view gets that limit and a collapsed height of 0. For example, 5
     * estimated lines against a limit of 3 show the toggle; 3 lines hide it.
     */
    private void setText(String content, int pos) {
        //没有展开的状态
        if (!mAnswer.isExpanded()) {
            if (getActuallyLines(content) <= mMaxLines) {//高度在允许显示的范围内
                //隐藏控制符
                mViewToggle.setVisibility(GONE);
                mAnswer.setExpanded(false);
            } else {//高度超出允许显示的范围
                //显示控制符，隐藏多出的部分
                mViewToggle.setVisibility(VISIBLE);
                mViewToggle.setText(R.string.comment_content_expand_true);
                mAnswer.setExpanded(false);
            }
            mTvContent.setTheMaxLine(mMaxLines);
            mTvContent.setCollapsedHeight(0);
            mTvContent.setText(content);
        } else {
            //已经展开了
            mTvContent.setTheMaxLine(Integer.MAX_VALUE);
            mTvContent.setText(content);

            //显示控制符，隐藏多出的部分
            mViewToggle.setVisibility(VISIBLE);
            // An expanded answer always keeps the toggle, now with the collapse label, whatever
            // its length.
            mViewToggle.setText(R.string.comment_content_expand_false);
            mAnswer.setExpanded(true);
        }
        // When the toggle is visible, the 7dp bottom gap moves from the text to the toggle, which
        // also gets 7dp top and 14dp right padding, so the gap sits under whichever view is last.
        if (mViewToggle.getVisibility() == VISIBLE) {
            mTvContent.setPadding(0, 0, 0, 0);
            mViewToggle.setPadding(0, mPadding7dp, mPadding7dp * 2, mPadding7dp);
        } else {
            mTvContent.setPadding(0, 0, 0, mPadding7dp);
        }
    }


    private void init() {
        // Only the orientation is set here; the child views are bound later, in onFinishInflate.
        setOrientation(VERTICAL);


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // ButterKnife fills the @BindView fields here; until then mViewToggle and the other views
        // are null.
        ButterKnife.bind(this);
        mViewToggle.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Chooses the action from the answer's stored flag, so a click acts on the state that
        // bindData restored.
        if (!mAnswer.isExpanded()) {

            expandPanel();
        } else {
            closePanel();
        }
    }


    /**
     * 展开
     */

    public void expandPanel() {

        // A hidden toggle means the text fit within the limit, so there is nothing to expand.
        if (mViewToggle.getVisibility() == GONE) {
            return;
        }
        mViewToggle.setText(R.string.comment_content_expand_false);
        //直接展开
        mMaxLines = Integer.MAX_VALUE;

        // The collapsed height is measured only once, from the text view's height before it
        // expands, and is kept on the answer; every later collapse reuses it.
        if (mAnswer.getCollapsedHeight() == 0)
            mAnswer.setCollapsedHeight(mTvContent.getHeight());

        mTvContent.setCollapsedHeight(mAnswer.getCollapsedHeight());
        //把命令坚持状态告诉TextView
        mTvContent.setExpanded(mAnswer.isExpanded());
        // The text view receives the flag from before the toggle (still false) before expand()
        // runs; only after that is the answer marked expanded.
        mTvContent.expand();
        //记录状态
        mAnswer.setExpanded(true);
    }

    /**
     * 收起
     */

    public void closePanel() {

        if (mViewToggle.getVisibility() == GONE) {
            return;
        }
        mViewToggle.setText(R.string.comment_content_expand_true);
        // Collapses back to the line count recorded on the answer by setMaxLines (3 after
        // bindData), not to mMaxLines, which expandPanel left at Integer.MAX_VALUE.
        mTvContent.changeMaxLine(mAnswer.getLineNumber());
        mTvContent.setCollapsedHeight(mAnswer.getCollapsedHeight());
        //把命令坚持状态告诉TextView
        mTvContent.setExpanded(mAnswer.isExpanded());
        mTvContent.collapse();
        //记录状态
        mAnswer.setExpanded(false);
    }


    /**
     * 获取文字长度
     *
     * @param text
     * @return
     */
    private int getTextLength(String text) {
        Rect bounds = new Rect();
        if (mPaint == null) {
            mPaint = mTvContent.getPaint();
        }
        // Measures the whole string as one run of pixels; newline characters are not treated as
        // line breaks here.
        mPaint.getTextBounds(text, 0, text.length(), bounds);
        //返回其宽度
        return bounds.width();
    }

    /**
     * 通过计算得到TextView实际的行数
     *
     * @param text
     * @return
     */
    private int getActuallyLines(String text) {
        // Estimated line count: total text width divided by the available width, rounded up, plus
        // one line per "\n". For example, 2500px over 1000px gives 2 with a remainder, so 3, and
        // one newline makes it 4. split drops trailing empty pieces, so a trailing "\n" adds
        // nothing.
        String[] lines = text.split("\n");
        //含有'\n'的行数
        int extra = (lines.length > 0) ? (lines.length - 1) : 0;
        int allWidth = getTextViewWidth();

        int lineWidth = getTextLength(text);
        int line = 0;
        if (lineWidth % allWidth == 0) {
            line = (lineWidth / allWidth) + extra;
        } else {
            line = (lineWidth / allWidth) + 1 + extra;
        }

        return line;
    }

    //TextView的可用宽度：屏幕宽度减去左右各18dp的边距
    private int getTextViewWidth() {
        // Uses the screen width minus 18dp on each side instead of the view's measured width, so a
        // value exists even before layout.
        int screenWidth = Global.getScreenSize(getContext())[0];
        int textViewWidth = screenWidth - PixelUtil.dip2px(getContext(), 18) * 2;
        return textViewWidth;
    }
}
