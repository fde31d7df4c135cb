/*
 * Lets JavaScript in a WebView drive native navigation: each @JavascriptInterface method either
 * builds an Intent and starts it from the held Activity, or hands the request to a helper such as
 * ViewUtil, IntentUtils, BuyUtil or UpdateManager. All methods share mContext, while only record()
 * and showNativeButton use mCallback, which stays null when the one-argument constructor is used.
 * The three record overloads share one gate: log an analytics event, send users who are not logged
 * in to login, ask unbound users to bind a phone, and only then start a publish screen for a
 * result tagged Constant.REQUEST_PUBLISH.
 */
package com.melvodex.app.ui.chrome;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.Global;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.collection.ui.activity.YDTCollectionActivity;
import com.melvodex.app.commodity.ui.activity.ShoppingGoodsDetailActivity;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.dialog.BindPhoneDialog;
import com.melvodex.app.common.update.UpdateManager;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.pictureupload.TagSpot;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.ui.choosephoto.ChoosePhotoActivity;
import com.melvodex.app.ui.editcase.NewCaseActivity;
import com.melvodex.app.ui.editcase.NewCaseStepThreeActivity;
import com.melvodex.app.ui.photose.PhotoFileterActivity;
import com.melvodex.app.ui.photose.PhotoSingleDetailActivity;
import com.melvodex.app.ui.record.RecordSelectPicActivity;
import com.melvodex.app.ui.record.RecordingActivity;
import com.melvodex.app.ui.selection.SpecialSubjectActivity;
import com.melvodex.app.ui.usercenter.UserCenterActivity;
import com.melvodex.app.widget.ViewUtil;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

public class WebAppInterface {
    /**
     * Every Intent is built from and started by this Activity, and finish() closes it; it must be
     * an Activity rather than a plain Context because of startActivityForResult and finish.
     */
    private Activity mContext;
    /**
     * Null when the one-argument constructor was used, which is why each use below is guarded.
     */
    private JavaScriptCallback mCallback;

    /**
     * Request code for the picture chooser started by selectPicture, so results from
     * ChoosePhotoActivity come back to mContext tagged with 1.
     */
    public static final int WN_REQ_SELECT_PICTURE_CODE = 1;

    /** Instantiate the interface and set the context */
    public WebAppInterface(Activity c) {
        mContext = c;
    }

    /**
     * Use this constructor when the page must be able to show a native button or hand phone
     * binding back to the host through record().
     */
    public WebAppInterface(Activity c, JavaScriptCallback callback) {
        this.mContext = c;
        this.mCallback = callback;
    }

    /**
     * With inApp true the URL opens in this app's AppWebViewActivity under the "url" extra;
     * otherwise it becomes an ACTION_VIEW Intent for whatever app handles that URI.
     */
    @JavascriptInterface
    public void load(boolean inApp, String url) {
        if (inApp) {
            Intent intent = new Intent(mContext, AppWebViewActivity.class);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        } else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    /**
     * Returns to MainActivity with the extras frompush=true and push_home_index=0, which
     * MainActivity reads to pick its page.
     */
    @JavascriptInterface
    public void index() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("frompush", true);
        intent.putExtra("push_home_index", 0);
        mContext.startActivity(intent);
    }

