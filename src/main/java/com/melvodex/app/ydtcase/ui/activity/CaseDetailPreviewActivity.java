/*
 * Shows a read-only preview of a case, built from the house, case, owner and space records stored
 * for the current case. buildPreview flattens those records into one ordered list of
 * NewCaseDetailItem and hands it to mAdapter; at the same time it collects table-of-contents
 * entries pointing into that list, which go to buildTableOfContent. The owning base activity
 * supplies the toolbar, drawer, overlay and adapter used here. While scrolling, the toolbar
 * switches between a white and a dark style, and mToolbarIconIsWhite keeps the switch from
 * repeating. Like, favourite, comment and shopping hooks return null or do nothing, because a
 * preview has no live article behind it.
 */
package com.melvodex.app.ydtcase.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.R;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.StatusBarModeUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.NewCaseDetailItem;
import com.melvodex.app.entity.TableOfContents;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.pictureupload.PictureUploadData;
import com.melvodex.app.pictureupload.TagSpot;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.detail.NewCaseMatch;
import com.melvodex.app.ydtcase.entity.detail.SpaceContentItem;
import com.melvodex.app.ydtcase.entity.editcase.CaseInfo;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;
import com.melvodex.app.ydtcase.entity.editcase.HouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.SpaceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CaseDetailPreviewActivity extends BaseNewCaseDetailActivity {
  @BindView(R.id.case_detail_floatingmenu)
  View mViewFloatingMenu;

  /**
   * Starts true because onCreate sets a white title and getNavigationIcon supplies the white
   * arrow; onScrollChanged restyles only when the overlay alpha crosses 0.75, not on every scroll
   * event.
   */
  private boolean mToolbarIconIsWhite = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
    buildPreview();
  }

  private void buildPreview() {
    List<TableOfContents> tableOfContents = new ArrayList<>();
    // Runs before mUserInfo is read below for the user picture and name.
    isLogin();
    // The house record is looked up by the case id held in AppShareUtil, whereas the owner, case
    // and space records use mId.
    HouseInfo houseInfo = HouseInfo.getLatestOne(this, AppShareUtil.getInstance(this).getCaseId());
    MasterOfHouseInfo masterOfHouseInfo = MasterOfHouseInfo.getLatestOne(this, mId);
    CaseInfo caseInfo = CaseInfo.getLatestOne(this, mId);
    mUserPic = mUserInfo.getPic();
    mHeaderCover = caseInfo.getCover();
    FrescoUtil.load(this, mHeaderCover, mIvHeaderPic, FrescoUtil.PlaceHolderType.Banner, true);
    List<NewCaseDetailItem> mSections = new ArrayList<>();
    CaseEntity caseEntity = new CaseEntity();
    caseEntity.setSize(houseInfo.getSize());
    caseEntity.setStyle(houseInfo.getStyle());
    caseEntity.setArea(houseInfo.getArea());
    caseEntity.setBudget(houseInfo.getExpend());
    caseEntity.setTitle(caseInfo.getTitle());
    caseEntity.setUserName(mUserInfo.getUser_name());
    caseEntity.setUserPic(mUserInfo.getPic());
    caseEntity.setContent(caseInfo.getPre());
    caseEntity.setDesignerName(houseInfo.getDesignerName());
    caseEntity.setRelationDesigner(houseInfo.getDesignerId());
    caseEntity.setDecorationId(houseInfo.getDecorationId());
    caseEntity.setDecorationName(houseInfo.getDecorationName());
    // These first three items are added for every case, so a preview with no preface, owner or
    // spaces still shows the house header, the 房屋信息 title and the house-details item; itemHouse
    // and itemArea share the same CaseEntity.
    NewCaseDetailItem itemHouse = new NewCaseDetailItem();
    itemHouse.setType(9);
    itemHouse.setCaseEntity(caseEntity);
    mSections.add(itemHouse);
    NewCaseDetailItem title = new NewCaseDetailItem();
    title.setType(8193);
    title.setSpace("房屋信息");
    mSections.add(title);
    NewCaseDetailItem itemArea = new NewCaseDetailItem();
    itemArea.setType(1809);
    itemArea.setCaseEntity(caseEntity);
    mSections.add(itemArea);
    // Optional sections are a type 4097 header followed by a body item; the preface section
    // appears only when the case's pre text is non-empty.
    if (!TextUtils.isEmpty(caseEntity.getContent())) {
      NewCaseDetailItem item = new NewCaseDetailItem();
      item.setSpace("前言");
      item.setType(4097);
      mSections.add(item);
      // The recorded position is the list size just after the header is appended, one past the
      // header's index: after the three fixed items the header sits at index 3 and the entry
      // records 4.
      tableOfContents.add(createTableOfContentItem("前言", mSections.size()));
      NewCaseDetailItem item1 = new NewCaseDetailItem();
      item1.setType(4099);
      item1.setPre(caseEntity.getContent());
      mSections.add(item1);
    }
    // The owner section needs a stored record that MasterOfHouseInfo.isEmpty does not judge empty.
    if (masterOfHouseInfo != null && !MasterOfHouseInfo.isEmpty(masterOfHouseInfo)) {
      NewCaseDetailItem item = new NewCaseDetailItem();
      item.setSpace("屋主介绍");
      item.setType(4097);
      mSections.add(item);
      tableOfContents.add(createTableOfContentItem("屋主介绍", mSections.size()));
      NewCaseDetailItem item1 = new NewCaseDetailItem();
      item1.setAuthorInfo(masterOfHouseInfo);
      item1.setType(4100);
      mSections.add(item1);
    }

    List<SpaceInfo> spaceItems = SpaceInfo.getSpaceItems(this, mId);
    List<String> sort = GuideEntity.getSort(this, mId);
    if (spaceItems != null && spaceItems.size() > 0) {
      // Spaces are grouped by name, and each group keeps the order getSpaceItems returned. Several
      // records for one room therefore appear together under a single header.
      Map<String, List<SpaceInfo>> sorts = new ArrayMap<>();
      for (int i = 0; i < spaceItems.size(); i++) {
        SpaceInfo spaceInfo = spaceItems.get(i);
        String spaceName = spaceInfo.getSpaceName();
        if (sorts.containsKey(spaceName)) {
          sorts.get(spaceName).add(spaceInfo);
        } else {
          List<SpaceInfo> list = new ArrayList<>();
          list.add(spaceInfo);
          sorts.put(spaceName, list);
        }
      }

      //先对户型图进行预览
      if (sorts.containsKey("户型图")) {
        List<SpaceInfo> space = sorts.get("户型图");
        if (space != null && space.size() > 0) {
          mSections.add(buildPreviewTitle("户型图"));
          tableOfContents.add(createTableOfContentItem("户型图", mSections.size()));
          for (SpaceInfo spaceInfo : space) {
            mSections.add(buildPreViewContent(spaceInfo));
          }
        }
      }

      // The remaining groups follow the GuideEntity sort order. The floor-plan group is skipped
      // because it was already emitted above, names with no spaces are skipped, and groups whose
      // name is not in the sort list are never shown.
      for (int i = 0; i < sort.size(); i++) {
        String case_space = sort.get(i);
        if ("户型图".equals(case_space)) continue;
        List<SpaceInfo> space = sorts.get(case_space);
        if (space == null || space.size() <= 0) {
          continue;
        }
        mSections.add(buildPreviewTitle(case_space));
        tableOfContents.add(createTableOfContentItem(case_space, mSections.size()));
        for (SpaceInfo spaceInfo : space) {
          mSections.add(buildPreViewContent(spaceInfo));
        }
      }
    }
    // The adapter and table of contents are filled only after the list is complete, so every
    // recorded position refers to an item the adapter holds.
    mAdapter.refresh(mSections);
    buildTableOfContent(tableOfContents);
  }

  /**
   * Turns one space record into a list item: type 4098 by default, or 4101 when the record has a
   * question. Match info JSON is parsed as a NewCaseMatch, and its data supplies the width and
   * height. The tag-spot count and data are attached only when there is at least one tag spot; for
   * example, three spots give sharing_num 3.
   */
  private NewCaseDetailItem buildPreViewContent(SpaceInfo spaceInfo) {
    int type = 4098;
    SpaceContentItem contentItem = new SpaceContentItem();
    contentItem.setSectionID(spaceInfo.getSectionId());
    contentItem.setSpace(spaceInfo.getSpaceName());
    contentItem.setContent(spaceInfo.getContent());
    // matchId is set to "1" only when the record has an image; otherwise it is left unset.
    if (!TextUtils.isEmpty(spaceInfo.getImage())) {
      contentItem.setMatchId("1");
    }
    NewCaseMatch match = new NewCaseMatch();
    match.setImage(spaceInfo.getImage());
    if (!TextUtils.isEmpty(spaceInfo.getMatchInfo())) {
      PictureUploadData data = new Gson().fromJson(spaceInfo.getMatchInfo(), NewCaseMatch.class).getData();
      if (data != null) {
        PictureInfo picinfo = data.getInfo();
        match.setWidth(picinfo.getWidth());
        match.setHeight(picinfo.getHeight());
        List<TagSpot> tagSpots = data.getTag_spots();
        if (tagSpots != null && tagSpots.size() > 0) {
          match.setSharing_num(tagSpots.size());
          match.setData(data);
        }
      }
    }

    contentItem.setMatch(match);

    if (!TextUtils.isEmpty(spaceInfo.getQuestion())) {
      type = 4101;
      contentItem.setQuestion(spaceInfo.getQuestion());
    }
    return NewCaseDetailItem.initSpaceContentItem(type, contentItem);
  }

  /**
   * Home finishes the activity but still falls through to the base handler. The VdsAgent calls
   * bracket the handling for GrowingIO click tracking.
   */
  @Override @Instrumented public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    boolean result = super.onOptionsItemSelected(item);
    VdsAgent.handleClickResult(new Boolean(result));
    return result;
  }

  /**
   * If the drawer is open, back only closes it; a second press then leaves the screen.
   */
  @Override public void onBackPressed() {
    if (mDrawalayout.isDrawerOpen(mDrawerView)) {
      mDrawalayout.closeDrawer(mDrawerView);
    } else {
      super.onBackPressed();
    }
  }

  @OnClick(R.id.fl_floating_menu_content) public void onFloatingMenuContentClick() {
    mDrawalayout.openDrawer(mDrawerView);
  }

  @Override protected void onResume() {
    super.onResume();
    // Logs a page-view event on every resume, so returning to the preview counts again.
    UmengUtil.onEvent(this, "ydt_008_e003", "页面展示数", "预览页");
  }

  /**
   * When the header overlay is more than 75% opaque, the toolbar switches to a black arrow, dark
   * title and light status bar. At 0.75 or less it returns to white. invalidateOptionsMenu lets
   * the menu be rebuilt for the new style.
   */
  @Override public void onScrollChanged(int l, boolean clampedX, boolean clampedY) {
    super.onScrollChanged(l, clampedX, clampedY);
    float alpha = ViewHelper.getAlpha(mOverlayView);
    if (alpha > 0.75) {
      if (mToolbarIconIsWhite) {
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        mToolbarIconIsWhite = false;
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.font_dark_second));
        invalidateOptionsMenu();
        StatusBarModeUtil.setStatusBarLightMode(getWindow(), true);
      }
    } else {
      if (!mToolbarIconIsWhite) {
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbarIconIsWhite = true;
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        invalidateOptionsMenu();
        StatusBarModeUtil.setStatusBarLightMode(getWindow(), false);
      }
    }
  }

  @Override protected boolean isPreview() {
    return true;
  }

  @Override public RecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  @Override public int getLayoutResId() {
    return R.layout.new_case_detial_pre_activity;
  }

  @Override public int getNavigationIcon() {
    return R.drawable.ic_arrow_back_white_24dp;
  }

  @Override protected int getTitleRes() {
    return R.string.preview;
  }

  /**
   * A preview has no article, like or comment endpoints, so these getters return null and the
   * interaction handlers below do nothing.
   */
  @Override public String getZanArticleId() {
    return null;
  }

  @Override public String getZanArticleUrl() {
    return null;
  }

  @Override public String getZanCommentUrl() {
    return null;
  }

  @Override public String getZanStatus() {
    return null;
  }

  @Override public void onFavClick() {

  }

  @Override protected void updateFollowSuccess(String status) {

  }

  @Override public void onShoppingListClick() {

  }

  @Override public void onCommentClick() {

  }

  @Override public boolean isInitStateView() {
    return true;
  }
}
