/*
 * Shows a tabbed pager of topics for the tag name that the launching intent passes in. onCreate
 * styles the tab strip and pager, then requests the tag list over HTTP. A static callback that
 * holds only a weak reference passes start, success, error and finish back to the activity, which
 * switches the shared state view between progress, empty, error and content. On success it builds
 * one page and one custom tab per child tag and moves to the tab that matches the returned tag id.
 * Each page selection then asks the adapter's item at that position to load its data.
 */
package com.melvodex.app.collection.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.livefront.bridge.Bridge;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.module.ydtcollect.adapter.YdtCollectVpAdapter;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.GuideTagsResponse;
import com.melvodex.app.widget.tablayout.AppTabLayout;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YDTCollectionListActivity extends FrameActivity
    implements ViewPager.OnPageChangeListener {

  @BindView(R.id.tablayout) AppTabLayout mTabLayout;
  @BindView(R.id.ll_content_container) View mContentView;
  @BindView(R.id.viewpager) ViewPager mViewPager;
  private YdtCollectVpAdapter mAdapter;
  /**
   * Position of the last selected page; the runnable posted in onPageSelected reads it when it
   * runs.
   */
  private int mLastPos = 0;
  /**
   * Value of the "tagname" extra, null if the intent lacks it; it is sent unchanged as the request
   * parameter.
   */
  private String mTagname;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StyleUtil.immersionWindow(getWindow(), false);
    mTagname = getIntent().getStringExtra("tagname");
    initView();
    // loadTags only delegates to request, which onReload also calls to retry.
    loadTags();
  }

  private void loadTags() {
    request();
  }

  private void initView() {
    mTabLayout.setSelectedTabIndicatorHeight(
        getResources().getDimensionPixelSize(R.dimen.tab_line_unit_height));
    mTabLayout.setSelectedTabIndicatorWidth(
        getResources().getDimensionPixelSize(R.dimen.tab_line_unit_width));
    mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tab_indicator_color));
    mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    // Keeps two pages on each side of the current one alive.
    mViewPager.setOffscreenPageLimit(2);
    mViewPager.addOnPageChangeListener(this);
  }

  @Override public int getLayoutResId() {
    return R.layout.ydt_collection_list_activity;
  }

  @Override public boolean isInitStateView() {
    return true;
  }

  @Override public int getNavigationIcon() {
    return R.drawable.ic_arrow_back_black_24dp;
  }

  private void request() {
    Map<String, String> p = new HashMap<>();
    p.put("tagname", mTagname);
    YDTHttpClient<GuideTagsResponse> client =
        new YDTHttpClient<>(this, new ReqTagsCallback(this));
    client.get("/apiv4/activity/tagtopiclist", p, GuideTagsResponse.class);
  }

  @Override public void onReload() {
    // Clears the shown error before retrying; the callback's onStart then shows progress.
    mStateView.restore();
    request();
  }

  private View getTabView(final int position, String title) {
    TextView tv =
        (TextView) LayoutInflater.from(this).inflate(R.layout.userfav_tab_layout, null);
    tv.setText(title);
    try {
      // Tapping a custom tab jumps straight to its page without the scroll animation.
      tv.setOnClickListener(new View.OnClickListener() {
        @Override @Instrumented public void onClick(View view) {
          VdsAgent.onClick(this, view);
          mViewPager.setCurrentItem(position, false);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
    return tv;
  }

  private void onReqTagSuccess(GuideTagsResponse response) {
    if (response == null) {
      return;
    }
    if (response.isError()) {
      mStateView.showNetworkError(true);
    } else {
      // Null tags lead to the empty view, as does an empty or null child list below.
      if (response.getData().getTags() == null) {
        mStateView.showEmptyView(true);
        return;
      }
      List<CaseFilterEntity> sonTags = response.getData().getTags().getSonTags();
      if (sonTags != null && sonTags.size() != 0) {
        // Five or fewer tabs share the width (fixed); six or more scroll, e.g. 5 gives fixed and 6
        // gives scrollable.
        if (sonTags.size() <= 5) {
          mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
          mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        String title = response.getData().getTags().getInfo().getTopTag();
        if (!TextUtils.isEmpty(title)) {
          getSupportActionBar().setTitle(title);
        }
        mContentView.setVisibility(View.VISIBLE);
        mAdapter = new YdtCollectVpAdapter(getSupportFragmentManager(), sonTags);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views have to be
        // set after it, in the loop below.
        mTabLayout.setupWithViewPager(mViewPager);
        int selectedIndex = 0;
        String tagId = response.getData().getTags().getInfo().getTagId();
        for (int i = 0; i < sonTags.size(); i++) {
          mTabLayout.getTabAt(i).setCustomView(getTabView(i, sonTags.get(i).getTitle()));
          // If several children match, the last one wins; with no match or an empty tagId the
          // index stays 0.
          if (!TextUtils.isEmpty(tagId) && tagId.equals(sonTags.get(i).getValue())) {
            selectedIndex = i;
          }
        }
        // Moves only when the pager is still on page 0 and the match is a later page. For example,
        // a match at index 3 calls setCurrentItem(3), which triggers onPageSelected(3); a match at
        // 0 moves nothing from here.
        if (mViewPager.getCurrentItem() == 0 && selectedIndex > 0) {
          mViewPager.setCurrentItem(selectedIndex);
        }
      } else {
        mStateView.showEmptyView(true);
      }
    }
  }

  private void onReqTagStart() {
    mStateView.showProgress(true);
  }

  private void onReqTagFinish() {
    mStateView.restore();
  }

  private void onReqTagError(VolleyError error) {
    ErrorHandle.error(this, mStateView, false, error);
  }

  @Override public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    mLastPos = position;
    // The load runs on a later turn of the main thread's queue and reads mLastPos at that moment.
    // If two selections happen before it runs, the later page loads twice and the earlier one not
    // at all.
    mViewPager.post(new Runnable() {
      @Override public void run() {
        mAdapter.getItem(mLastPos).loadData();
      }
    });
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  @Override @Instrumented public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    // Reports the click as handled and returns true for every item, not only home.
    VdsAgent.handleClickResult(new Boolean(true));
    return true;
  }

  /**
   * Being static, it holds no hidden reference to the activity; every event is dropped once the
   * weak reference is cleared.
   */
  static class ReqTagsCallback implements RequestCallback<GuideTagsResponse> {
    WeakReference<YDTCollectionListActivity> weak;

    public ReqTagsCallback(YDTCollectionListActivity activity) {
      weak = new WeakReference<>(activity);
    }

    @Override public void onStart() {
      if (weak.get() != null) {
        weak.get().onReqTagStart();
      }
    }

    @Override public void onSuccess(GuideTagsResponse response) {
      if (weak.get() != null) {
        weak.get().onReqTagSuccess(response);
      }
    }

    /**
     * Plain-string responses are ignored for this request.
     */
    @Override public void onStringReqSuccess(String response) {

    }

    @Override public void onError(VolleyError error) {
      if (weak.get() != null) {
        weak.get().onReqTagError(error);
      }
    }

    @Override public void onFinish() {
      if (weak.get() != null) {
        weak.get().onReqTagFinish();
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases any state the Bridge library keeps for this activity instance.
    Bridge.clear(this);
  }
}
