package com.melvodex.app.ui.usercenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;

/**
 * Message centre of the older push (type 610): the user's messages and the system messages, a tab
 * each. Answers RESULT_OK once a message that counts as unread was read, so the caller can update
 * its badge.
 */
public class MyMessageActivity extends FrameActivity implements ViewPager.OnPageChangeListener,
        MessageFragment.UpdateUnReadMsgListener {

    TabLayout mTabLayout;
    ViewPager mViewPager;

    private MessageFragment[] mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isLogin()) {
            IntentUtils.login(this);
            finish();
            return;
        }
        StyleUtil.immersionWindow(getWindow(), false);
        setAppTitle("我的消息");

        mFragments = new MessageFragment[]{MessageFragment.newInstance(0), MessageFragment.newInstance(1)};
        for (MessageFragment fragment : mFragments) {
            fragment.setUpdateUnReadMsgListener(this);
        }
        final String[] titles = {"消息", getString(R.string.sys_msg)};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
        loadPage(0);
    }

    /**
     * A page loads when first shown; posted so its view exists by then.
     */
    private void loadPage(final int position) {
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                if (mFragments[position].isAdded()) {
                    mFragments[position].doRequestData();
                }
            }
        });
    }

    @Override
    public void onUpdateUnReadMsg() {
        setResult(RESULT_OK);
    }

    @Override
    public void onPageSelected(int position) {
        loadPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.my_message_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public void onReload() {
    }
}
