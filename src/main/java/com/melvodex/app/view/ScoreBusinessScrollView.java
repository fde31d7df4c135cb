/*
 * Displays a horizontally scrolling row of reward entries, each a third of the screen wide, with a
 * round avatar, a name and a score. notifyData copies the given list and rebuilds every entry
 * inside the first child, which must be a LinearLayout supplied by the layout. The touch handling
 * records where a press began and swallows drag moves that would push past either end of the
 * scroll range. Tapping an entry opens the sender's user center or their shop, depending on the
 * reward's shop fields.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.entity.Reward;

import java.util.ArrayList;
import java.util.List;

public class ScoreBusinessScrollView extends HorizontalScrollView {
    private List<Reward> mData;
    private int mItemViewWidth;
    private LinearLayout.LayoutParams mItemViewLayoutParams;
    private LayoutInflater mInflater;
    private float mDownX;
    private int mTouchSlop;// 系统认为的最小滚动距离

    public ScoreBusinessScrollView(Context context) {
        super(context);
        init(context);
    }

    public ScoreBusinessScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreBusinessScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScoreBusinessScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Example: a 1080-pixel-wide display gives 360-pixel items, so three fit on screen at
        // once.
        mItemViewWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
        mInflater = LayoutInflater.from(context);
        // One LayoutParams instance is reused for every item that notifyData adds.
        mItemViewLayoutParams = new LinearLayout.LayoutParams(mItemViewWidth, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A press that lands on an item may never reach onTouchEvent as ACTION_DOWN, so the start
        // point is also recorded here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        float x = 0;
        boolean intercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:// 当手指拖动值大于mTouchSlop值时，会随着滚动
                float moveX = ev.getX();
                // x is positive when the finger moved left and zero or negative when it moved
                // right; a press at 300 and a move to 250 gives 50, so intercept is false. Only
                // ACTION_MOVE sets x, so down, up and cancel always fall through to super.
                x = mDownX - moveX;
                intercept = x <= 0;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }

        try {
            // The right end is reached when scrollX equals the content's right edge minus the
            // view's width; for example, 1200-pixel content in a 1080-pixel view ends at 120. A
            // missing first child throws here and is caught, so only the left-end check runs.
            if (getScrollX() == (getChildAt(0).getRight() - getMeasuredWidth()) && !intercept && Math.abs(x) > mTouchSlop) {
                // at the right end: consume further swipes to the left
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getScrollX() == 0 && intercept && Math.abs(x) > mTouchSlop) {
            // at the left end: consume further swipes to the right
            return true;
        }

        return super.onTouchEvent(ev);
    }

    public void notifyData(List<Reward> list) {
        // A null list leaves the current items in place, while an empty list clears them all.
        if (list == null) return;
        if (mData != null) {
            mData.clear();
        } else {
            mData = new ArrayList<>();
        }
        // mData is a private copy, so later changes to the caller's list do not affect the shown
        // items until notifyData is called again.
        mData.addAll(list);

        ((LinearLayout) getChildAt(0)).removeAllViews();

        for (Reward reward : mData) {
            ((LinearLayout) getChildAt(0)).addView(createRewardUserView(reward), mItemViewLayoutParams);
        }
    }


    private View createRewardUserView(final Reward reward) {
        // Passing this view with attachToRoot false gives the item root its layout params without
        // adding it; notifyData adds it afterwards.
        LinearLayout mLayout = (LinearLayout) mInflater.inflate(R.layout.reward_user_item, this, false);
        TextView mTvName = (TextView) mLayout.findViewById(R.id.tv_name);
        TextView mTvReward = (TextView) mLayout.findViewById(R.id.tv_reward);
        RoundHeaderView mIvHeadLogo = (RoundHeaderView) mLayout.findViewById(R.id.ic_logo);

        mIvHeadLogo.setHeaderUrl(reward.getPic(), reward.getUserRole());
        mTvName.setText(reward.getTureName());
        mTvReward.setText("+" + reward.getTotalScore());
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Routing: a VipShop of "0" always opens the sender's user center; otherwise a
                // ShopLevel of "2" leads to the shop, and every other case falls back to the user
                // center.
                if ("0".equals(reward.getVipShop())) {
                    IntentUtils.usercenter(getContext(), reward.getSenderId(), false);
                } else if ("2".equals(reward.getShopLevel())) {
                    // Shop types "1" and "2" open through BuyUtil.goShop, which needs an Activity;
                    // with any other context the shop URL is opened as a link instead.
                    if ("1".equals(reward.getShopType()) || "2".equals(reward.getShopType())) {
                        if (getContext() instanceof Activity) {
                            BuyUtil.goShop(((Activity) getContext()), reward.getShopUrl(), reward.getRemoteShopId());
                        } else {
                            IntentUtils.link(getContext(), reward.getShopUrl());
                        }
                    } else {
                        // Other shop types open the shop URL when there is one, and the user
                        // center when it is null or empty.
                        if (!TextUtils.isEmpty(reward.getShopUrl())) {
                            IntentUtils.link(getContext(), reward.getShopUrl());
                        } else {
                            IntentUtils.usercenter(getContext(), reward.getSenderId(), false);
                        }
                    }
                } else {
                    IntentUtils.usercenter(getContext(), reward.getSenderId(), false);
                }
            }
        });
        return mLayout;
    }
}
