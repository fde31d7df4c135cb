/*
 * Shows one case's detail page. requestDetail fetches it by mId, the weakly held
 * RequestDetailCallback hands the string body to onReqDetailSuccess, and that method parses it
 * with Gson and org.json into a flat list of typed NewCaseDetailItem rows plus table-of-contents
 * entries, which go to the inherited adapter and buildTableOfContent. The parsed CaseEntity is
 * kept in mCaseEntity; the share, favorite, avatar and shopping-list handlers skip their work
 * while it is null, and the options menu is inflated only once it is set. Favoriting sends the
 * current like state through FavirteCallback and flips the local state and icon only on a
 * non-error reply. Returning from the comment screen with result 200 adds the reported count to
 * the shown total, and a delayed runnable may show a contents tip after each successful load.
 */
package com.melvodex.app.ui.ydtcase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.R;
import com.melvodex.app.RatingTip;
import com.melvodex.app.collect.CollectAgent;
import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.DetailRelated;
import com.melvodex.app.entity.NewCaseDetailItem;
import com.melvodex.app.entity.Reward;
import com.melvodex.app.entity.TableOfContents;
import com.melvodex.app.entity.casedetail.SpaceContentItem;
import com.melvodex.app.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.NewCaseDetailResponse;
import com.melvodex.app.showcase.TipTableContentDialog;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.util.AppShareUtil;
import com.melvodex.app.util.GlideUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.widget.AppProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewCaseDetailActivity extends BaseNewCaseDetailActivity {

    @Bind(R.id.sharing_number)
    TextView mTvSharingNumber;
    @Bind(R.id.comment_number)
    TextView mTvCommentNumber;

    @Bind(R.id.bottom_line)
    View mBottomLine;
    @Bind(R.id.footer_container)
    View mFooterContainer;

    @Bind(R.id.iv_fav_state)
    ImageView mIvFavState;

    private String mTitle;

    /**
     * Request code for the comment screen; onActivityResult matches it to update the shown comment
     * count.
     */
    private static final int TYPE_COMMENT = 100;

    /**
     * Set from the detail response on success and null until then, including when the response has
     * no menu; the click handlers and onPrepareOptionsMenu check it.
     */
    private CaseEntity mCaseEntity;

    /**
     * Ad count from the response, passed unchanged to the shopping-list screen.
     */
    private String mAdCount;

    /**
     * mHandler and mTipRunnable are created in onCreate; the runnable is posted after each load
     * and removed in onDestroy so a pending post does not run on a finished activity.
     */
    private Handler mHandler;
    private ShowContentTipRunnable mTipRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must exist before any reply arrives, since a successful reply posts the runnable on
        // this handler.
        mHandler = new Handler();
        mTipRunnable = new ShowContentTipRunnable();
        mStateView.setNoDataTip(R.string.no_article);
        requestDetail();

        // With the gocomment extra, the comment screen opens on top at once; it is started without
        // a request code, so a comment added there does not reach mTvCommentNumber through
        // onActivityResult.
        boolean isGoComment = getIntent().getBooleanExtra("gocomment",false);

        CollectAgent.onCaseDetailEvent(this, mId);
        if (isGoComment) {
            Intent it = new Intent(this,CaseCommentActivity.class);
            it.putExtra("id",mId);
            startActivity(it);
        }
        // With the transfer extra, one event is logged whose label differs between comment entry
        // and detail entry and carries mId.
        if (getIntent().getBooleanExtra("transfer",false)) {
            if (isGoComment) {
                UmengUtil.onEvent(this, "ydt_011_e002", "点击情况",
                        "全屋记评论_" + mId);
            } else {
                UmengUtil.onEvent(this,"ydt_011_e002", "点击情况",
                        "全屋记详情_" + mId);
            }
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.nav_case;
    }

    @OnClick(R.id.share_container)
    public void onShareClick() {
        UmengUtil.onEvent(this,"ydt_006_e002", "按钮点分布", "分享");
        // The event above is logged on every tap; sharing itself only happens after a load has set
        // mCaseEntity.
        if (null != mCaseEntity) IntentUtils.share(this,mCaseEntity.getTitle(), mCaseEntity.getImage(),mCaseEntity.getGroupId(), ShareActivity.TYPE_CASE);
    }

    @OnClick(R.id.fav_container)
    public void onFavClick() {
        favorite();
    }

    @OnClick(R.id.iv_header_case_detail)
    public void onHeaderClick() {
        UmengUtil.onEvent(this, "ydt_006_e002", "按钮点分布", "用户头像");
        if (null != mCaseEntity) IntentUtils.usercenter(this, mCaseEntity.getUserId(), false);
    }

    @OnClick(R.id.comment_container)
    public void onCommentClick() {
        UmengUtil.onEvent(this,"ydt_006_e002", "按钮点分布", "评论");
        // Unlike the other footer handlers this needs only mId, so it works before the detail
        // loads; it waits for a result under TYPE_COMMENT.
        Intent it = new Intent(this, CaseCommentActivity.class);
        it.putExtra("id", mId);
        startActivityForResult(it, TYPE_COMMENT);
    }

    @OnClick(R.id.sharing_container)
    public void onSharingClick() {
        if (mCaseEntity != null) {
            UmengUtil.onEvent(this,"ydt_006_e002", "按钮点分布","购物单");
            // Passes the group id, title and mAdCount; the other arguments are fixed values.
            IntentUtils.shoppingList(this,mCaseEntity.getGroupId(),1,-1,true,null,mAdCount,mCaseEntity.getTitle());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 200 counts, which is not RESULT_OK. The added count is summed with
        // the number shown: text "12" with addcomment 3 becomes "15", empty text becomes "3", and
        // non-numeric text stays as it is after the parse error is printed.
        if (requestCode == TYPE_COMMENT && resultCode == 200) {
            int addComment = data.getIntExtra("addcomment", 0);
            String strCurrentCommentNum = mTvCommentNumber.getText().toString();
            if (TextUtils.isEmpty(strCurrentCommentNum)) {
                setTextToTextView(mTvCommentNumber, "" + addComment);
            } else {
                try {
                    setTextToTextView(mTvCommentNumber, "" + (Integer.parseInt(strCurrentCommentNum) + addComment));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void requestDetail() {
        // The callback holds the activity weakly, so a pending request does not keep it reachable.
        NoLeakHttpClient client = new NoLeakHttpClient<String>(this, new RequestDetailCallback(this));
        Map<String, String> params = new ArrayMap<>();
        params.put("id", mId);
        // userId and token are sent only when logged in, while addvisit=1 goes with every call,
        // reloads included.
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }
        params.put("addvisit","1");
        client.get("/newcase/detail", params);
    }

    /**
     * onReqDetailStart and onReqDetailFinish bracket the request from the callback's onStart and
     * onFinish, showing and then restoring the state view's progress.
     */
    private void onReqDetailStart() {
        mStateView.showProgress(true);
    }

    private void onReqDetailFinish() {
        mStateView.restore();
    }

    private void onReqDetailSuccess(String resp) {
        // A reply that arrives after the activity is destroyed is ignored, so a late response
        // never updates a finished screen.
        if (!AppActivityManager.getInstance().isActivitDestory(this)) {
            Gson gson = new Gson();
            NewCaseDetailResponse response = gson.fromJson(resp, NewCaseDetailResponse.class);
            // An error reply shows its message and the empty view; nothing else on the page
            // changes.
            if (response.isError()) {
                ToastUtil.toast(this, response.getMessage());
                mStateView.showEmptyView(true);
            } else {
                // get is fav
                if (response.getData().getInfo().isLike()) {
                    mIvFavState.setImageResource(R.drawable.nc_ic_faved);
                } else {
                    mIvFavState.setImageResource(R.drawable.nc_ic_fav);
                }

                List<String> menu = response.getData().getMenu();
                // With no menu the method returns here, after the favorite icon is set but before
                // mCaseEntity, the list, the counts and the footer are set.
                if (menu == null || menu.size() == 0) {
                    return;
                }
                List<TableOfContents> tableOfContentses = new ArrayList<>();
                List<NewCaseDetailItem> items = new ArrayList<>();
                CaseEntity caseEntity = response.getData().getInfo();
                mCaseEntity = caseEntity;

                // For this one user id an extra page view is logged; onResume logs it again on
                // later resumes.
                if ("206189".equals(mCaseEntity.getUserId())) { // 特定作者的ID
                    UmengUtil.masterArticleDetailPV(this,mCaseEntity.getTitle());
                }
                mAdCount = response.getData().getAdCount();

                // Cover image and author avatar come from the response only when mHeaderCover is
                // empty.
                if (TextUtils.isEmpty(mHeaderCover)) {
                    GlideUtil.loadListPic(this, caseEntity.getCover(), mIvHeaderPic, true, false);
                    // 单篇案列处理
                    mIvHeader.setHeaderUrl(caseEntity.getUserPic(), caseEntity.getUserRole());
                }

                // 案例部分
                NewCaseDetailItem header = new NewCaseDetailItem();
                // Rows are appended in page order, each tagged with a numeric type; the header row
                // carrying the whole entity is always first.
                header.setType(9);
                header.setCaseEntity(caseEntity);
                items.add(header);

                // 前言
                if (!TextUtils.isEmpty(caseEntity.getSummary())) {
                    NewCaseDetailItem preItemTitle = new NewCaseDetailItem();
                    preItemTitle.setSpace("前言");
                    preItemTitle.setType(4097);
                    items.add(preItemTitle);
                    // The contents entry records items.size() right after the title is added, one
                    // past the title's index: with only the header before it, the title sits at
                    // index 1 and the entry gets 2. The author and space sections use the same
                    // rule.
                    tableOfContentses.add(createTableOfContentItem("前言", items.size()));

                    NewCaseDetailItem preItemContent = new NewCaseDetailItem();
                    preItemContent.setType(4099);
                    preItemContent.setPre(caseEntity.getSummary());
                    items.add(preItemContent);
                }

                // 屋主信息
                MasterOfHouseInfo authorInfo = response.getData().getAuthorInfo();
                // The author section is added only when the info is present and
                // MasterOfHouseInfo.isEmpty reports it as not empty.
                if (authorInfo != null && !MasterOfHouseInfo.isEmpty(authorInfo)) {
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

                // 空间内容
                try {
                    // Spaces are read from the raw JSON because they are keyed by the menu's
                    // names, so each menu entry is looked up under data.spaces.
                    JSONObject jsonRoot = new JSONObject(resp);
                    JSONObject dataObject = jsonRoot.getJSONObject("data");
                    JSONObject spacesObject = dataObject.getJSONObject("spaces");
                    for (String spaceName : menu) {
                        NewCaseDetailItem spaceTileItem = new NewCaseDetailItem();
                        spaceTileItem.setSpace(spaceName);
                        spaceTileItem.setType(4097);
                        // getJSONArray throws when a name is missing, and the catch sits outside
                        // the loop, so that ends every remaining space while rows already added
                        // stay in the list.
                        JSONArray spaceContentItemsArray = spacesObject.getJSONArray(spaceName);
                        List<SpaceContentItem> spaceContentItems = new Gson().fromJson(spaceContentItemsArray.toString(), new TypeToken<ArrayList<SpaceContentItem>>() {
                        }.getType());
                        // A space with an empty array gets neither a title row nor a contents
                        // entry.
                        if (spaceContentItems != null && spaceContentItems.size() > 0) {
                            items.add(spaceTileItem);
                            tableOfContentses.add(createTableOfContentItem(spaceName, items.size()));
                            for (SpaceContentItem tempItem : spaceContentItems) {
                                int theType = 4098;
                                // A row with a non-empty question gets type 4101, any other 4098.
                                if (!TextUtils.isEmpty(tempItem.getQuestion())) {
                                    theType = 4101;
                                }
                                NewCaseDetailItem tempContentItem = NewCaseDetailItem.initSpaceContentItem(theType, tempItem);
                                items.add(tempContentItem);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 打赏
                List<Reward> rewardUsers = response.getData().getRewardUsers();
                // The reward row holds the whole list and is added only when it is non-empty.
                if (rewardUsers != null && rewardUsers.size() > 0) {
                    NewCaseDetailItem rewardUserItem = new NewCaseDetailItem();
                    rewardUserItem.setRewardUsers(rewardUsers);
                    rewardUserItem.setType(1801);
                    items.add(rewardUserItem);
                }

                // 评论
                int commentNumInt = 0;
                // A missing or non-numeric comment count leaves 0, which hides the count row,
                // every comment row and the more-comments row.
                try {
                    commentNumInt = Integer.parseInt(mCaseEntity.getCommentNum());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 分享引导
                NewCaseDetailItem shareItem = new NewCaseDetailItem();
                // The share row is always added, carrying the parsed count.
                shareItem.setType(1797);
                shareItem.setCommentNum(commentNumInt);
                items.add(shareItem);
                // 当前有多少个评论
                if (commentNumInt > 0) {
                    NewCaseDetailItem commentNum = new NewCaseDetailItem();
                    commentNum.setType(1794);
                    commentNum.setCommentNum(commentNumInt);
                    items.add(commentNum);
                    if (response.getData().getComments() != null) {
                        for (CommentCase commentCase : response.getData().getComments()) {
                            NewCaseDetailItem commentItem = new NewCaseDetailItem();
                            commentItem.setType(1795);
                            commentItem.setComment(commentCase);
                            items.add(commentItem);
                        }
                    }
                    // The more-comments row appears only when at least one comment came back, not
                    // merely when the count is positive.
                    if (response.getData().getComments() != null && response.getData().getComments().size() > 0) {
                        NewCaseDetailItem checkmorecomment = new NewCaseDetailItem();
                        checkmorecomment.setType(1798);
                        items.add(checkmorecomment);
                    }
                }

                // 更多推荐
                if (response.getData().getRelateds() != null && response.getData().getRelateds().size() > 0) {
                    NewCaseDetailItem moreTitle = new NewCaseDetailItem();
                    moreTitle.setType(1799);
                    items.add(moreTitle);

                    for (DetailRelated related : response.getData().getRelateds()) {
                        NewCaseDetailItem relatedItem = new NewCaseDetailItem();
                        relatedItem.setType(1800);
                        relatedItem.setRelated(related);
                        items.add(relatedItem);
                    }
                }

                // onPrepareOptionsMenu can now inflate the case menu because mCaseEntity is set;
                // the same call runs again below.
                invalidateOptionsMenu();
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.setGroupId(mCaseEntity.getGroupId());
                mAdapter.refresh(items);

                //构建table 目录构建
                buildTableOfContent(tableOfContentses);
                if (mCaseEntity != null) {
                    setTextToTextView(mTvSharingNumber, mCaseEntity.getSharingNum());
                    setTextToTextView(mTvCommentNumber, mCaseEntity.getCommentNum());
                }

                mFooterContainer.setVisibility(View.VISIBLE);
                mBottomLine.setVisibility(View.VISIBLE);

                invalidateOptionsMenu();

                // The tip is posted one second after each successful load; the runnable itself
                // decides whether to show it.
                mHandler.postDelayed(mTipRunnable, 1000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes any pending tip so it cannot show after the activity is destroyed.
            mHandler.removeCallbacks(mTipRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReqDetailError(VolleyError e) {
        // Detail errors go to ErrorHandle with the page's state view and false, while favorite
        // errors pass null and true.
        ErrorHandle.error(this, mStateView, false, e);
    }

    /**
     * Holds the activity in a WeakReference and forwards each event only while it is still
     * reachable. Only onStringReqSuccess carries the detail body here; onSuccess does nothing.
     */
    static class RequestDetailCallback implements RequestCallback<String> {

        private WeakReference<NewCaseDetailActivity> mAct;

        public RequestDetailCallback(NewCaseDetailActivity activity) {
            this.mAct = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (null != mAct.get()) {
                mAct.get().onReqDetailStart();
            }
        }

        @Override
        public void onSuccess(String response) {
        }

        @Override
        public void onError(VolleyError error) {
            if (null != mAct.get()) {
                mAct.get().onReqDetailError(error);
            }
        }

        @Override
        public void onFinish() {
            if (null != mAct.get()) {
                mAct.get().onReqDetailFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {
            if (null != mAct.get()) {
                mAct.get().onReqDetailSuccess(resp);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Before the detail loads the menu is left as it is; once mCaseEntity is set, each call
        // clears and re-inflates the case menu.
        if (mCaseEntity != null) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_newcase_detail, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than home opens the contents drawer, so the case menu needs no per-item
        // check.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }else {
            UmengUtil.onEvent(this, "ydt_006_e002", "按钮点分布", "目录");
            mDrawalayout.openDrawer(mDrawerView);
        }
        return true;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_white_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onReload() {
        // Clears the state view, then repeats the same request, addvisit=1 included.
        mStateView.restore();
        requestDetail();
    }

    @Override
    protected boolean isPreview() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.new_case_detial_activity;
    }

    /**
     * Handles the result of toggling the favorite state.
     *
     * @param response favorite response
     */
    private void onFavoriteSuccess(BaseFavResponse response) {
        if (response.isError()) {
            // Code -1 shows the token-error toast and opens login; other errors show the server
            // message. Neither changes the like state.
            if (response.getCode() == -1) {
                ToastUtil.toast(this, R.string.token_error);
                IntentUtils.login(this);
            } else {
                ToastUtil.toast(this, response.getMessage());
            }
        } else {
            // Icon and toast follow the state before the toggle: a liked case gets the unfilled
            // icon and the cancel toast, an unliked one the filled icon and either a score toast
            // when score is above 0 or a plain message.
            if (mCaseEntity.isLike()) {
                mIvFavState.setImageResource(R.drawable.nc_ic_fav);
                ToastUtil.toast(this, R.string.cancle_fav_success);
            } else {
                if (response.getData() != null && response.getData().getScore() > 0) {
                    ToastUtil.toastFav(this, response.getData().getScore());
                } else {
                    ToastUtil.toast(this, R.string.ad_fav_success);
                }
                mIvFavState.setImageResource(R.drawable.nc_ic_faved);
            }
            // The local flag flips only after a non-error reply, so the next request's status
            // matches what the server last accepted.
            mCaseEntity.setLike(!mCaseEntity.isLike());
            RatingTip.showRatingDailog(this,false);
        }
    }

    private void favorite() {
        if (mCaseEntity != null) {
            // The logged label names the action the tap means, taken from the current like state.
            UmengUtil.onEvent(this, "ydt_006_e002", "按钮点分布", mCaseEntity.isLike() ?
                    "取消收藏" : "收藏");
            if (!isLogin()) {
                ToastUtil.toast(this, getString(R.string.please_login_firstly));
                IntentUtils.login(this);
            } else {
                // progressBar must exist before the request starts, since the callback's onStart
                // and onFinish call show and dismiss on it. The callback is created once and
                // reused.
                if (progressBar == null) progressBar = new AppProgressBar(this);
                if (mFavoriteCallback == null) mFavoriteCallback = new FavirteCallback(this);
                NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient<>(
                        getLocalClassName(), mFavoriteCallback
                );
                Map<String, String> params = new ArrayMap<>();
                params.put("userId", mUserInfo.getUser_id());
                params.put("caseId", mId);
                // status is 1 when the case is currently liked and 0 when not, the state being
                // left rather than the one wanted.
                params.put("status", (mCaseEntity.isLike() ? 1 : 0) + "");
                params.put("token", mUserInfo.getToken());
                client.get("/case/like", params, BaseFavResponse.class);
            }
        }
    }

    private FavirteCallback mFavoriteCallback;

    /**
     * Holds the activity weakly like RequestDetailCallback and acts only while it is reachable;
     * results arrive through onSuccess as a parsed BaseFavResponse, and onStringReqSuccess does
     * nothing.
     */
    static class FavirteCallback implements RequestCallback<BaseFavResponse> {

        WeakReference<NewCaseDetailActivity> mAct;

        public FavirteCallback(NewCaseDetailActivity activity) {
            this.mAct = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (null != mAct.get()) {
                mAct.get().progressBar.show();
            }
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (null != mAct.get()) {
                mAct.get().onFavoriteSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (null != mAct.get()) {
                ErrorHandle.error(mAct.get(), null, true, error);
            }
        }

        @Override
        public void onFinish() {
            if (null != mAct.get()) {
                mAct.get().progressBar.dismiss();
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Keeps the inherited contents-click behaviour and only adds an analytics event.
        super.onItemClick(parent, view, position, id);
        UmengUtil.onEvent(this, "ydt_006_e002", "按钮点分布", "点击目录内容");
    }

    /**
     * An inner class so it can reach the activity; it shows the tip only while the stored flag is
     * true and clears the flag right after, so later posts skip the dialog.
     */
    class ShowContentTipRunnable implements Runnable {

        @Override
        public void run() {
            if (AppShareUtil.getInstance(NewCaseDetailActivity.this).getTipTableContent()) {
                TipTableContentDialog.newInstance(NewCaseDetailActivity.this, "<font color='#ffa000'>“目录”</font>在这里",0).show();
                AppShareUtil.getInstance(NewCaseDetailActivity.this).setTipTableContent(false);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mCaseEntity is still null at the first resume, so this logs only on later resumes; the
        // first view is logged when the detail loads.
        if (mCaseEntity != null && "206189".equals(mCaseEntity.getUserId())){ // 特定作者的ID
            UmengUtil.masterArticleDetailPV(this,mCaseEntity.getTitle());
        }
    }
}
