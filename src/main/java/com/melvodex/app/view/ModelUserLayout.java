/*
 * Builds one user card per user, each with an avatar, name, gender icon and follow button.
 * setupUsers copies the list, discards the old cards and inflates one fixed-width card per user.
 * Tapping an avatar opens that user's centre. Tapping the follow button posts a FollowChangeEvent
 * on the default EventBus for subscribers to handle. Every card's event carries the parent
 * position given to setupUsers.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.event.FollowChangeEvent;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.entity.followflow.ModelUser;
import com.melvodex.app.widget.FollowButtonInToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelUserLayout extends LinearLayout {

    private LayoutInflater mLayoutInflater;
    /**
     * Reused across calls: cleared rather than replaced, it holds a copy of the last list passed
     * to setupUsers.
     */
    private List<ModelUser> mData;
    /**
     * Card width in pixels, recomputed from 108dp on each setupUsers call.
     */
    private int mWidth = 0;
    /**
     * Read when a follow button is tapped, so events carry the value from the latest setupUsers
     * call.
     */
    private int mParentPosition;

    public ModelUserLayout(Context context) {
        super(context);
    }

    public ModelUserLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelUserLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ModelUserLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * data must be non-null, since addAll throws on null; an empty list leaves the layout with no
     * children. Every call rebuilds all cards from scratch.
     */
    public void setupUsers(List<ModelUser> data, int parentPosition) {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }

        mWidth = PixelUtil.dip2px(getContext(), 108);
        mParentPosition = parentPosition;

        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(getContext());
        }

        mData.addAll(data);

        removeAllViews();

        for (int i = 0; i < mData.size(); i++) {
            // Every card but the last gets a 7dp right margin; with three users the margins are 7,
            // 7 and 0 dp, so no gap trails the final card.
            int end = 0;
            if (i < mData.size() - 1) {
                end = PixelUtil.dip2px(getContext(), 7);
            }
            View itemView = createChildView(mData.get(i), i, end);
            addView(itemView);
        }

    }

    private View createChildView(final ModelUser user, final int position, int end) {
        // Inflated with this as parent but not attached, so setupUsers decides when to add it; its
        // layout params are replaced below.
        LinearLayout childView = (LinearLayout) mLayoutInflater.inflate(R.layout.modeluser_view, this, false);
        UserHeaderView ivHeader = (UserHeaderView) childView.findViewById(R.id.iv_userheader);
        ivHeader.setHeaderUrl(user.getUserPic(), user.getUserRole());
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 跳转到个人中心
                IntentUtils.usercenter(getContext(), user.getUserId(), false);
            }
        });
        TextView tvName = (TextView) childView.findViewById(R.id.tv_name);
        tvName.setText(user.getUserName());
        ImageView ivGender = (ImageView) childView.findViewById(R.id.iv_gender);
        // Sex "0" picks the female icon; any other value, null included, picks the male one.
        ivGender.setImageResource(
                "0".equals(user.getSex()) ? R.drawable.ic_gender_female_style2 : R.drawable.ic_gender_male_style2);
        FollowButtonInToolbar llFollow = (FollowButtonInToolbar) childView.findViewById(R.id.ll_follow_status_container);
        llFollow.setFollowStatus(user.getFollowStatus());
        llFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Sends the follow status the user object holds at tap time; this view leaves the
                // button unchanged and the change to whoever receives the event.
                EventBus.getDefault().post(new FollowChangeEvent(mParentPosition, position,
                        user.getFollowStatus(), user.getUserId()));
            }
        });


        // Fixed 108dp width, height fitted to content, and the right margin chosen by setupUsers.
        LayoutParams layoutParams = new LayoutParams(mWidth, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = end;
        childView.setLayoutParams(layoutParams);
        return childView;
    }
}
