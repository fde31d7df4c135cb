package com.melvodex.app.ui.usercenter.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.UserPublishVPAdapter;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.widget.tablayout.AppTabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录汇总模块
 *
 */
public class UserHistoryActivity extends FrameActivity implements ViewPager.OnPageChangeListener, WarningDialog.OnExitClickListener {


    @BindView(R.id.vp_hostory)
    ViewPager mViewPager;
    @BindView(R.id.tab_user_history)
    AppTabLayout mTabLayout;
    private UserPublishVPAdapter mAdapter;

    private HistoryFragment mHistoryFragmnet, mEditorHistoryFragmnet;
    private boolean mIsHistory = true;
    private AppProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        setAppTitle("");
        mProgressBar = new AppProgressBar(this);
        initView();
    }


    private void initView() {
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.tab_font_color_normal), ContextCompat.getColor(this, R.color.tab_font_color_selected));
        mTabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_height));
        mTabLayout.setSelectedTabIndicatorWidth(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_width));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tab_indicator_color));
        mViewPager.setOffscreenPageLimit(2);

        List<Fragment> fragments = new ArrayList<>();
        mHistoryFragmnet = HistoryFragment.newInstance(HistoryFragment.TYPE_VIEW_HISTORY);
        mEditorHistoryFragmnet = HistoryFragment.newInstance(HistoryFragment.TYPE_EDITOR_HISTORY);
        fragments.add(mHistoryFragmnet);
        fragments.add(mEditorHistoryFragmnet);

        mAdapter = new UserPublishVPAdapter(getSupportFragmentManager(), this, fragments, getResources().getStringArray(R.array.user_history));
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0, count = mTabLayout.getTabCount(); i < count; i++) {
            mTabLayout.getTabAt(i).setCustomView(mAdapter.getTabView(i));
        }
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            mIsHistory = false;
            UmengUtil.onEvent(this, "ydt_019_e002", "按钮点击分布", "编辑精选");
            mEditorHistoryFragmnet.doRequest();
        } else {
            UmengUtil.onEvent(this, "ydt_019_e002", "按钮点击分布", "浏览记录");
            mHistoryFragmnet.doRequest();
            mIsHistory = true;
        }
        invalidateOptionsMenu();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        if (mIsHistory) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
            menu.getItem(0).setTitle("删除浏览记录");
            menu.getItem(0).setIcon(R.drawable.ic_delete_white);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_share:
                WarningDialog dialog = new WarningDialog(this, getResources().getString(R.string.warning_clear_history), "取消", "删除");
                dialog.setOnExitClickListener(this);
                dialog.show();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onDialogCancle() {

    }

    /**
     * 请求删除浏览记录
     */
    private void requestClearHistory() {
        new YDTHttpClient<BaseResponse>(this, new ClearCallback(this)).get("/apiv4/user/clearhistory", null, BaseResponse.class);
    }

    private void onClearSuccess(BaseResponse response) {
        if (response == null) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (-1 == response.getCode()) {
                IntentUtils.login(this);
            }
            return;
        }
        if (mHistoryFragmnet != null) {
            mHistoryFragmnet.clearHistory();
        }
    }

    private void onClearError(VolleyError e) {
        ErrorHandle.errorToast(this, e);
    }

    private void onClearFinish() {
        mProgressBar.dismiss();
    }

    private void onClearStart() {
        mProgressBar.show();
    }

    static class ClearCallback implements RequestCallback<BaseResponse> {
        private WeakReference<UserHistoryActivity> weak;

        public ClearCallback(UserHistoryActivity activity) {
            this.weak = new WeakReference<UserHistoryActivity>(activity);
        }

        @Override
        public void onStringReqSuccess(String responseString) {

        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onClearStart();
            }
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (weak.get() != null) {
                weak.get().onClearSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onClearError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onClearFinish();
            }
        }
    }

    @Override
    public void onExit() {
        requestClearHistory();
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
        return R.layout.user_history_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }
}
