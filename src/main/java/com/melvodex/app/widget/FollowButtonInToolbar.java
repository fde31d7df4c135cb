/*
 * A horizontal toolbar control that shows a follow state with an icon and a label from its own
 * layout. setFollowStatus passes the status and both child views to CommonUtil.setFollowStatus.
 * The exception is "-1", which hides the control and then locks its visibility: the setVisibility
 * override ignores every call while the stored status is "-1".
 */
package com.melvodex.app.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.common.util.CommonUtil;

public class FollowButtonInToolbar extends LinearLayout {

    private ImageView mIvFollowStatus;
    private TextView mTvFollowStatus;

    /**
     * The last status given; null before the first setFollowStatus call.
     */
    private String mStatus;

    public FollowButtonInToolbar(Context context) {
        super(context);
        init(context);
    }

    public FollowButtonInToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowButtonInToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FollowButtonInToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setFollowStatus(String status) {
        if ("-1".equals(status)) {
            /**
             * 状态为 -1 时隐藏，之后 setVisibility 不再生效
             */
            setVisibility(View.INVISIBLE);
            // Stored only after the hide call, because storing "-1" first would make the override
            // drop this very setVisibility.
            mStatus = status;
        } else {
            // Any status other than "-1" ends the lock, so later setVisibility calls take effect
            // again.
            mStatus = status;
            CommonUtil.setFollowStatus(status, this, mIvFollowStatus, mTvFollowStatus);
        }
    }

    private void init(Context context) {
        // Inflates the layout into this view, so the child lookups below find their views.
        inflate(context, R.layout.view_followbutton_in_toolbar,this);
        mIvFollowStatus = (ImageView) findViewById(R.id.iv_follow_status);
        mTvFollowStatus = (TextView) findViewById(R.id.tv_follow_status);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setVisibility(int visibility) {
        // mStatus is null until setFollowStatus runs, so calls made during construction go
        // through.
        if ("-1".equals(mStatus)) {
            return;
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when this view is itself inflated from XML. A view built in
        // code gets these fields from init.
        mIvFollowStatus = (ImageView) findViewById(R.id.iv_follow_status);
        mTvFollowStatus = (TextView) findViewById(R.id.tv_follow_status);
    }
}
