package com.melvodex.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.melvodex.app.widget.StateView;

/**
 * Base of the screens with a toolbar. After the layout is set, the subclass's views are bound,
 * the layout's R.id.main_toolbar becomes the action bar (with getNavigationIcon as its back icon)
 * and, when isInitStateView says so, a StateView is made over the layout's loading, empty and
 * error views. The back icon finishes the screen unless the subclass handles android.R.id.home.
 */
public abstract class FrameActivity extends BaseActivity implements StateView.OnStateClickListener {

    protected Toolbar mToolbar;

    /**
     * null unless isInitStateView returned true.
     */
    protected StateView mStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        if (initToolbar() && mToolbar != null) {
            // The icon has to be on the toolbar before it becomes the action bar, which then
            // reports taps on it as android.R.id.home.
            if (getNavigationIcon() != 0) {
                mToolbar.setNavigationIcon(getNavigationIcon());
            }
            setSupportActionBar(mToolbar);
        }

        if (isInitStateView()) {
            mStateView = new StateView(this, this);
        }
    }

    /**
     * false leaves the layout's toolbar (if any) alone, for screens that draw their own top bar.
     */
    public boolean initToolbar() {
        return true;
    }

    public abstract boolean isInitStateView();

    /**
     * Drawable of the toolbar's back icon; 0 for none.
     */
    public abstract int getNavigationIcon();

    public void setAppTitle(int titleResId) {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(titleResId);
    }

    public void setAppTitle(String title) {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEmptyClick() {
    }

    /**
     * Height of the content area, for sizing views that scroll under the toolbar.
     */
    protected int getScreenHeight() {
        return findViewById(android.R.id.content).getHeight();
    }
}
