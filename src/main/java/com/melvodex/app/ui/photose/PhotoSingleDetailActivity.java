/*
 * Shows one photo of a multi-photo case: the activity hosts a PhotoDetailSingleFragment chosen
 * from intent extras or from an "id" query parameter on the launching URI, and it owns the
 * toolbar, options menu and footer bar around that fragment. Until setPhotoMatch supplies the
 * loaded PhotoMatch, the footer stays hidden and most actions either return early or assume that
 * data is present. Footer and menu actions for zan, fav, comment, share, edit and delete each send
 * a NoLeakHttpClient request. Each request gets a static callback holding a weak reference, and
 * that callback routes back into this activity's private start, success, error and finish
 * handlers. Zan and fav change local counts when the request starts and flip them back on error.
 * Fav actions that need a login store a login task id, and resumeTask in onResume replays them
 * once the id matches the app's.
 */
package com.melvodex.app.ui.photose;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jmpergar.awesometext.AwesomeTextHandler;
import com.melvodex.app.App;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.Global;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.commodity.entity.Jump;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.event.PhotoSharingEvent;
import com.melvodex.app.common.event.PhotoSharingFavEvent;
import com.melvodex.app.common.listener.OnDialogSendClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.restore.RestoreContent;
import com.melvodex.app.common.statistics.CollectAgent;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.PictureInfoData;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.PhotoContentChangeEvent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.PhotoDetailResponse;
import com.melvodex.app.net.response.SendResponse;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.ui.record.RecordingActivity;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.view.DetailFooterBarView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.FollowButtonInToolbar;
import com.melvodex.app.widget.SimpleDetailCommentDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 多图详情 单图展示
 */
