/*
 * Shows a topic page for a keyword that comes from the "huati" extra or, failing that, the "key"
 * query parameter of a launch URI. onCreate sizes the header and sends one request.
 * CollectionInfoCallback passes the result back through a weak reference to onReqSuccess. A loaded
 * topic fills the header, the sections and two tabs (recommended at index 0, newest at index 1); a
 * missing topic falls back to a single newest-list fragment. The join button leads through the
 * login and phone-binding checks to gotoPublishRecord. When publishing succeeds, onActivityResult
 * switches to the newest tab and opens the content, either at once or after hasScrolledToBottom
 * sees the mJoinSuccess flag.
 */
package com.melvodex.app.collection.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.Global;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.RefreshUserInfoActivity;
import com.melvodex.app.collection.adapter.CollectionTabAdapter;
import com.melvodex.app.collection.entity.response.YDTCollectionData;
import com.melvodex.app.collection.entity.response.YDTCollectionResponse;
import com.melvodex.app.collection.ui.fragment.YDTCollectionContentFragment;
import com.melvodex.app.collection.view.YDTCollectionDetailLayout;
import com.melvodex.app.collection.view.YDTCollectionDragLayout;
import com.melvodex.app.common.util.DetailSpannableStringBuilder;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.ImageSize;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.pictureupload.TagSpot;
import com.melvodex.app.topics.entity.TopicDesc;
import com.melvodex.app.topics.entity.TopicSection;
import com.melvodex.app.ui.record.RecordSelectPicActivity;
import com.melvodex.app.widget.loadmore.LoadMoreScrollView;
import com.melvodex.statistic.bll.STSEventDurationHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listens for the top scroll view reaching its bottom so a pending post-publish reveal can run in
 * hasScrolledToBottom.
 */
