/*
 * Base activity for list screens. It hosts a single fragment in a container and shows a menu whose
 * first item can be hidden. initFragment reuses a fragment the fragment manager already holds in
 * the container and adds one from getFragment only when none is found. Menu clicks finish the
 * activity for home and call doFilter for the filter action.
 */
package com.melvodex.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;

public abstract class BaseListActivity extends FrameActivity {

    protected Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    protected void initFragment() {
        // After recreation the fragment manager restores the fragment into the container itself;
        // adding another would put two fragments there.
        mFragment = getSupportFragmentManager().findFragmentById(getContainerId());
        if (mFragment != null) {
            return;
        }
        // getFragment is called whenever no fragment was restored, so it should return a new instance each time.
        mFragment = getFragment();
        getSupportFragmentManager().beginTransaction()
                .add(getContainerId(), mFragment)
                .commit();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.case_list_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public void onReload() {

    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    protected int getContainerId() {
        return R.id.caselist_container;
    }

    protected abstract Fragment getFragment();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(getMenuResId(), menu);
        // The menu resource must have at least one item. Item 0 is the one isShowMenu controls.
        MenuItem item = menu.getItem(0);
        item.setVisible(isShowMenu());
        return true;
    }

    protected boolean isShowMenu() {
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_filter:
                doFilter();
                break;
        }
        VdsAgent.handleClickResult(new Boolean(true));
        // Returns true for every item, so the click is never passed on.
        return true;
    }

    /**
     * The empty string is the default; subclasses may return their own value.
     */
    public String getSubClassType() {
        return "";
    }

    protected abstract int getMenuResId();

    protected abstract void doFilter();
}
