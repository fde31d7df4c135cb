/*
 * Shows a horizontally scrolling row of user cards, each with avatar, name, gender icon and follow
 * button. notifyData copies the list and rebuilds every card inside the LinearLayout that must be
 * this view's first child. Avatar taps go to an OnUserItemClickListener, and follow taps are
 * posted as SearchFollowEvents on the default EventBus with the row's parent position. Touch
 * handling consumes drags that push past either end instead of passing them to the scroll view.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.event.SearchFollowEvent;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.entity.SearchUser;
import com.melvodex.app.widget.FollowButtonInToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserScrollInRvView extends HorizontalScrollView {
    /**
     * Fixed card width, 108 dp converted to pixels in init.
     */
    private int mWidth = 0;

    private LayoutInflater mInflater;
    private OnUserItemClickListener mListener;
    private List<SearchUser> mData;

    /**
     * Minimum drag distance in pixels before a move at either end is consumed.
     */
    private int mTouchSlop;
    private float mDownX;

    /**
     * Read when a follow button is clicked, so events carry the position from the latest
     * notifyData.
     */
    private int mParentPosition;

    public UserScrollInRvView(Context context) {
        super(context);
        init(context);
    }

    public UserScrollInRvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserScrollInRvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserScrollInRvView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setOnUserItemClickListener(OnUserItemClickListener listener) {
        mListener = listener;
    }

    private void init(Context context) {
        mWidth = PixelUtil.dip2px(getContext(), 108);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down on a child never reaches onTouchEvent, so the start of the gesture is recorded here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // offsetX is positive when the finger has moved left of the down point; it stays 0 for
        // every action but MOVE, so those never pass the slop checks below.
        float offsetX = 0;
        boolean isPullRight = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                offsetX = mDownX - ev.getX();
                // A move of zero also counts as pulling right.
                isPullRight = offsetX <= 0;
                break;
        }
        try {
            // 当拉到最右边没有更多数据
            if (this.getScrollX() == (this.getChildAt(0).getRight() - this
                    .getMeasuredWidth())
                    && !isPullRight && Math.abs(offsetX) > mTouchSlop) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 当拉取最左边无数据
        if (this.getScrollX() == 0 && isPullRight && Math.abs(offsetX) > mTouchSlop) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void notifyData(List<SearchUser> users, int parentPosition) {
        // A null list is ignored and the current cards stay; an empty list clears them.
        if (users == null) {
            return;
        }
        mParentPosition = parentPosition;
        if (mData != null) {
            mData.clear();
        } else {
            mData = new ArrayList<>();
        }
        mData.addAll(users);
        // 清空重新添加
        ((LinearLayout) this.getChildAt(0)).removeAllViews();
        // Cards are spaced 7 dp apart with no margin after the last: three users get 7, 7 and 0
        // dp.
        for (int i = 0; i < mData.size(); i++) {
            int rightMargin;
            if (i < mData.size() - 1) {
                rightMargin = PixelUtil.dip2px(getContext(), 7);
            } else {
                rightMargin = 0;
            }
            View childView = createChildView(mData.get(i), i, rightMargin);
            ((LinearLayout) this.getChildAt(0)).addView(childView);
        }
    }

    private View createChildView(final SearchUser user, final int cellIndex, int rightMargin) {
        // Inflated against this view for its params but not attached; the params are replaced
        // below.
        LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.modeluser_view, this,  false);

        UserHeaderView ivHeader = (UserHeaderView) view.findViewById(R.id.iv_userheader);
        ivHeader.setHeaderUrl(user.getAvatar(), user.getUserRole());

        ivHeader.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onUserItemClick(user);
                }
            }
        });

        TextView tvUser = (TextView) view.findViewById(R.id.tv_name);
        tvUser.setText(user.getName());

        ImageView ivGender = ((ImageView) view.findViewById(R.id.iv_gender));
        // Only "0" shows the female icon; any other value, null included, shows the male one.
        ivGender.setImageResource("0".equals(user.getSex()) ? R.drawable.ic_gender_female : R.drawable.ic_gender_male);
        // Follow Status Container
        FollowButtonInToolbar statusContainer = (FollowButtonInToolbar) view.findViewById(R.id.ll_follow_status_container);
        statusContainer.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Follow status and data are read from user at click time, together with this
                // card's index and mParentPosition.
                EventBus.getDefault().post(new SearchFollowEvent(mParentPosition, cellIndex
                        , user.getFollowStatus(), user.getData()));
            }
        });
        statusContainer.setFollowStatus(user.getFollowStatus());

        // Every card is mWidth wide and as tall as its content.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).rightMargin = rightMargin;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Receives the user whose avatar was tapped.
     */
    public interface OnUserItemClickListener {
        void onUserItemClick(SearchUser user);
    }
}
