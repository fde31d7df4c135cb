/*
 * Hosts a UserGoodsFragment built from the launching intent's extras and added into the layout's
 * container. The toolbar home button finishes the activity.
 */
package com.melvodex.app.ui.usercenter;

import android.os.Bundle;
import android.view.MenuItem;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.ui.usercenter.userpublish.UserGoodsFragment;

public class UserShoppingListActivity extends FrameActivity {
    private UserGoodsFragment mUserGoodsFragment;
    private String mUId;
    private boolean mIsMe;
    private boolean mIsPublish;
    private boolean mHasRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        getDataFromIntent();
        mUserGoodsFragment = UserGoodsFragment.createInstance(mUId, mIsPublish, mIsMe, mHasRecord);
        getSupportFragmentManager().beginTransaction().add(R.id.container, mUserGoodsFragment).commit();
    }

    private void getDataFromIntent() {
        // ispublish defaults to true, and isme and hasrecord to false, when absent; mUId is null
        // if the id extra is missing.
        mIsPublish = getIntent().getBooleanExtra("ispublish", true);
        mUId = getIntent().getStringExtra("id");
        mIsMe = getIntent().getBooleanExtra("isme", false);
        mHasRecord = getIntent().getBooleanExtra("hasrecord", false);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // VdsAgent is told of the selection before handling and of the result after. Home still
        // falls through to super after finish.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        boolean result = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(result));
        return result;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_shoppinglist_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    /**
     * This override is empty and does not call super, so no fragment state is written into the
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onReload() {

    }
}
