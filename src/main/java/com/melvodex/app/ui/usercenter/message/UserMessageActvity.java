package com.melvodex.app.ui.usercenter.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.UserMessageVPAdapter;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.event.UnReadMsgChangeEvent;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.UnReadMessageCountResponse;
import com.melvodex.app.net.response.data.UnRendMessageCountData;
import com.melvodex.app.ui.usercenter.UserNotifyFragment;
import com.melvodex.app.widget.tablayout.AppTabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserMessageActvity extends FrameActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_message)
    ViewPager mViewPager;
    @BindView(R.id.tab_user_message)
    AppTabLayout mTabLayout;
    private UserMessageVPAdapter mAdapter;
    private UserMessageCollectionFragment mMessageCollectionFragment;
    private UserNotifyFragment mNotificationFragment;
    private int mRequestResult = RESULT_OK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isLogin()) {
            finish();
            return;
        }
        StyleUtil.immersionWindow(getWindow(), false);
        setAppTitle("");
        initView();
    }


    private void initView() {
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.tab_font_color_normal), ContextCompat.getColor(this, R.color.tab_font_color_selected));
        mTabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_height));
        mTabLayout.setSelectedTabIndicatorWidth(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_width));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tab_indicator_color));
        mViewPager.setOffscreenPageLimit(2);

        List<Fragment> fragments = new ArrayList<>();
        UnRendMessageCountData messageCountData = (UnRendMessageCountData) getIntent().getSerializableExtra("msg_count");
        mMessageCollectionFragment = UserMessageCollectionFragment.newInstance(messageCountData);
        mNotificationFragment = UserNotifyFragment.newInstance();
        fragments.add(mMessageCollectionFragment);
        fragments.add(mNotificationFragment);


        mAdapter = new UserMessageVPAdapter(getSupportFragmentManager(), this, fragments, getResources().getStringArray(R.array.user_message));
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        boolean[] tabStates = getUnReadedTabState(messageCountData);
        for (int i = 0, count = mTabLayout.getTabCount(); i < count; i++) {
            mTabLayout.getTabAt(i).setCustomView(mAdapter.getTabView(i, tabStates[i]));
        }
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * 得到是否有未读的消息
     */
    private boolean[] getUnReadedTabState(UnRendMessageCountData messageCountData) {
        boolean[] tabStates = new boolean[2];
        if (messageCountData == null) {
            tabStates[0] = false;
            tabStates[1] = false;

        } else {
            if (messageCountData.getNotify().hasUnReaded()) {
                tabStates[1] = true;
            } else {
                tabStates[1] = false;
            }

            if (messageCountData.getZan().hasUnReaded() || messageCountData.getLike().hasUnReaded() || messageCountData.getReply().hasUnReaded()
                    || messageCountData.getSystem().hasUnReaded()
                    || messageCountData.getFollower().hasUnReaded()) {
                tabStates[0] = true;
            } else {
                tabStates[0] = false;
            }
        }
        return tabStates;
    }

    public void updateTabUnReaded(UnRendMessageCountData messageCountData) {
        boolean[] tabStates = getUnReadedTabState(messageCountData);

        UnReadMsgChangeEvent event = new UnReadMsgChangeEvent();
        event.setContext(this);
        event.setModel(messageCountData);
        EventBus.getDefault().post(event);

        for (int i = 0; i < tabStates.length; i++) {
            View tabView = mTabLayout.getTabAt(i).getCustomView();
            LinearLayout ll = (LinearLayout) tabView;
            ll.findViewById(R.id.iv_readstate).setVisibility(tabStates[i] ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(mRequestResult);
                finish();
                break;
            case R.id.action_target_read:
                UmengUtil.onEvent(this, "ydt_019_e003", "按钮点击分布", "全部已读");

                if (mNotificationFragment != null && mNotificationFragment.isAdded()) {
                    mNotificationFragment.clearUnRead();
                }
                if (mMessageCollectionFragment != null && mMessageCollectionFragment.isAdded()) {
                    mMessageCollectionFragment.clearAll();
                }

                mRequestResult = 900;
                clearAllMessage();
                break;
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            UmengUtil.onEvent(this, "ydt_019_e003", "按钮点击分布", "动态tab");
            clearNotify();
            if (mMessageCollectionFragment != null && mMessageCollectionFragment.isAdded()) {
                mMessageCollectionFragment.requestClearMsg(6);
            }
        } else {
            mRequestResult = RESULT_CANCELED;
            UmengUtil.onEvent(this, "ydt_019_e003", "按钮点击分布", "通知tab");
            if (mNotificationFragment != null && mNotificationFragment.isAdded()) {
                mNotificationFragment.doRequestData();
                if (mMessageCollectionFragment != null && mMessageCollectionFragment.isAdded()) {
                    mMessageCollectionFragment.clearNotifyCount();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_mymsg, menu);
        return true;
    }

    public void clearNotify() {
        View tabView = mTabLayout.getTabAt(1).getCustomView();
        LinearLayout ll = (LinearLayout) tabView;
        ll.findViewById(R.id.iv_readstate).setVisibility(View.GONE);
        if (mNotificationFragment != null && mNotificationFragment.isAdded()) {
            mNotificationFragment.clearUnRead();
        }
    }

    private void clearAllMessage() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        new YDTHttpClient<UnReadMessageCountResponse>(this, new ClearMsgCallback(this)).get("/apiv4/message/readall", arrayMap, UnReadMessageCountResponse.class);
    }

    private void onClearAllMessageSuccess(UnReadMessageCountResponse response) {
        if (response == null) {
            return;
        }
        if (response.isError()) {
            return;
        }
    }

    static class ClearMsgCallback implements RequestCallback<UnReadMessageCountResponse> {
        WeakReference<UserMessageActvity> weak;

        public ClearMsgCallback(UserMessageActvity actvity) {
            this.weak = new WeakReference<>(actvity);
        }

        @Override
        public void onStringReqSuccess(String responseString) {
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(UnReadMessageCountResponse response) {
            if (weak.get() != null) {
                weak.get().onClearAllMessageSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {

        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    public void onBackPressed() {
        setResult(mRequestResult);
        finish();
    }

    public void setRequestResult(int requestResult) {
        this.mRequestResult = requestResult;
    }

    @Override
    public void onReload() {

    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_history_message;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }
}