public class YDTCollectionActivity extends RefreshUserInfoActivity implements
    LoadMoreScrollView.OnHasScrolledToBottomListener {

  @BindView(R.id.draglayout) YDTCollectionDragLayout mDragLayout;
  @BindView(R.id.dl_container) YDTCollectionDetailLayout mDetailLayout;
  @BindView(R.id.sv_top) LoadMoreScrollView mSvTop;
  @BindView(R.id.ll_section_container) LinearLayout mLlSectionContainer;
  @BindView(R.id.iv_headerbgpic) SimpleDraweeView mIvHeaderPic;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.tv_introduction) TextView mTvIntroduction;
  @BindView(R.id.ll_tab_container) View mTabContainer;
  @BindView(R.id.viewpager) ViewPager mViewPager;
  @BindView(R.id.tab_layout) TabLayout mTabLayout;
  @BindView(R.id.layout_bottom) View mViewBottom;
  @BindView(R.id.iv_change_lm) ImageView mIvLayoutManagerTarget;
  @BindView(R.id.tv_change_option) TextView mTvChangeOption;

  /**
   * Shared by every section view added to mLlSectionContainer: full width, height wrapping the
   * content.
   */
  private LinearLayout.LayoutParams mLayoutParams;
  /**
   * Built in onCreate before the request is sent; showTopicDesc applies it to the header image.
   */
  private LinearLayout.LayoutParams mHeaderImageLayoutParmas;

  private LayoutInflater mLayoutInflater;

  private TopicDesc mTopicDesc;

  private CollectionTabAdapter mAdapter;

  /**
   * Request code for the publish screen; onActivityResult reacts only to this code.
   */
  private static final int TYPE_JOIN_HUATI = 8976;

  private String keyword;
  private String subTitle;

  /**
   * Starts in grid mode; onChangeLmClick flips it and propagateLayoutManager pushes it to the tab
   * fragments.
   */
  private boolean mIsGridLayout = true;

  /**
   * Resumes only timing that onReqSuccess has already begun; nothing is recorded before a
   * successful response.
   */
  @Override protected void onResume() {
    super.onResume();

    mSTSDuration.resumeRecordDurationSTS();
  }

  @Override protected void onPause() {
    super.onPause();

    mSTSDuration.pauseRecordDurationSTS();
  }

  /**
   * Created with the instance, so it exists before the first onResume even though recording starts
   * later.
   */
  private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    StyleUtil.immersionWindow(getWindow(), false);

    // The extra takes priority; the URI query is read only when the extra is empty, and only that
    // path marks the launch as external for onBackPressed.
    keyword = getIntent().getStringExtra("huati");
    if (TextUtils.isEmpty(keyword)) {
      Uri uri = getIntent().getData();
      if (uri != null) {
        keyword = uri.getQueryParameter("key");
        mIsFromChrome = true;
      }
    }

    // A position equal to the negative top padding is treated as the content being fully shown, so
    // every tab fragment is notified; mAdapter is only created once a topic has loaded.
    mDragLayout.setOnLayoutPositionChangeListener(new YDTCollectionDragLayout.OnLayoutPositionChangeListener() {
      @Override public void onPositionChange(int y) {
        if (y == -mDragLayout.getTopPadding()) {
          for (YDTCollectionContentFragment fragment : mAdapter.getFragments()) {
            fragment.notifyYdtCollectionShown();
          }
        }
      }
    });
    mSvTop.setHasScrolledToBottomListener(this);

    mLayoutInflater = LayoutInflater.from(this);
    mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    int screenW = displayMetrics.widthPixels;

    // This works out to height = 346 * screenW / 720, keeping a 720:346 aspect; a 1080-pixel-wide
    // screen gives about 519 pixels.
    double ratio = 720d / screenW;
    int height = (int) (346 / ratio);

    mHeaderImageLayoutParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);

    // Sent last because the success path uses mLayoutInflater, mLayoutParams and
    // mHeaderImageLayoutParmas set above.
    request();
  }

  @Override public int getLayoutResId() {
    return R.layout.ydt_collection_acitity;
  }

  /**
   * Intentionally does nothing on this screen.
   */
  @Override protected void gotoPublishCase() {
  }

  /**
   * subTitle is set only once a topic has loaded, so in the fallback layout the TagSpot carries a
   * null subtitle. The "2" tag type and the keyword travel in a Serializable under "init_tagspot".
   */
  @Override protected void gotoPublishRecord() {
    Intent intent = new Intent(YDTCollectionActivity.this, RecordSelectPicActivity.class);
    intent.putExtra("start", true);
    TagSpot initTagSpot = new TagSpot();
    initTagSpot.setSubtitle(subTitle);
    initTagSpot.setKeyword(keyword);
    initTagSpot.setTag_type("2");
    Bundle bundle = new Bundle();
    bundle.putSerializable("init_tagspot", initTagSpot);
    intent.putExtras(bundle);
    startActivityForResult(intent, TYPE_JOIN_HUATI);
  }

  /**
   * Set in onCreate only when the keyword came from a launch URI.
   */
  private boolean mIsFromChrome = false;

  /**
   * Tab order matters: onActivityResult addresses index 1 as the newest list. The offscreen limit
   * of 2 keeps both fragments alive, so getItem(1) and propagateLayoutManager can reach them.
   */
  private void setupView() {
    mViewPager.setVisibility(View.VISIBLE);
    mTabLayout.setVisibility(View.VISIBLE);

    mAdapter = new CollectionTabAdapter(getSupportFragmentManager());
    mAdapter.add(getResources().getString(R.string.recommend),
        YDTCollectionContentFragment.newInstance(YDTCollectionContentFragment.TYPE_RECOMMAND, keyword, true));
    mAdapter.add(getResources().getString(R.string.newest),
        YDTCollectionContentFragment.newInstance(YDTCollectionContentFragment.TYPE_NEWEST, keyword, true));

    mViewPager.setAdapter(mAdapter);
    mViewPager.setOffscreenPageLimit(2);

    // Kept parallel to the adapter order so each custom tab view gets the matching title.
    List<String> titleList = new ArrayList<>();
    titleList.add(getResources().getString(R.string.recommend));
    titleList.add(getResources().getString(R.string.newest));

    mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    mTabLayout.setSelectedTabIndicatorHeight(0);

    mTabLayout.setupWithViewPager(mViewPager);

    // Has to follow setupWithViewPager, which rebuilds the tabs from the adapter and would drop
    // custom views set earlier. Tab 1 gets the newest background and every other tab gets the
    // hotest one.
    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = mTabLayout.getTabAt(i);
      int bgRes = R.drawable.article_sort_hotest_selector;
      if (i == 1) {
        bgRes = R.drawable.article_sort_newest_selector;
      }
      tab.setCustomView(getTabView(i, titleList.get(i), R.drawable.article_sort_text_selector, bgRes));
    }
  }

  /**
   * Guards against a response arriving after the activity was destroyed, when touching views would
   * be pointless.
   */
  private void showTopcis() {
    if (AppActivityManager.getInstance().isActivitDestory(YDTCollectionActivity.this)) {
      return;
    }
    setupView();
    mDragLayout.setVisibility(View.VISIBLE);
    mViewBottom.setVisibility(View.VISIBLE);
  }

  /**
   * isLast chooses the bottom variant of the section layout. The image height keeps the source
   * aspect over the screen width minus 9dp per side. For example, at 3x density a 1080-pixel
   * screen gives 1026; a 600x400 source gives a ratio of about 0.585 and a height of about 684.
   * Without an ImageSize the container stays visible but no image is loaded. Exceptions are logged
   * and the section is still returned.
   */
  private View createSectionView(TopicSection section, boolean isLast) {
    LinearLayout sectionView = (LinearLayout) mLayoutInflater.inflate(
        isLast ? R.layout.ydt_collectino_seciton_item_bottom : R.layout.ydt_collectino_seciton_item,
        mLlSectionContainer, false);

    TextView tvTitle = (TextView) sectionView.findViewById(R.id.tv_section_title);
    tvTitle.setText(section.getSubtitle());

    TextView tvContent = (TextView) sectionView.findViewById(R.id.tv_section_content);
    showTextInTextView(section, tvContent);

    LinearLayout llImgContainer = (LinearLayout) sectionView.findViewById(R.id.ll_imgcontainer);
    if (TextUtils.isEmpty(section.getImage())) {
      llImgContainer.setVisibility(View.GONE);
    } else {
      llImgContainer.setVisibility(View.VISIBLE);
      SimpleDraweeView ivSection = (SimpleDraweeView) sectionView.findViewById(R.id.iv_jiangpin);
      ImageSize imageSize = section.getImageSize();
      if (imageSize != null) {
        try {
          int sourceWidth = imageSize.getW();
          int sourceHeight = imageSize.getH();
          DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
          int screenW = displayMetrics.widthPixels - PixelUtil.dip2px(YDTCollectionActivity.this, 9.0F)
              * 2;
          double ratio = (double) sourceWidth / screenW;
          int height = (int) (sourceHeight / ratio);
          ivSection.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
          FrescoUtil.load(YDTCollectionActivity.this, section.getImage(), ivSection, false,
              UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    return sectionView;
  }

  /**
   * A null or empty list clears and hides the container. Otherwise sections are appended in order,
   * and only the final one gets the bottom layout.
   */
  private void showSections(List<TopicSection> topicSections) {
    if (null == topicSections || topicSections.size() == 0) {
      mLlSectionContainer.removeAllViews();
      mLlSectionContainer.setVisibility(View.GONE);
    } else {
      mLlSectionContainer.setVisibility(View.VISIBLE);
      for (int i = 0; i < topicSections.size(); i++) {
        TopicSection topicSection = topicSections.get(i);
        mLlSectionContainer.addView(
            createSectionView(topicSection, i == topicSections.size() - 1 ? true : false),
            mLayoutParams);
      }
    }
  }

  /**
   * Falls back to showNoHuatiLayout when the topic is absent or the response says it does not
   * exist. In that case mTopicDesc stays null, which later decides the statistics label and
   * disables sharing.
   */
  private void showTopicDesc(YDTCollectionData data) {
    TopicDesc topic = data.getTopic();

    if (topic == null || !data.isTopicExists()) {
      showNoHuatiLayout();
      return;
    }

    mTopicDesc = topic;
    subTitle = mTopicDesc.getSubtitle();

    mIvHeaderPic.setLayoutParams(mHeaderImageLayoutParmas);
    mIvHeaderPic.setVisibility(View.VISIBLE);
    FrescoUtil.load(YDTCollectionActivity.this, topic.getHeadimage(), mIvHeaderPic, false,
        UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

    findViewById(R.id.layout_desc).setVisibility(View.VISIBLE);
    mTvTitle.setText(topic.getSubtitle());

    mTvIntroduction.setVisibility(View.VISIBLE);
    showTextInTextView(topic.getIntroduction(), mTvIntroduction);

    showSections(topic.getSections());
    showTopcis();
  }

  /**
   * content must be non-null because contains is called on it directly. Text with a closing anchor
   * tag becomes a spannable with a link movement method so its links respond to taps; anything
   * else goes through Html.fromHtml.
   */
  private void showTextInTextView(String content, TextView textView) {
    if (content.contains("</a>")) {
      textView.setText(DetailSpannableStringBuilder.translateToSpannableString(this, content));
      textView.setMovementMethod(LinkMovementMethod.getInstance());
    } else {
      textView.setText(Html.fromHtml(content));
    }
  }

  /**
   * Chooses on the section's isHtml flag rather than scanning the text: HTML gets clickable links,
   * plain content is set as-is.
   */
  private void showTextInTextView(TopicSection section, TextView textView) {
    if (section.isHtml()) {
      textView.setText(DetailSpannableStringBuilder.showWithLink(this, section.getContent(), null, 0));
      textView.setMovementMethod(LinkMovementMethod.getInstance());
    } else {
      textView.setText(section.getContent());
    }
  }

  /**
   * Hides the topic chrome and uses the keyword as the title when there is one. A single
   * newest-list fragment, created with false for its last argument unlike the tab fragments, goes
   * into the dedicated container; no tab adapter is built on this path.
   */
  private void showNoHuatiLayout() {
    mDragLayout.setVisibility(View.GONE);
    mIvHeaderPic.setVisibility(View.GONE);
    mViewBottom.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(keyword)) {
      setAppTitle(keyword);
    }
    YDTCollectionContentFragment fragment =
        YDTCollectionContentFragment.newInstance(YDTCollectionContentFragment.TYPE_NEWEST, keyword, false);
    getSupportFragmentManager().beginTransaction()
        .add(R.id.fl_no_huati_container, fragment)
        .commit();
  }

  /**
   * A null keyword is sent as an empty string. If encoding fails the parameter is left out and the
   * request still goes ahead.
   */
  private void request() {
    NoLeakHttpClient<YDTCollectionResponse> client =
        new NoLeakHttpClient<YDTCollectionResponse>(this, new CollectionInfoCallback(this));

    Map<String, String> params = new ArrayMap<>();
    try {
      params.put("keyword", URLEncoder.encode(keyword == null ? "" : keyword, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    client.get("/activity/topictop", params, YDTCollectionResponse.class);
  }

  /**
   * Static and holding only a WeakReference, so a pending request does not keep the activity
   * alive. Each callback is dropped silently once the activity has been collected.
   */
  static class CollectionInfoCallback implements RequestCallback<YDTCollectionResponse> {
    WeakReference<YDTCollectionActivity> weak;

    public CollectionInfoCallback(YDTCollectionActivity activity) {
      weak = new WeakReference<YDTCollectionActivity>(activity);
    }

    @Override public void onStart() {
      if (weak.get() != null) {
        weak.get().onReqStart();
      }
    }

    /**
     * Only the parsed response is used; the raw string is ignored.
     */
    @Override public void onStringReqSuccess(String result) {

    }

    @Override public void onSuccess(YDTCollectionResponse response) {
      if (weak.get() != null) {
        weak.get().onReqSuccess(response);
      }
    }

    @Override public void onError(VolleyError error) {
      if (weak.get() != null) {
        weak.get().onReqError(error);
      }
    }

    @Override public void onFinish() {
      if (weak.get() != null) {
        weak.get().onReqFinish();
      }
    }
  }

  private void onReqStart() {
    mStateView.showProgress(true);
  }

  /**
   * An error response shows the network-error state and the server message, and code -1 also sends
   * the user to log in. On success the duration label depends on whether a topic was shown: the
   * topic subtitle for a topic page, the keyword for the fallback list.
   */
  private void onReqSuccess(YDTCollectionResponse response) {
    if (response.isError()) {
      mStateView.showNetworkError(true);
      ToastUtil.toast(this, response.getMessage());
      if (response.getCode() == -1) {
        IntentUtils.login(this);
      }
    } else {
      showTopicDesc(response.getData());
      if (mTopicDesc != null) {
        mSTSDuration.beginRecordDurationSTS("detail_collection", "", mTopicDesc.getSubtitle());
      } else {
        mSTSDuration.beginRecordDurationSTS("list_photo_tag", "", keyword);
      }
    }
  }

  private void onReqError(VolleyError error) {
    ErrorHandle.error(this, mStateView, false, error);
  }

  /**
   * Runs after success or error, so the progress state shown in onReqStart is always cleared.
   */
  private void onReqFinish() {
    mStateView.restore();
  }

  /**
   * Set only by the delayed branch of onActivityResult; consumed once by hasScrolledToBottom.
   */
  private boolean mJoinSuccess = false;

  /**
   * Clears the flag after opening the content so later scrolls to the bottom do not toggle it
   * again.
   */
  @Override public void hasScrolledToBottom(boolean isBottom) {
    if (isBottom && mJoinSuccess) {
      mDragLayout.toggleContentView(true);
      mJoinSuccess = false;
    }
  }

  @Override public boolean isInitStateView() {
    return true;
  }

  /**
   * Resets the state view and repeats the same keyword request.
   */
  @Override public void onReload() {
    mStateView.restore();
    request();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_special_subject, menu);
    return true;
  }

  /**
   * Both handled items still fall through to the superclass call, and its result is what gets
   * returned.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case R.id.action_share:
        onShareClick();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * The click listener moves the pager to this tab's position, so the custom view acts as the tab
   * itself.
   */
  private View getTabView(final int position, String text, final int textSelector, int iconRes) {
    View view = LayoutInflater.from(this).inflate(R.layout.tab_ydt_collection_option, null);

    TextView tabTextView = (TextView) view.findViewById(R.id.tv_tab_text);
    tabTextView.setText(text);

    ImageView tabImageView = (ImageView) view.findViewById(R.id.iv_tab_icon);
    tabImageView.setBackgroundResource(iconRes);

    try {
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          mViewPager.setCurrentItem(position);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }

    return view;
  }

  /**
   * Does nothing until a topic has loaded, since the share info comes from mTopicDesc.
   */
  private void onShareClick() {
    if (mTopicDesc == null) {
      return;
    }
    UmengUtil.onEvent(this, "ydt_011_e004", "话题页按钮点击分布", "分享");
    IntentUtils.shareCollection(this, 50, mTopicDesc.getShareInfo());
  }

  /**
   * Needs a keyword. Without login it prompts and opens login. When phone binding is required it
   * sets the inherited mIsGotoPublishPhoto and defers to refreshUserIsBindingPhone; otherwise it
   * publishes directly.
   */
  @OnClick(R.id.tv_follow) public void onJoinInClick() {
    if (TextUtils.isEmpty(keyword)) {
      return;
    }
    UmengUtil.onEvent(this, "ydt_011_e004", "话题页按钮点击分布", "我要参加");
    if (!isLogin()) {
      ToastUtil.toast(this, R.string.please_login_firstly);
      IntentUtils.login(this);
    } else {
      if (Global.needBindingPhoneBeforePublishPhoto(this)) {
        mIsGotoPublishPhoto = true;
        refreshUserIsBindingPhone();
      } else {
        gotoPublishRecord();
      }
    }
  }

  /**
   * Icon and label are updated to match the new mode before it is pushed to the fragments.
   */
  @OnClick(R.id.tv_change_option) public void onChangeLmClick() {
    mIsGridLayout = !mIsGridLayout;
    if (mIsGridLayout) {
      mIvLayoutManagerTarget.setImageResource(R.drawable.ic_huati_gridlayout);
      mTvChangeOption.setText(R.string.ydt_collection_list_option_multi);
    } else {
      mIvLayoutManagerTarget.setImageResource(R.drawable.ic_view_linear);
      mTvChangeOption.setText(R.string.ydt_collection_list_option_single);
      mTvChangeOption.setText(R.string.ydt_collection_list_option_single);
    }

    propagateLayoutManager();
  }

  /**
   * Fragments without a created view are skipped.
   */
  private void propagateLayoutManager() {
    for (int i = 0; i < mAdapter.getCount(); i++) {
      YDTCollectionContentFragment fragment = mAdapter.getItem(i);
      if (fragment != null && fragment.getView() != null) {
        fragment.updateLayoutManager(mIsGridLayout);
      }
    }
  }

  /**
   * Reacts only to result code 200 from the publish screen. If the detail scroll view can scroll
   * and the top section can still scroll down, the delayed branch switches to the newest tab,
   * refreshes it and scrolls to the bottom; the content opens later via hasScrolledToBottom.
   * Otherwise the tab switches at once and the content opens after 130 ms.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == TYPE_JOIN_HUATI && resultCode == 200) {
      if (mDetailLayout.canScrollViewScroll()) {
        if (mSvTop.canScrollVertically(1)) {
          HandlerUtil.postDelayed(new Runnable() {
            @Override public void run() {
              mViewPager.setCurrentItem(1, false);
              mAdapter.getItem(1).doRefresh();
              mJoinSuccess = true;
              mDetailLayout.letScrollViewScrollToBottom();
            }
          }, 80);
        } else {
          mJoinSuccess = false;
          mViewPager.setCurrentItem(1, false);
          mAdapter.getItem(1).doRefresh();
          HandlerUtil.postDelayed(new Runnable() {
            @Override public void run() {
              mDragLayout.toggleContentView(true);
            }
          }, 130);
        }
      } else {
        mJoinSuccess = false;
        mViewPager.setCurrentItem(1, false);
        mAdapter.getItem(1).doRefresh();
        HandlerUtil.postDelayed(new Runnable() {
          @Override public void run() {
            mDragLayout.toggleContentView(true);
          }
        }, 130);
      }
    }
  }

  /**
   * An activity opened from a URI has no app screen beneath it, so back opens MainActivity
   * instead.
   */
  @Override public void onBackPressed() {
    if (mIsFromChrome) {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override public int getNavigationIcon() {
    return R.drawable.ic_arrow_back_black_24dp;
  }
}