public class PhotoSingleDetailActivity extends FrameActivity
        implements DetailFooterBarView.OnFooterBarTabClickListener, OnDialogSendClickListener {

    /**
     * ButterKnife fills these toolbar views from the layout. updateToolbarInfo writes the photo
     * owner's name, avatar and follow state into them, and showToolbarInfo shows or hides the
     * follow button and the user block together.
     */
    @BindView(R.id.followbutton)
    FollowButtonInToolbar mFollowButton;
    @BindView(R.id.iv_header_toolbar)
    UserHeaderView mHeaderViewInToolbar;
    @BindView(R.id.tv_username_toolbar)
    TextView mTvUserNameInToolbar;
    @BindView(R.id.ll_userinfo_container_toolbar)
    View mViewUserInfoInToolbar;
    /**
     * Stays hidden until setPhotoMatch makes it visible. After that, showCommentLayout slides it
     * in and out, and the zan and fav handlers rewrite its counts.
     */
    @BindView(R.id.fbv_photodetail)
    DetailFooterBarView mFooterBarView;

    private AwesomeTextHandler mAwesomeEditTextHandler;
    /**
     * Null until setPhotoMatch runs. Some handlers check for null and return, while others
     * (delete, the comment menu item, favorite, onFeedBack, edit via the menu) read it directly
     * and so assume the data has loaded.
     */
    private PhotoMatch mPhotoMatch;
    /**
     * True only when the photo id came from the intent's data URI rather than the "photoid" extra.
     * onBackPressed then opens MainActivity instead of using the default back behaviour.
     */
    private boolean mIsFromChrome = false;
    /**
     * Set before the login check in onPhotoRelateSharingFavClick and cleared at the start of
     * favorite(). resumeTask uses it to decide which of the two fav actions to replay after login.
     */
    private PhotoSharingFavEvent mFav_photoSharingFavEvent;      //登录回来后的点喜欢事件

    private AppProgressBar mProgressBar;

    private PhotoDetailSingleFragment mFragment;
    /**
     * True while the footer is hidden through showCommentLayout(false). In that mode
     * onPrepareOptionsMenu shows the related-picture title and hides the toolbar user info.
     */
    private boolean mSticky = false;
    /**
     * Refreshed from the fragment's getDetailId in send(). When it is empty, the case id is posted
     * as pid instead.
     */
    private String mIdInDetail;
    private String mQuoteId;
    private String mQuoteName;
    /**
     * Created lazily and then reused for every comment post from both commnetCase and send().
     */
    private PostCommentCallback mPostCommentCallback;
    /**
     * Id of the comment being replied to in onFeedBack, starting as an empty string.
     * onCommentSuccess clears the saved draft stored under this key.
     */
    private String mFeedbackQuoteId = "";
    /**
     * Stored by editPhoto so that gotoPublishRecord, which takes no arguments, can build its
     * request, possibly later after the phone-binding refresh.
     */
    private String mEditCurrentPhotoMatchId;
    private String mEditCurrentPhotoCaseId;
    /**
     * Replaced each time showCommentView or onFeedBack opens a dialog. onCommentSuccess clears its
     * input and dismisses whichever dialog is current.
     */
    protected SimpleDetailCommentDialog mCommentDialog;                 //评论的对话框


    @Override
    public int getLayoutResId() {
        return R.layout.photo_single_scan_activity;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        mToolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_vert_black_24dp));
        setAppTitle("");
        // Extras read are photoid, caseid and sharingid. Any of them can be null, and the later
        // checks use TextUtils.isEmpty.
        String idFormIntent = getIntent().getStringExtra("photoid");
        String caseid = getIntent().getStringExtra("caseid");
        String sharingid = getIntent().getStringExtra("sharingid");
        // Logged before the URI fallback below, so a launch from a URI logs the empty extra rather
        // than the query id.
        CollectAgent.onPictureDetailEvent(this,idFormIntent);
        mAwesomeEditTextHandler = new AwesomeTextHandler();


        // With no photoid extra, the id comes from the data URI. For example, a URI ending
        // "?id=123" yields "123" and sets mIsFromChrome. With no URI at all, the id stays empty
        // and the fragment is still created.
        if (TextUtils.isEmpty(idFormIntent)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                idFormIntent = uri.getQueryParameter("id");
                mIsFromChrome = true;
            }
        }

        mFooterBarView.setOnFooterBarTabClickListener(this);
        mProgressBar = new AppProgressBar(this);
        // After recreation the fragment manager has already restored the fragment into
        // R.id.container. Looking it up first prevents a second copy from being added on top.
        if (savedInstanceState != null) {
            mFragment = (PhotoDetailSingleFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if (mFragment == null) {
            // The overload with sharingid is used only when that extra is non-empty. Otherwise the
            // three-argument form is used.
            if (TextUtils.isEmpty(sharingid)) {
                mFragment = PhotoDetailSingleFragment.newInstance(idFormIntent, caseid, true);
            }else {
                mFragment = PhotoDetailSingleFragment.newInstance(idFormIntent, caseid, sharingid, true);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.container, mFragment).commit();
        }
    }

    /**
     * Receives the loaded photo and shows the footer with its zan count, fav count and reply
     * count. It then fills the toolbar and calls invalidateOptionsMenu, so onPrepareOptionsMenu
     * rebuilds the menu now that mPhotoMatch is non-null.
     */
    public void setPhotoMatch(PhotoMatch photoMatch) {
        this.mPhotoMatch = photoMatch;
        mFooterBarView.setVisibility(View.VISIBLE);
        mFooterBarView.setZan(this.mPhotoMatch.isZan(), String.valueOf(this.mPhotoMatch.getZanNum()));
        mFooterBarView.setFav(this.mPhotoMatch.isLike(), String.valueOf(this.mPhotoMatch.getFavtimes()));
        mFooterBarView.setComment(this.mPhotoMatch.getReplies());
        updateToolbarInfo();
        invalidateOptionsMenu();
    }


    /**
     * Items are hidden by position in menu_photo_scan (0, 2 and 3), so reordering that menu
     * resource changes which actions disappear. Item 1 is left visible in both modes.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mSticky) {
            setAppTitle(R.string.relate_picture);
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_photo_scan, menu);
            menu.getItem(0).setVisible(false);
            menu.getItem(2).setVisible(false);
            menu.getItem(3).setVisible(false);
            showToolbarInfo(false);
        } else {
            setAppTitle("");
            // Before the photo data arrives, the menu is not inflated at all and the base class
            // decides.
            if (mPhotoMatch == null) {
                return super.onPrepareOptionsMenu(menu);
            }
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_photo_scan, menu);
            menu.getItem(0).setVisible(false);
            // Item 3 becomes visible only for a daily-home photo whose user id equals the
            // logged-in user's id. Every other path hides both items 2 and 3.
            if (mPhotoMatch.isDailyHome() && isLogin()) {
                if (mUserInfo.getUser_id().equals(mPhotoMatch.getUserId())) {
                    menu.getItem(2).setVisible(false);
                    menu.getItem(3).setVisible(true);
                } else {
                    menu.getItem(2).setVisible(false);
                    menu.getItem(3).setVisible(false);
                }
            } else {
                menu.getItem(2).setVisible(false);
                menu.getItem(3).setVisible(false);
            }

        }
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
          // Reports the selection to VdsAgent before handling it.
          VdsAgent.onOptionsItemSelected(this,item);
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }

            case R.id.back_home: {
                AppActivityManager.getInstance().home(this);
                break;
            }

            case R.id.action_del: {
                // Deletes by case id, so the whole published group is removed, not just this one
                // picture.
                deletePhoto(mPhotoMatch.getCaseId());
                break;
            }

            case R.id.action_share: {
                onBtnClickTongji("分享");
                if (mPhotoMatch != null) {
                    IntentUtils.sharePhoto(this, mPhotoMatch.getTitle(), mPhotoMatch.getShareImage(), mPhotoMatch.getCaseId(),
                            mPhotoMatch.getMatchId(), ShareActivity.TYPE_PHOTH);
                }
                break;
            }
            // Builds the same intent as gotoCommentList.
            case R.id.action_comment: {

                Intent intent = new Intent(this, CaseCommentActivity.class);
                intent.putExtra("photo_match_id", mPhotoMatch.getMatchId());
                intent.putExtra("caseid", mPhotoMatch.getCaseId());
                intent.putExtra("isphoto", true);
                startActivity(intent);
                break;
            }
        }

        // Returns true for every item, including unknown ids, so the base class's
        // onOptionsItemSelected is never consulted.
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }


    protected void showToolbarInfo(boolean show) {
        mFollowButton.setVisibility(show ? View.VISIBLE : View.GONE);
        mViewUserInfoInToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing before setPhotoMatch, because every field it writes comes from mPhotoMatch.
     */
    private void updateToolbarInfo() {
        if (mPhotoMatch == null) {
            return;
        }
        mTvUserNameInToolbar.setText(mPhotoMatch.getUserName());
        mHeaderViewInToolbar.setHeaderUrl(mPhotoMatch.getUserPic(), mPhotoMatch.getUserRole());
        mFollowButton.setFollowStatus(mPhotoMatch.getFollowStatus());
    }


    /**
     * updateRef true slides the footer in and clears sticky mode, while false slides it out and
     * enters sticky mode. The two early returns make a call that matches the current visibility a
     * no-op; for example, calling with true while the footer is visible returns before mSticky
     * changes.
     */
    protected void showCommentLayout(boolean updateRef, int requestId) {
        if (mFooterBarView.getVisibility() == View.VISIBLE && updateRef) {
            return;
        }
        if (mFooterBarView.getVisibility() == View.GONE && updateRef == false) {
            return;
        }
        // mSticky must change before invalidateOptionsMenu so that the rebuilt menu reflects the
        // new mode.
        mSticky = !updateRef;
        invalidateOptionsMenu();
        mFooterBarView.setVisibility(updateRef ? View.VISIBLE : View.GONE);
        Animation animation;
        if (updateRef) {
            // Moves vertically from one view height below (1f, relative to self) up to its resting
            // place (0f). The branch below does the reverse to slide it out.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
            );
        } else {
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
            );
        }
        // Both directions run for 250 ms and decelerate toward the end.
        animation.setDuration(250);
        animation.setInterpolator(new DecelerateInterpolator());
        mFooterBarView.startAnimation(animation);
    }


    private void favorite() {
        // Cleared first so that, if login is needed, resumeTask replays this plain photo fav
        // rather than a pending sharing fav.
        mFav_photoSharingFavEvent = null;
        if (!isLogin()) {
            // login4Fav returns a task id, which is stored here. resumeTask compares that id with
            // the app's id when the activity resumes and then runs favorite() again.
            setLoginTaskId(IntentUtils.login4Fav(this));
            return;
        }
        NoLeakHttpClient client = new NoLeakHttpClient(this, new FavoriteCallback(this, mPhotoMatch));
        // The endpoint is chosen from the current local like state: a liked photo is sent to the
        // unlike path and an unliked one to the like path.
        String url = mPhotoMatch.isLike() ? "/case/DelPhotoLike" : "/case/PhotoLike";
        Map<String, String> params = new ArrayMap<>();
        params.put("match_id", mPhotoMatch.getMatchId());
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        client.get(url, params, BaseFavResponse.class);
    }


    /**
     * Shows or dismisses the shared progress bar, using the same VdsAgent reporting as the other
     * show calls in this class.
     */
    private void showProgressBar(boolean show) {
        if (show) {
            AppProgressBar progressBar = mProgressBar;
            progressBar.show();
            boolean shown = false;
            // The bar is already shown by show() above. These checks ask VdsAgent which platform
            // type the show() call corresponds to, in the order Dialog, Toast, TimePickerDialog,
            // PopupMenu. The shown flag makes sure at most one report is sent.
            if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) progressBar);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) progressBar);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
            }
        } else {
            mProgressBar.dismiss();
        }
    }

    /**
     * Toggles the like flag and adjusts the fav count to match, with a floor of zero. Examples:
     * liked with 5 becomes unliked with 4; liked with 0 stays at 0; unliked with 5 becomes liked
     * with 6.
     */
    private void changeFavStatus(PhotoMatch matchObj) {
        int fav = matchObj.getFavtimes();
        if (matchObj.isLike()) {
            if (fav > 0) {
                fav--;
            }
        } else {
            ++fav;
        }
        matchObj.setLike(!matchObj.isLike());
        matchObj.setFavtimes(String.valueOf(fav));
        // Compares by reference, so the footer updates only when the object passed in is the one
        // currently displayed.
        if (matchObj == mPhotoMatch) {
            mFooterBarView.setFav(matchObj.isLike(), String.valueOf(fav));
        }
        // Broadcasts the new like flag and count so that other EventBus subscribers can update
        // their copies of this photo.
        final PhotoContentChangeEvent event = new PhotoContentChangeEvent(this, BaseContentChangeEvent.EventType.Like);
        event.setContentId(matchObj.getMatchId());
        event.setContentType(1002);
        event.setLike(matchObj.isLike());
        event.setLikeNum(fav);
        EventBus.getDefault().post(event);

    }

    /**
     * Applies the change before the server answers, so the footer reacts immediately.
     */
    void onReqFavoriteStart(PhotoMatch matchObj) {
        changeFavStatus(matchObj);
    }

    /**
     * Calls changeFavStatus a second time, which reverses the start-time change. For example,
     * liked with 5 becomes 4 on start and returns to liked with 5 here.
     */
    void onReqFavoriteError(VolleyError error, PhotoMatch matchObj) {
        ErrorHandle.error(this, null, true, error);
        changeFavStatus(matchObj);
    }

    void onReqFavoriteSuc(BaseFavResponse response) {
        if (response.isError()) {
            // Code -1 shows the token-error message and starts a fav login, so resumeTask retries
            // after login. Any other error code shows the server's message.
            if (response.getCode() == -1) {
                ToastUtil.toast(PhotoSingleDetailActivity.this, R.string.token_error);
                setLoginTaskId(IntentUtils.login4Fav(PhotoSingleDetailActivity.this));
            } else {
                ToastUtil.toast(PhotoSingleDetailActivity.this, response.getMessage());
            }

        } else {
            if (response.getData() != null) {
                // The score toast appears only for a positive score. The rating prompt is shown on
                // every successful response.
                if (response.getData().getScore() > 0) {
                    ToastUtil.toastFav(PhotoSingleDetailActivity.this, response.getData().getScore());
                }
            }
            RatingTip.showRatingDailog(this, false);
        }
    }

    private void gotoCommentList() {
        Intent intent = new Intent(PhotoSingleDetailActivity.this, CaseCommentActivity.class);
        intent.putExtra("photo_match_id", mPhotoMatch.getMatchId());
        intent.putExtra("caseid", mPhotoMatch.getCaseId());
        intent.putExtra("isphoto", true);
        startActivity(intent);
    }

    /**
     * The dialog is created with an empty quote id and quote name, so the text is sent as a
     * top-level comment on this photo's case.
     */
    private void showCommentView() {
        mCommentDialog = SimpleDetailCommentDialog.create(this,this, SimpleDetailCommentDialog.TYPE_CASE,
                mPhotoMatch.getCaseId(), mUserInfo.getPic(), "", "", mPhotoMatch.getMatchId(), mUserInfo.getRole());

        mCommentDialog.setRestoreType(Constant.RESTORE_PHOTO_DETAIL);
        // Draft text is restored per match id under type RESTORE_PHOTO_DETAIL, matching the key used in
        // onDialogSendDismiss.
        final RestoreContent restore = getRestoreContent(Constant.RESTORE_PHOTO_DETAIL, mPhotoMatch.getMatchId());
        mCommentDialog.setRestoreContent(restore.getContent());
        mCommentDialog.setRestoreId(mPhotoMatch.getMatchId());
        SimpleDetailCommentDialog dialog = mCommentDialog;
        // The dialog is shown first, and then the same one-report VdsAgent chain runs as for the
        // progress bar.
        dialog.show();
        boolean shown = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    /**
     * No login check is made here. status "0" is sent when the photo is already zan and "1"
     * otherwise. The callback is built with isArticle true, so the local flag flips when the
     * request starts.
     */
    @Override
    public void onZanClick() {
        if (mPhotoMatch == null) {
            return;
        }
        Map<String, String> data = new ArrayMap<>();
        data.put("match_id", mPhotoMatch.getMatchId());
        data.put("status", mPhotoMatch.isZan() ? "0" : "1");
        NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient(this, new ZanCallback(this, true, 0));
        client.get("/photo/zan", data, BaseResponse.class);
    }

    /**
     * A logged-in user gets the comment dialog, while anyone else is taken to the comment list.
     */
    @Override
    public void onCommentClick() {

        if (isLogin()) {
            showCommentView();
        } else {
            gotoCommentList();
        }
    }

    @Override
    public void onFavClick() {
        favorite();
    }

    /**
     * Logs the same button value as the share menu item, then shares the photo's share info
     * through shareCollection.
     */
    @Override
    public void onShoppingListClick() {
        onBtnClickTongji("分享");
        if (mPhotoMatch != null) {
            IntentUtils.shareCollection(this, 6, mPhotoMatch.getShareInfo());
        }
    }

    /**
     * Every dialog send goes through commnetCase; dialogType is not used.
     */
    @Override
    public void onDialogSendClick(int dialogType, String pid, String quoteId, String quoteName, String comment, String forMatchId) {
        commnetCase(comment, pid, quoteId, quoteName, forMatchId);
    }

    /**
     * Saves the dialog's remaining text as a draft under the key it passes, whatever the value of
     * sendSuccess.
     */
    @Override
    public void onDialogSendDismiss(int dialogType, String key, String text, boolean sendSuccess) {
        putRestoreContent(dialogType, key, new RestoreContent(text));
    }

    private void commnetCase(String commentInfo, String pid, String quateid, String quoteName, String forMatchId) {
        // When the user is not logged in, this shows a message and opens login; the comment is not
        // queued to send afterwards.
        if (!isLogin()) {
            ToastUtil.toast(this, R.string.please_login_firstly);
            IntentUtils.login(this);
            return;
        }
        // Empty text sends nothing, and no message is shown.
        if (TextUtils.isEmpty(commentInfo)) {
            return;
        }
        // A quote id without a quote name is dropped, so the text posts as a plain comment.
        if (TextUtils.isEmpty(quoteName)) {
            quateid = "";
        }
        if (mPostCommentCallback == null) {
            mPostCommentCallback = new PostCommentCallback(this);
        }
        NoLeakHttpClient<SendResponse> client = new NoLeakHttpClient(getLocalClassName(), mPostCommentCallback);
        Map<String, String> map = new ArrayMap<>();
        map.put("pid", pid);
        map.put("userId", mUserInfo.getUser_id());
        map.put("token", mUserInfo.getToken());
        // Both branches put the same content; the only difference is whether quote_id is included.
        if (!TextUtils.isEmpty(quateid)) {
            map.put("quote_id", quateid);
            map.put("content", commentInfo);
        } else {
            map.put("content", commentInfo);
        }
        map.put("for_match", forMatchId);
        // log the request without the login token
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        DebugUtil.log(new Gson().toJson(logMap));
        client.post("/case/saveComment", map, SendResponse.class);
    }


    @Override
    public void onBackPressed() {
        // When the page was opened from a URI, back opens MainActivity and finishes this activity.
        // All other launches use the default back handling.
        if (mIsFromChrome) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.onEvent(this, "ydt_010_e001", "详情页展示情况", "图片详情页");
        // Runs after super.onResume so that a fav action which was waiting for login is replayed
        // when the user returns.
        resumeTask();
    }


    /**
     * Does nothing before the photo data has loaded.
     */
    private void onBtnClickTongji(String btnValue) {
        if (mPhotoMatch == null) {
            return;
        }
        // The event key depends on whether the photo has any sharing items. For example, a sharing
        // count of 2 selects the first key and 0 selects the second.
        String btnKey = mPhotoMatch.getSharingNum() > 0 ? "按钮点击分布-有购物单时" : "按钮点击分布-无购物单时";
        UmengUtil.onEvent(this, "ydt_005_e001", btnKey, btnValue);
    }


    /**
     * Opens the comment dialog as a reply to the comment with the given id and name. When the user
     * is not logged in, it opens login instead, with no message shown.
     */
    public void onFeedBack(String name, String id) {
        if (isLogin()) {


            mCommentDialog = SimpleDetailCommentDialog.create(this, this, SimpleDetailCommentDialog.TYPE_CASE,
                    mPhotoMatch.getCaseId(), mUserInfo.getPic(), id, name, mPhotoMatch.getMatchId(),mUserInfo.getRole());

            mCommentDialog.setRestoreType(Constant.RESTORE_PHOTO_DETAIL);
            // Here the draft is looked up under the replied-to comment's id, not the match id, so
            // each reply thread keeps its own unsent text.
            final RestoreContent restore = getRestoreContent(Constant.RESTORE_PHOTO_DETAIL, id);
            // Remembered so that onCommentSuccess can clear the draft stored under this same key.
            mFeedbackQuoteId = id;
            mCommentDialog.setRestoreContent(restore.getContent());
            SimpleDetailCommentDialog dialog = mCommentDialog;
            dialog.show();
            boolean shown = false;
            if (VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        } else {
            IntentUtils.login(this);
        }
    }


    /**
     * Requires login and loaded photo data, then posts a comment through the shared
     * PostCommentCallback.
     */
    public void send() {
        if (!isLogin()) {
            ToastUtil.toast(this, R.string.please_login_firstly);
            IntentUtils.login(this);
            return;
        }
        if (mPhotoMatch == null) {
            return;
        }

        String content = "onFeedBack";

        if (TextUtils.isEmpty(content)) {
            return;
        }
        onBtnClickTongji("评论");

        // If the text no longer contains the quoted name, the reply target is dropped and the post
        // becomes a plain comment.
        if (!TextUtils.isEmpty(mQuoteName) && !content.contains(mQuoteName)) {
            mQuoteId = "";
            mQuoteName = "";
        }

        if (mPostCommentCallback == null) {
            mPostCommentCallback = new PostCommentCallback(this);
        }
        NoLeakHttpClient<SendResponse> client = new NoLeakHttpClient(this, mPostCommentCallback);
        Map<String, String> map = new ArrayMap<>();

        // If getDetailId throws, mIdInDetail keeps its previous value, and the empty check below
        // decides the pid.
        try {
            mIdInDetail = mFragment.getDetailId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(mIdInDetail)) {
            map.put("pid", mPhotoMatch.getCaseId());
        } else {
            map.put("pid", mIdInDetail);
        }
        map.put("userId", mUserInfo.getUser_id());
        map.put("token", mUserInfo.getToken());

        if (!TextUtils.isEmpty(mQuoteId)) {
            map.put("quote_id", mQuoteId);
            //去掉评论内容中的 回复  @xx
            map.put("content", content.substring(mQuoteName.length()));
        } else {
            map.put("content", content);
        }
        map.put("for_match", mPhotoMatch.getMatchId());
        client.post("/case/saveComment", map, SendResponse.class);
    }


    /**
     * Handles the server's answer to any comment post from this activity.
     */
    private void onCommentSuccess(SendResponse response) {

        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            // After the message is shown, code -1 also opens login; other error codes only show
            // the message.
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            if (response.getData() != null && response.getData().getScore() > 0) {
                ToastUtil.toastComment(this, response.getData().getScore());
            } else {
                ToastUtil.toast(this, "评论成功");
            }

            // Clears the draft stored under mFeedbackQuoteId, which is an empty string unless
            // onFeedBack has run.
            clearRestoreContent(Constant.RESTORE_PHOTO_DETAIL, mFeedbackQuoteId, false, "");

            if (null != mCommentDialog) {
                mCommentDialog.clearInput();
                mCommentDialog.dismiss();
            }

            RatingTip.showRatingDailog(this, true);

            // Every successful comment ends by opening the full comment list.
            gotoCommentList();
        }
    }


    /**
     * Holds the activity weakly so that a pending request does not keep a finished activity in
     * memory. Each callback does nothing once the reference has been cleared.
     */
    static class PostCommentCallback implements RequestCallback<SendResponse> {
        WeakReference<PhotoSingleDetailActivity> mActivity;

        public PostCommentCallback(PhotoSingleDetailActivity activity) {
            mActivity = new WeakReference<PhotoSingleDetailActivity>(activity);
        }

        @Override
        public void onStart() {
            // Shows the activity's shared progress bar, and onFinish below dismisses it.
            if (mActivity.get() != null) {
                AppProgressBar bar = mActivity.get().mProgressBar;
                bar.show();
                boolean shown = false;
                if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) bar);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) bar);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) bar);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) bar);
                }
            }
        }

        @Override
        public void onSuccess(SendResponse response) {
            if (mActivity.get() != null) {
                mActivity.get().onCommentSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            // Every network error shows the same no-network message, whatever the error.
            if (mActivity.get() != null) {
                ToastUtil.toast(mActivity.get(), R.string.no_net_error);
            }
        }

        @Override
        public void onStringReqSuccess(String json) {

        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                mActivity.get().mProgressBar.dismiss();
            }
        }
    }


    /*
     * 编辑图片
     */
    public void editPhoto(String matchId, String caseid) {
        mEditCurrentPhotoMatchId = matchId;
        mEditCurrentPhotoCaseId = caseid;
        DebugUtil.log("编辑图片");
        if (Global.needBindingPhoneBeforePublishPhoto(this)) {
            mIsGotoPublishPhoto = true;
            refreshUserIsBindingPhone();
        } else {
            gotoPublishRecord();
        }
    }

    /**
     * Fetches the photo's details for editing. The user id and token are added only when logged
     * in, and from_case_id ties the request to the case being edited.
     */
    @Override
    protected void gotoPublishRecord() {
        NoLeakHttpClient<PhotoDetailResponse> client = new NoLeakHttpClient(this, new PhotoDetailCallback(this));
        Map<String, String> req = new ArrayMap<>();
        req.put("match_id", mEditCurrentPhotoMatchId);
        if (isLogin()) {
            req.put("userId", mUserInfo.getUser_id());
            req.put("token", mUserInfo.getToken());
        }
        req.put("from_case_id", mEditCurrentPhotoCaseId);
        client.get("/case/photodetail", req, PhotoDetailResponse.class);
    }


    /**
     * Reuses the delete flow's start, error and finish handlers for the progress bar and error
     * message. Only success goes to a separate handler, onReqDetailSuccessForEdit.
     */
    static class PhotoDetailCallback implements RequestCallback<PhotoDetailResponse> {
        WeakReference<PhotoSingleDetailActivity> act;

        public PhotoDetailCallback(PhotoSingleDetailActivity activity) {
            act = new WeakReference<PhotoSingleDetailActivity>(activity);
        }

        @Override
        public void onStart() {
            if (act.get() == null) {
                return;
            }
            act.get().onDelStart();
        }

        @Override
        public void onSuccess(PhotoDetailResponse detailResponse) {
            if (act.get() == null) {
                return;
            }
            act.get().onReqDetailSuccessForEdit(detailResponse);
        }

        @Override
        public void onError(VolleyError error) {
            if (act.get() == null) {
                return;
            }
            act.get().onDelError(error);
        }

        @Override
        public void onFinish() {
            if (act.get() == null) {
                return;
            }
            act.get().onDelFinish();
        }

        @Override
        public void onStringReqSuccess(String json) {

        }
    }

    @OnClick(R.id.ll_follow_container)
    public void onFollowContainerClick() {
        // Following is handled by the fragment, which receives the current photo.
        if (mPhotoMatch != null) {
            mFragment.onFollowClick(mPhotoMatch);
        }
    }

    @OnClick(R.id.ll_userinfo_container_toolbar)
    public void onUserInfoContainerClick() {
        if (mPhotoMatch != null) {
            IntentUtils.usercenter(this, mPhotoMatch.getUserId(), false);
        }
    }


    /**
     * On success, opens RecordingActivity in edit mode, prefilled with the image, the caption, the
     * match and case ids and the picture info. Request code 400 is the one onActivityResult
     * checks.
     */
    private void onReqDetailSuccessForEdit(PhotoDetailResponse response) {

        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            // Reads response.getData() without a null check, so a success response is expected to
            // carry data.
            PhotoMatch pic = response.getData().getPic();
            PictureInfoData info = new PictureInfoData();
            info.setInfo(pic.getData().getInfo());
            Intent intent = new Intent(this, RecordingActivity.class);
            intent.putExtra("img", pic.getNormalImage());
            Bundle bundle = new Bundle();
            bundle.putSerializable("sharinginfo", info);
            intent.putExtras(bundle);
            intent.putExtra("content", pic.getCaseContent());
            intent.putExtra("editfromusercenter", true);
            intent.putExtra("matchId", pic.getMatchId());
            intent.putExtra("groupId", pic.getCaseId());
            intent.putExtra("original", pic.getOriginal());
            intent.putExtra("from", 1);
            startActivityForResult(intent, 400);
        }
    }


    /**
     * 删除生活家已发布的图片
     **/
    protected void deletePhoto(String caseId) {
        if (!isLogin()) {
            IntentUtils.login(this);
            return;
        }
        NoLeakHttpClient client = new NoLeakHttpClient(this, new DeleteRecordCallback(this));
        Map<String, String> map = new ArrayMap<>();
        map.put("group_id", caseId);
        map.put("userId", mUserInfo.getUser_id());
        map.put("token", mUserInfo.getToken());
        client.get("/case/DelDailyHome", map, BaseResponse.class);
    }


    /**
     * Shows the shared progress bar for both the delete and edit-detail requests.
     */
    private void onDelStart() {
        DebugUtil.log("show");
        AppProgressBar progressBar = mProgressBar;
        progressBar.show();
        boolean shown = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) progressBar);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) progressBar);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
        }
    }

    /**
     * A successful delete shows a message and finishes this activity; an error code of -1 opens
     * login after the message.
     */
    private void onDelSuccess(BaseResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            ToastUtil.toast(this, R.string.del_succeed);
            finish();
        }
    }

    private void onDelError(VolleyError error) {
        ErrorHandle.errorToast(this, error);
    }

    /**
     * Dismisses the progress bar for both the delete and edit-detail requests.
     */
    private void onDelFinish() {
        DebugUtil.log("onDelFinish");
        mProgressBar.dismiss();
    }


    /**
     * Forwards each stage of the delete request to the activity's onDel handlers, doing nothing
     * once the activity is gone.
     */
    static class DeleteRecordCallback implements RequestCallback<BaseResponse> {
        private WeakReference<PhotoSingleDetailActivity> activity;

        public DeleteRecordCallback(PhotoSingleDetailActivity activity) {
            this.activity = new WeakReference<PhotoSingleDetailActivity>(activity);
        }

        @Override
        public void onStart() {
            if (activity.get() == null) {
                return;
            }
            activity.get().onDelStart();
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (activity.get() == null) {
                return;
            }
            activity.get().onDelSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (activity.get() == null) {
                return;
            }
            activity.get().onDelError(error);
        }

        @Override
        public void onFinish() {
            if (activity.get() == null) {
                return;
            }
            activity.get().onDelFinish();
        }

        @Override
        public void onStringReqSuccess(String json) {

        }
    }


    /**
     * Changes the local state only when isArticle is true. onZanClick always passes true.
     */
    private void onZanStart(boolean isArticle) {
        if (isArticle) {
            updateZanWithAnimation();
        }
    }

    /**
     * Flips the zan flag and then moves the count the same way, with a floor of zero. For example,
     * not zan with 3 becomes zan with 4, and zan with 3 becomes not zan with 2.
     */
    private void updateZanWithAnimation() {
        if (mPhotoMatch == null) {
            return;
        }

        mPhotoMatch.setZan(!mPhotoMatch.isZan());
        int zanNum = mPhotoMatch.getZanNum();
        if (mPhotoMatch.isZan()) {
            ++zanNum;
        } else if (zanNum > 0) {
            zanNum--;
        }
        mPhotoMatch.setZanNum(String.valueOf(zanNum));
        mFooterBarView.updateZanStatus(mPhotoMatch.isZan(), String.valueOf(mPhotoMatch.getZanNum()));
    }

    /**
     * Flipping a second time reverses the change made in onZanStart.
     */
    private void onZanError(VolleyError error, boolean isArticle) {
        ErrorHandle.errorToast(this, error);
        if (isArticle) {
            updateZanWithAnimation();
        }
    }


    /**
     * A null response is ignored. An error response reverts the local change, and code -1 also
     * opens login.
     */
    private void onZanSuccess(BaseResponse response, boolean isArticle, int pos) {
        if (response == null) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
            if (isArticle) {
                updateZanWithAnimation();
            }
        } else {
            // On success, broadcasts the already-updated zan flag and count as a Zan change event
            // for this photo.
            if (mPhotoMatch != null) {
                final PhotoContentChangeEvent event = new
                        PhotoContentChangeEvent(this, BaseContentChangeEvent.EventType.Zan);
                event.setContentId(mPhotoMatch.getMatchId());
                event.setContentType(1002);
                event.setZan(mPhotoMatch.isZan());
                event.setZanNum(mPhotoMatch.getZanNum());
                EventBus.getDefault().post(event);
            }
        }
    }

    private void onZanFinish() {
        mProgressBar.dismiss();
    }


    /**
     * isArticle and pos are passed unchanged to the activity handlers. onFinish is empty, so this
     * request leaves the progress bar alone.
     */
    static class ZanCallback implements RequestCallback<BaseResponse> {
        WeakReference<PhotoSingleDetailActivity> weak;
        boolean isArticle;
        int pos;

        public ZanCallback(PhotoSingleDetailActivity activity, boolean isArticle, int pos) {
            weak = new WeakReference<PhotoSingleDetailActivity>(activity);
            this.isArticle = isArticle;
            this.pos = pos;
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onZanStart(isArticle);
            }
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (weak.get() != null) {
                weak.get().onZanSuccess(response, isArticle, pos);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onZanError(error, isArticle);
            }
        }

        @Override
        public void onStringReqSuccess(String json) {

        }

        @Override
        public void onFinish() {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of RESULT_EDIT_SUCCESS from the editor counts. Other codes, including the platform
        // RESULT_OK of -1, leave the fragment unchanged.
        if (requestCode == 400 && resultCode == RecordingActivity.RESULT_EDIT_SUCCESS) {
            mFragment.refreshAfterEdit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoRelateSharingClick(PhotoSharingEvent event) {
        // EventBus delivers these events to every registered subscriber, and this check keeps only
        // the ones whose context is this activity.
        if (this != event.getContext()) {
            return;
        }
        Sharing sharing = event.sharing;
        // For an offline sharing item, the jump data is wrapped as {"data": ...} and passed with
        // the jump's type id to PushIntentFactory. A null intent is ignored, and any exception is
        // printed and dropped.
        if (sharing.isOffline()) {
            JSONObject jo = new JSONObject();
            Jump jump = sharing.getJump();
            try {
                jo.put("data", jump.getData());
                Intent intent = PushIntentFactory.getItent(this, jump.getTypeId(), jo.toString(), false);
                if (intent != null) {
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Items that are not offline open through BuyUtil, using the item's ids, url and type.
            BuyUtil.onSharingClick(this, sharing.getKeyId(), sharing.getUrl(), sharing.getDetailTo(), sharing.getType(),
                    0, -1, sharing.getSharingId(), "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoRelateSharingFavClick(PhotoSharingFavEvent event) {
        if (this != event.getContext()) {
            return;
        }
        // Stored before the login check so that resumeTask can replay this exact event after
        // login.
        mFav_photoSharingFavEvent = event;
        if (!isLogin()) {
            setLoginTaskId(IntentUtils.login4Fav(this));
            return;
        }
        Sharing sharing = event.sharing;
        // Sends status 1 when the item is currently liked and 0 when it is not. The position
        // travels with the callback so the fragment can update the right item.
        int status = sharing.isLike() ? 1 : 0;
        NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient(this, new PhotoRelateSharingFavCallbakc(this, event.position));
        Map<String, String> params = new HashMap<>();
        params.put("sharingId", sharing.getSharingId());
        params.put("userId", mUserInfo.getUser_id());
        params.put("status", status + "");
        params.put("token", mUserInfo.getToken());
        client.get("/sharing/like", params, BaseFavResponse.class);
    }


    public void updateFollowStatusInToolbar(String status) {
        mFollowButton.setFollowStatus(status);
    }

    /**
     * Asks the fragment to update the item at this position when the request starts; the error
     * path repeats the same call for the same position.
     */
    private void onFavSharingStart(int position) {
        if (mFragment != null) {
            mFragment.updateSharingFavStatus(position);
        }
    }

    private void onFavSuccess(BaseFavResponse response, int position) {
        // Code -1 starts a fav login so that resumeTask can replay the pending sharing event.
        // Other error codes only show the server's message.
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                setLoginTaskId(IntentUtils.login4Fav(this));
            }
        } else {
            if (response.getData() != null) {
                if (response.getData().getScore() > 0) {
                    ToastUtil.toastFav(this, response.getData().getScore());
                }
            }
        }
    }

    private void onFavSharingError(VolleyError error, int position) {
        ErrorHandle.errorToast(this, error);
        if (mFragment != null) {
            mFragment.updateSharingFavStatus(position);
        }
    }

    private void onFavSharingFinish() {
        mProgressBar.dismiss();
    }

    /**
     * Carries the list position through every stage of the request, so start and error can address
     * the same sharing item.
     */
    static class PhotoRelateSharingFavCallbakc implements RequestCallback<BaseFavResponse> {
        private WeakReference<PhotoSingleDetailActivity> weak;
        private int position;

        public PhotoRelateSharingFavCallbakc(PhotoSingleDetailActivity activity, int position) {
            weak = new WeakReference<PhotoSingleDetailActivity>(activity);
            this.position = position;
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onFavSharingStart(position);
            }
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (weak.get() != null) {
                weak.get().onFavSuccess(response, position);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onFavSharingError(error, position);
            }
        }

        @Override
        public void onStringReqSuccess(String json) {

        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onFavSharingFinish();
            }
        }
    }

    /**
     * Runs the pending action only when the app's login task id equals this activity's. The id is
     * reset to 0 first, so the action runs once. For example, with id 7 stored from login4Fav, a
     * resume that finds 7 replays the pending sharing fav if one is stored, and otherwise calls
     * favorite().
     */
    private void resumeTask() {
        if (App.getInstance().getLoginTaskId() == getLoginTaskId()) {
            setLoginTaskId(0L);
            if (mFav_photoSharingFavEvent != null) {
                onPhotoRelateSharingFavClick(mFav_photoSharingFavEvent);
            } else {
                favorite();
            }
        }
    }

    @Override
    public void onReload() {

    }

}
