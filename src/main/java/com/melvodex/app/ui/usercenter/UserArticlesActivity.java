/*
 * Hosts a single UserArticlesFragment built from the launching intent's userid, isme, fav, type
 * and offline extras. After recreation it reuses the fragment restored by the fragment manager.
 * The toolbar home item closes the screen, and an article-publish event asks the hosted fragment
 * to refresh.
 */
package com.melvodex.app.ui.usercenter;

import android.os.Bundle;
import android.view.MenuItem;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.entity.event.YourArticlePublishEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户文章
 */
public class UserArticlesActivity extends FrameActivity {

    private UserArticlesFragment mFragment;

    /**
     * Opts out of the base activity's state view, and onReload below is left empty.
     */
    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public void onReload() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        String userid = getIntent().getStringExtra("userid");
        boolean isMe = getIntent().getBooleanExtra("isme", false);
        boolean fav = getIntent().getBooleanExtra("fav", false);
        int type = getIntent().getIntExtra("type", 0);
        boolean offline = getIntent().getBooleanExtra("offline", false);
        // After recreation, the restored fragment is looked up in the container so that a second
        // copy is not added.
        if (savedInstanceState != null) {
            mFragment = (UserArticlesFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        }
        if (mFragment == null) {
            mFragment = UserArticlesFragment.newInstance(userid, fav, isMe, type, offline);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, mFragment).commit();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_articles_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The analytics agent calls wrap the normal handling. Home finishes the activity, yet the
        // item is still passed to super, and that result is reported and returned.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean result = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(result));
        return result;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishArticleSuccessEvent(YourArticlePublishEvent event) {
        // The event is forwarded only when the fragment exists and is attached.
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.refreshWhileHasPublish();
        }
    }
}