    /**
     * Same target as doSearch, which sends translateindex 2 where this sends 3, so the two differ
     * only in that index.
     */
    @JavascriptInterface
    public void me() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("translateindex", 3);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void userCenter(String id) {
        Intent intent = new Intent(mContext, UserCenterActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void caselist(String id) {
        ViewUtil.jumpCase(mContext, id);
    }

    /**
     * caseDetail and ncaseDetail pass the same "id" extra and differ only in the target Activity.
     */
    @JavascriptInterface
    public void caseDetail(String id) {
        Intent intent = new Intent(mContext, CaseDetailActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void ncaseDetail(String id) {
        Intent intent = new Intent(mContext, NewCaseDetailActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    /**
     * Same screen as caseDetail plus gocomment=true, which is the only difference between the two
     * calls.
     */
    @JavascriptInterface
    public void caseComments(String id) {
        Intent intent = new Intent(mContext, CaseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("gocomment", true);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void sharingDetail(int source, String id) {
        Intent intent = new Intent(mContext, ShoppingGoodsDetailActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void guideList(String id) {
        ViewUtil.jumpWorthniess(mContext, id);
    }

    /**
     * guideComments repeats this Intent with gocomment=true added.
     */
    @JavascriptInterface
    public void guideDetail(String id) {
        Intent intent = new Intent(mContext, WorthinessDetailActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void guideComments(String id) {
        Intent intent = new Intent(mContext, WorthinessDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("gocomment", true);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void communityTag(String id) {
        ViewUtil.jumpBBS(mContext, id);
    }

    /**
     * BuyUtil.buy takes its arguments in the order url, num, title, not in the order the page
     * sends them.
     */
    @JavascriptInterface
    public void buy(int type, String title, int num, String url) {
        BuyUtil.buy(mContext, url, num, title);
    }

    /**
     * IntentUtils.share expects the URL before title and content, so the arguments are reordered
     * here.
     */
    @JavascriptInterface
    public void share(String title, String content, String url) {
        IntentUtils.share(mContext, url, title, content, ShareActivity.TYPE_WEB);
    }

    /**
     * Shares through the same IntentUtils.share call as share(title, content, url).
     */
    @JavascriptInterface
    public void shareTo(int sourceid, int shareTo, String title, String content, String url) {
        IntentUtils.share(mContext, url, title, content, ShareActivity.TYPE_WEB);
    }

    /**
     * The page passes one JSON string, which Gson maps onto ShareInfo fields by name; malformed
     * JSON makes fromJson throw before any share screen opens.
     */
    @JavascriptInterface
    public void share(String shareInfo) {
        ShareInfo info = (new Gson().fromJson(shareInfo, ShareInfo.class));
        IntentUtils.share(mContext, ShareActivity.TYPE_WITH_SHAREINFO, info);
    }

    @JavascriptInterface
    public void login() {
        IntentUtils.login(mContext);
    }

    /**
     * The analytics event fires before the login check, so it is counted even when the user is
     * sent to login instead of publishing.
     */
    @JavascriptInterface
    public void record(String title) {
        UmengUtil.onEvent(mContext, "ydt_010_e001", "列表页展示情况", "发布页");
        // 如果是未登录就立即跳转到登录页面
        if (YDTUserInfo.getUserInfo(mContext) == null) {
            ToastUtil.toast(mContext, R.string.please_login_firstly);
            IntentUtils.login(mContext);
            return;
        }

        // When the phone must be bound first, this overload shows BindPhoneDialog itself and
        // returns, so no publish screen starts until a later call passes this check.
        if (Global.needBindingPhoneBeforePublishPhoto(mContext)) {
            BindPhoneDialog dialog = BindPhoneDialog.getInstance(mContext);
            dialog.show();
            // GrowingIO tracking of the shown dialog
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/melvodex/app/common/dialog/BindPhoneDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            // Once one isRightClass check matches, tracked skips the remaining checks, so the
            // dialog is reported to VdsAgent at most once and under the first type that matches.
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/BindPhoneDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/BindPhoneDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/BindPhoneDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
            // Returning here keeps RecordingActivity from starting while the binding dialog is
            // open.
            return;
        }

        Intent intent = new Intent(mContext, RecordingActivity.class);
        // TextUtils.isEmpty is true for both null and "", so in either case the "huati" extra is
        // left out rather than sent empty.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("huati", title);
        }
        intent.putExtra("start", true);
        // The result returns to mContext's onActivityResult under REQUEST_PUBLISH, the same code
        // the other two record overloads use.
        mContext.startActivityForResult(intent, Constant.REQUEST_PUBLISH);
    }

    /**
     * Uses the same login and binding gate as record(title), but then opens
     * RecordSelectPicActivity and can preset a tag.
     */
    @JavascriptInterface
    public void record(String keyword, String subtitle) {
        UmengUtil.onEvent(mContext, "ydt_010_e001", "列表页展示情况", "发布页");
        // 如果是未登录就立即跳转到登录页面
        if (YDTUserInfo.getUserInfo(mContext) == null) {
            ToastUtil.toast(mContext, R.string.please_login_firstly);
            IntentUtils.login(mContext);
            return;
        }

        if (Global.needBindingPhoneBeforePublishPhoto(mContext)) {
            BindPhoneDialog dialog = BindPhoneDialog.getInstance(mContext);
            dialog.show();
            // GrowingIO tracking of the shown dialog
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/melvodex/app/common/dialog/BindPhoneDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/BindPhoneDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/BindPhoneDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/BindPhoneDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
            return;
        }

        Intent intent = new Intent(mContext, RecordSelectPicActivity.class);
        intent.putExtra("start", true);
        // Only keyword decides whether a tag is preset; subtitle is copied as given, null or empty
        // included. For example, keyword "sofa" with subtitle null still sends a TagSpot with
        // tag_type "2" and keyword "sofa".
        if (!TextUtils.isEmpty(keyword)) {
            TagSpot tagSpot = new TagSpot();
            tagSpot.setSubtitle(subtitle);
            tagSpot.setKeyword(keyword);
            tagSpot.setTag_type("2");
            Bundle bundle = new Bundle();
            // TagSpot goes in as a Serializable under "init_tagspot" in a Bundle merged into the
            // Intent's extras.
            bundle.putSerializable("init_tagspot", tagSpot);
            intent.putExtras(bundle);
        }
        mContext.startActivityForResult(intent, Constant.REQUEST_PUBLISH);
    }

    @JavascriptInterface
    public void record() {
        UmengUtil.onEvent(mContext, "ydt_010_e001", "列表页展示情况", "发布页");

        if (YDTUserInfo.getUserInfo(mContext) == null) {
            ToastUtil.toast(mContext, R.string.please_login_firstly);
            IntentUtils.login(mContext);
            return;
        }

        // Unlike the other overloads, binding is handed to the host through mCallback; with no
        // callback the call ends here with nothing shown.
        if (Global.needBindingPhoneBeforePublishPhoto(mContext)) {
            if (mCallback != null) {
                mCallback.checkedUserBindingPhone();
            }
            return;
        }
        // This overload sends no "start", "huati" or tag extras.
        Intent intent = new Intent(mContext, RecordingActivity.class);
        mContext.startActivityForResult(intent, Constant.REQUEST_PUBLISH);
    }

    @JavascriptInterface
    public void photose(boolean inApp, String jsonParam) {
        // Any exception from building or starting the Intent is printed and swallowed, so the page
        // gets no error back.
        try {
            Intent intent = new Intent(mContext, PhotoFileterActivity.class);
            // jsonParam is passed as the raw string under "jsonparam"; nothing is parsed here.
            intent.putExtra("jsonparam", jsonParam);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void doSearch() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("translateindex", 2);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void finish() {
        // An exception from finishing is swallowed so the JavaScript call returns normally.
        try {
            mContext.finish();
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void photo(String id) {
        Intent intent = new Intent(mContext, PhotoSingleDetailActivity.class);
        intent.putExtra("photoid", id);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void topic(String name) {
        Intent intent = new Intent(mContext, YDTCollectionActivity.class);
        intent.putExtra("huati", name);
        mContext.startActivity(intent);
    }

    /**
     * Resumes the user's saved case draft if one exists, otherwise starts a new one; unlike
     * record, no analytics event is logged.
     */
    @JavascriptInterface
    public void createCase() {
        YDTUserInfo info = YDTUserInfo.getUserInfo(mContext);
        if (info == null) {
            ToastUtil.toast(mContext, R.string.please_login_firstly);
            IntentUtils.login(mContext);
            return;
        }
        // Drafts are looked up by the logged-in user's id, so one user's draft is never resumed
        // for another.
        UserCaseIdInfo data = UserCaseIdInfo.findByUserId(mContext,
                info.getUser_id());
        // 如果有未提交的草稿的话，就进入草稿
        if (data != null) {
            // The draft's step and case id are written to AppShareUtil before launch so the
            // editing screens can read them. For example, step 1 opens NewCaseActivity at
            // current_step 1, while step 2 or more opens NewCaseStepThreeActivity in edit mode 1.
            int step = data.getStep();
            AppShareUtil.getInstance(mContext).setNewCaseStep(step);
            AppShareUtil.getInstance(mContext).saveCaseId(data.getCaseId());
            if (step < 2) {
                Intent intent = new Intent(mContext, NewCaseActivity.class);
                intent.putExtra("current_step", step);
                intent.putExtra("from", 0);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, NewCaseStepThreeActivity.class);
                AppShareUtil.getInstance(mContext).setCaseEditMode(1);
                intent.putExtra("from", 0);
                mContext.startActivity(intent);
            }
        } else {
            // With no draft, the stored step is reset to 0 and the case id to "" so values left
            // from an earlier draft are not reused.
            AppShareUtil.getInstance(mContext).setNewCaseStep(0);
            AppShareUtil.getInstance(mContext).saveCaseId("");
            Intent intent = new Intent(mContext, NewCaseActivity.class);
            intent.putExtra("current_step", 0);
            intent.putExtra("from", 0);
            mContext.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void showNativeButton(String text) {
        // Without a callback the request is dropped and nothing is shown.
        if (mCallback != null) {
            mCallback.showNativeButton(text);
        }
    }

    @JavascriptInterface
    public void selectPicture(int count, int max) {
        // max_photo is the upper limit and current_count is how many pictures the page already
        // holds; both pass through unchecked, so the chooser handles a count above max.
        Intent intent = new Intent(mContext, ChoosePhotoActivity.class);
        intent.putExtra("max_photo", max);
        intent.putExtra("current_count", count);
        mContext.startActivityForResult(intent, WN_REQ_SELECT_PICTURE_CODE);
    }

    @JavascriptInterface
    public void updateApp() {
        // A new UpdateManager is built on every call, so no update state is kept on this object
        // between calls.
        UpdateManager manager = new UpdateManager(mContext, null);
        manager.checkUpdate(false, true);
    }

    @JavascriptInterface
    public void subject(String id) {
        Intent intent = new Intent(mContext, SpecialSubjectActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }
}
