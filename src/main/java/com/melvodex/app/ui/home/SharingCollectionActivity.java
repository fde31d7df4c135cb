/*
 * Shows a single collection list for the id and title passed in the launching intent. The title
 * goes into the app bar, and a SharingCollectionFragment built from the same two values is added
 * to the container. The back arrow closes the screen.
 */
package com.melvodex.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;

public class SharingCollectionActivity extends FrameActivity {

    private String mId;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        // Either extra is null if the caller did not set it, and the null is passed through
        // unchanged to the title and the fragment.
        mId = intent.getStringExtra("id");
        mTitle = intent.getStringExtra("title");

        setAppTitle(mTitle);

        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // one here would stack a duplicate list.
        if (savedInstanceState == null) {
            manager.beginTransaction()
                    .add(R.id.caselist_container, SharingCollectionFragment.newInstance(mId, mTitle))
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.case_list_activity;
    }

    @Override
    public void onReload() {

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
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Only the home arrow is acted on, but the method returns true for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }
}
