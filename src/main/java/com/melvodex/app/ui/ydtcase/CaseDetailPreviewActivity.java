/*
 * Renders a read-only preview of the case being edited from locally stored house, owner, case and
 * space records, turning them into rows for the shared detail screen. onCreate lets the parent set
 * up its views and fields, then buildPreview fills the adapter. It also collects table-of-contents
 * entries whose positions point into that row list. buildPreViewContent converts one stored space
 * record into a content row, including picture size and spot count parsed from its JSON. The
 * floating button opens the drawer holding the table of contents, and back closes that drawer
 * before leaving.
 */
package com.melvodex.app.ui.ydtcase;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvodex.app.R;
import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.entity.NewCaseDetailItem;
import com.melvodex.app.entity.PictureInfoData;
import com.melvodex.app.entity.TableOfContents;
import com.melvodex.app.entity.casedetail.NewCaseMatch;
import com.melvodex.app.entity.casedetail.SpaceContentItem;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.entity.casephoto.Spot;
import com.melvodex.app.entity.editcase.CaseInfo;
import com.melvodex.app.entity.editcase.GuideEntity;
import com.melvodex.app.entity.editcase.HouseInfo;
import com.melvodex.app.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.entity.editcase.SpaceInfo;
import com.melvodex.app.util.AppShareUtil;
import com.melvodex.app.util.GlideUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.widget.fab.AppFab;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CaseDetailPreviewActivity extends BaseNewCaseDetailActivity {

    @Bind(R.id.fab)
    AppFab mFab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // buildPreview runs after super.onCreate because it relies on fields inherited from the
        // parent (mAdapter, mIvHeader, mId, mUserInfo).
        mFab.setImageResource(R.drawable.nc_table_of_content_fab);
        buildPreview();
    }

    @Override
    protected int getTitleRes() {
        return R.string.preview;
    }

    /**
     * Rows are built in a fixed order: header, optional preface, optional owner section, then the
     * space groups. The house record is looked up by the case id from AppShareUtil, while the
     * other records use mId.
     */
    private void buildPreview() {
        List<TableOfContents> tableOfContentses = new ArrayList<>();
        isLogin();
        HouseInfo houseInfo = HouseInfo.getLatestOne(this, AppShareUtil.getInstance(this).getCaseId());
        MasterOfHouseInfo authorInfo = MasterOfHouseInfo.getLatestOne(this, mId);
        CaseInfo caseInfo = CaseInfo.getLatestOne(this, mId);
        mUserPic = mUserInfo.getPic();
        mHeaderCover = caseInfo.getCover();
        mIvHeader.setHeaderUrl(mUserPic, mUserInfo.getRole());
        GlideUtil.loadListPic(this, mHeaderCover, mIvHeaderPic, true, false);
        List<NewCaseDetailItem> items = new ArrayList<>();
        CaseEntity caseEntity = new CaseEntity();
        caseEntity.setSize(houseInfo.getSize());
        caseEntity.setStyle(houseInfo.getStyle());
        caseEntity.setArea(houseInfo.getArea());
        caseEntity.setBudget(houseInfo.getExpend());
        caseEntity.setTitle(caseInfo.getTitle());
        caseEntity.setUserName(mUserInfo.getUser_name());
        caseEntity.setUserPic(mUserInfo.getPic());
        caseEntity.setContent(caseInfo.getPre());
        NewCaseDetailItem header = new NewCaseDetailItem();
        header.setType(9);
        header.setCaseEntity(caseEntity);
        items.add(header);
        // The preface section appears only when the case's preface text is non-empty.
        if (!TextUtils.isEmpty(caseEntity.getContent())) {
            //has pre-content
            NewCaseDetailItem preItemTitle = new NewCaseDetailItem();
            preItemTitle.setSpace("前言");
            preItemTitle.setType(4097);
            items.add(preItemTitle);

            // The entry stores items.size() read right after the heading is added, which is the
            // index the section's content row will take. With the header at 0 and this heading at
            // 1, the entry gets 2.
            tableOfContentses.add(createTableOfContentItem("前言", items.size()));

            NewCaseDetailItem preItemContent = new NewCaseDetailItem();
            preItemContent.setType(4099);
            preItemContent.setPre(caseEntity.getContent());
            items.add(preItemContent);
        }

        // The owner section is skipped when there is no record or MasterOfHouseInfo.isEmpty
        // reports it empty.
        if (null != authorInfo && !MasterOfHouseInfo.isEmpty(authorInfo)) {
            //has author info
            NewCaseDetailItem authorInfoTitle = new NewCaseDetailItem();
            authorInfoTitle.setSpace("屋主介绍");
            authorInfoTitle.setType(4097);
            items.add(authorInfoTitle);

            tableOfContentses.add(createTableOfContentItem("屋主介绍", items.size()));

            NewCaseDetailItem authorInfoItem = new NewCaseDetailItem();
            authorInfoItem.setAuthorInfo(authorInfo);
            authorInfoItem.setType(4100);
            items.add(authorInfoItem);
        }

        List<SpaceInfo> contents = SpaceInfo.getSpaceItems(this, mId);
        List<String> titles = GuideEntity.getSort(this, mId);
        int i;
        if (null != contents && contents.size() > 0) {
            //group space items by space name
            Map<String, List<SpaceInfo>> dataMap = new ArrayMap<>();
            for (i = 0; i < contents.size(); i++) {
                SpaceInfo spaceInfo = contents.get(i);
                String tempTitle = spaceInfo.getSpaceName();
                if (dataMap.containsKey(tempTitle)) {
                    dataMap.get(tempTitle).add(spaceInfo);
                } else {
                    List<SpaceInfo> tempInfo = new ArrayList<>();
                    tempInfo.add(spaceInfo);
                    dataMap.put(tempTitle, tempInfo);
                }
            }

            // The "户型图" group is always placed first, before the ordered groups, wherever it
            // appears in titles.
            if (dataMap.containsKey("户型图")) {
                List<SpaceInfo> temp = dataMap.get("户型图");
                if (temp != null && temp.size() > 0) {
                    items.add(buildPreviewTitle("户型图"));
                    tableOfContentses.add(createTableOfContentItem("户型图", items.size()));
                    for (SpaceInfo space : temp) {
                        items.add(buildPreViewContent(space));
                    }
                }
            }
            // The remaining groups follow the order in titles. "户型图" is skipped here so it is not
            // shown twice, and a group whose name is absent from titles is never added.
            for (i = 0; i < titles.size(); i++) {
                String key = titles.get(i);
                if ("户型图".equals(key)) {
                    continue;
                } else {
                    List<SpaceInfo> temp = dataMap.get(key);
                    if (temp != null && temp.size() > 0) {
                        items.add(buildPreviewTitle(key));
                        tableOfContentses.add(createTableOfContentItem(key, items.size()));
                        for (SpaceInfo space : temp) {
                            items.add(buildPreViewContent(space));
                        }
                    }
                }
            }

        }

        // The adapter gets the full row list at once, then the drawer's table of contents is built
        // from the positions collected above.
        mAdapter.refresh(items);
        buildTableOfContent(tableOfContentses);


    }

    /**
     * Section id and text copy straight across. matchId becomes "1" only when an image path is
     * present. Width, height and spot count come from the record's sharings JSON only when that
     * string is non-empty.
     */
    private NewCaseDetailItem buildPreViewContent(SpaceInfo info) {
        SpaceContentItem tempItem = new SpaceContentItem();
        tempItem.setSectionID(info.getSectionId());
        tempItem.setSpace(info.getSpaceName());
        tempItem.setContent(info.getContent());
        info.getSharings();
        if (!TextUtils.isEmpty(info.getImage()))
            tempItem.setMatchId("1");
        NewCaseMatch match = new NewCaseMatch();
        match.setImage(info.getImage());
        if (!TextUtils.isEmpty(info.getSharings())) {
            // This Gson reads only fields marked with @Expose, so other fields of PictureInfoData
            // keep their defaults.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            PictureInfoData pictureInfoData = gson.fromJson(info.getSharings(), PictureInfoData.class);
            PictureInfo pictureInfo = pictureInfoData.getInfo();
            match.setWidth(pictureInfo.getWidth());
            match.setHeight(pictureInfo.getHeight());
            Map<String, Spot> spots = pictureInfoData.getSpots();
            // sharing_num is set only when at least one spot exists; otherwise the match keeps its
            // default.
            if (spots != null && spots.size() > 0) {
                match.setSharing_num(spots.size());
            }
        }
        tempItem.setMatch(match);
        // Rows default to type 4098; a non-empty question switches the row to 4101 and copies the
        // question in.
        int thetype = 4098;
        if (!TextUtils.isEmpty(info.getQuestion())) {
            thetype = 4101;
            tempItem.setQuestion(info.getQuestion());
        }
        NewCaseDetailItem tempContentItem = NewCaseDetailItem.initSpaceContentItem(thetype, tempItem);
        return tempContentItem;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the preview, and the item is still passed on to the parent handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open table-of-contents drawer; only a back press with the drawer
        // shut leaves the screen.
        if (mDrawalayout.isDrawerOpen(mDrawerView)) {
            mDrawalayout.closeDrawer(mDrawerView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Override
    protected boolean isPreview() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.new_case_detial_pre_activity;
    }

    /**
     * Reached through the binder's debouncing listener, so rapid repeated taps are collapsed.
     */
    @OnClick(R.id.fab)
    public void onFabClick() {
        mDrawalayout.openDrawer(mDrawerView);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent each time the preview becomes visible, including when returning from another
        // screen.
        UmengUtil.onEvent(this, "ydt_008_e003", "页面展示数", "预览页");

    }
}
