/*
 * Drives the third step of creating or editing a case by hosting a NewCaseStepThreeFragment and
 * turning toolbar, bottom-menu and back-key actions into calls on it. The step number stored in
 * AppShareUtil is reread often, and the value 4 marks the case info as finished, which decides
 * whether the menu, save or sort container is visible. Saving and publishing both validate with
 * canNext, then call beforeNextStep, then updateDataToSever with 0 for save or 1 for publish. The
 * fragment reports back through the SortListener methods and the public setInfoSuccess,
 * publishSuccess, doNextSuccess and showSaveContentTip. Main-thread @Subscribe methods handle
 * draft and original-flag events.
 */
package com.melvodex.app.ui.editcase;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.App;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.event.DraftEvent;
import com.melvodex.app.common.event.OrignalEvent;
import com.melvodex.app.common.services.DraftsService;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.SnackbarUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.event.YourArticlePublishEvent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.view.slidinguppanel.SlidingUpPanelLayout;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.DraftDialog;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.ydtcase.entity.detail.DbUtil;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailPreviewActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three listener interfaces so that the activity itself handles the exit warning, the
 * fragment's sort, content and panel callbacks, and the draft dialog buttons.
 */
public class NewCaseStepThreeActivity extends FrameActivity implements WarningDialog.OnExitClickListener, NewCaseStepThreeFragment.SortListener, DraftDialog.OnDraftDialogBtnClickListener {
    /**
     * Sort bar, shown by onSortStart and hidden again by onSortFinish or onCancleSort.
     */
    @BindView(R.id.menu_sort_container)
    LinearLayout mMenuSortContainer;
    /**
     * Toolbar text button, which onPrepareOptionsMenu shows as "next" only while mIsFinishCaseInfo
     * is false.
     */
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    /**
     * Bottom menu for a finished case; it is toggled opposite mSaveContainer as the panel state or
     * the save state changes.
     */
    @BindView(R.id.menu_container)
    LinearLayout mMenuContainer;
    /**
     * Save and cancel bar for edits, shown while step 4 has its panel collapsed or hidden.
     */
    @BindView(R.id.save_container)
    LinearLayout mSaveContainer;
    /**
     * Anchor view for the save-content snackbar.
     */
    @BindView(R.id.ll_root)
    View mRootView;

    /**
     * Created in onCreate; most handlers dereference it without a null check, so they rely on
     * onCreate having run.
     */
    private NewCaseStepThreeFragment mFragment;
    /**
     * Set to true when the stored step is 4 at creation, by setInfoSuccess, or by onSortStart;
     * onPrepareOptionsMenu reads it to hide or show the next button.
     */
    private boolean mIsFinishCaseInfo = false;
    /**
     * The default of 3 is overwritten in onCreate, and several callbacks refresh it from
     * AppShareUtil before they branch on it.
     */
    private int mCurrentStep = 3;
    /**
     * Read from the "normal" intent extra; it is passed to the fragment and gates one back-key
     * analytics event.
     */
    private boolean normal = false;
    /**
     * Read from the "from" extra, which is -1 when absent; only 0 starts DraftsService.
     */
    private int from;
    private AppProgressBar mProgressBar;
    /**
     * Case edit mode, refreshed in onBackPressed; onExit branches on whatever value was last
     * stored here.
     */
    private int mMode = 0;

    // 是否需要获取草稿
    private boolean mNeedGetDraft = true;
    /**
     * Updated only while the stored step is 4; it decides whether going back at step 4 asks to
     * save.
     */
    private boolean mHasChange = false;
    /**
     * Taken from the "forresult" extra; publishSuccess sets result code 400 only when this flag
     * and isHinted are both true.
     */
    private boolean mIsForResult = false; // 是否作为上一个activity的结果返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound containers are touched a few lines below, so they must already be bound when
        // this call returns.
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);

        // A stored step of 4 means the case info was finished earlier, so the bottom menu is shown
        // at once.
        mCurrentStep = AppShareUtil.getInstance(this).getNewCaseStep();
        normal = getIntent().getBooleanExtra("normal", false);
        mIsForResult = getIntent().getBooleanExtra("forresult",false);

        if (mCurrentStep == 4) {
            mIsFinishCaseInfo = true;
            mMenuContainer.setVisibility(View.VISIBLE);
        }
        mProgressBar = new AppProgressBar(this);

        // The fragment gets the step and the normal flag, and the listener is attached before the
        // commit so that early callbacks reach this activity.
        mFragment = NewCaseStepThreeFragment.newInstance(mCurrentStep, normal);
        mFragment.setOnSortListener(this);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.step_container, mFragment).commit();

        // When from is 0, isLogin() runs before mUserInfo is read and its result is ignored; the
        // user id, token and stored case id are then handed to DraftsService.
        from = getIntent().getIntExtra("from", -1);
        if (from == 0) {
            isLogin();
            Intent intent = new Intent(this, DraftsService.class);
            intent.putExtra("userId", mUserInfo.getUser_id());
            intent.putExtra("token", mUserInfo.getToken());
            intent.putExtra("caseId", AppShareUtil.getInstance(this).getCaseId());
            this.startService(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Opens the preview screen for the case id currently held in AppShareUtil.
     */
    @OnClick(R.id.action_preview)
    public void onPreviewClick() {
        UmengUtil.onEvent(this, "ydt_008_e004", "空间列表页点击分布", "预览");
        Intent intent = new Intent(this, CaseDetailPreviewActivity.class);
        intent.putExtra("id", AppShareUtil.getInstance(this).getCaseId());
        startActivity(intent);
    }

    /**
     * Publishes first and records the analytics event afterwards.
     */
    @OnClick(R.id.action_publish)
    public void onFinishClick() {
        publish();
        UmengUtil.onEvent(this, "ydt_008_e004", "空间列表页点击分布", "发布");
    }

    /**
     * Hides the next button first, then shows it again only for unfinished case info. For example,
     * once setInfoSuccess(true) sets mIsFinishCaseInfo, the call to invalidateOptionsMenu reruns
     * this method and the button stays gone. Returning true keeps the menu displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mTvOk.setVisibility(View.GONE);

        // 没有完成案例信息
        if (!mIsFinishCaseInfo) {
            mTvOk.setVisibility(View.VISIBLE);
            mTvOk.setText(R.string.next);

            mTvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UmengUtil.onEvent(NewCaseStepThreeActivity.this, "ydt_008_e004", "封面设置页点击分布-首次进入", "下一步");
                    UmengUtil.onEvent(NewCaseStepThreeActivity.this, "ydt_008_e003",
                            "下一步按钮点击数", "封面设置");

                    // Uses the same validation as the action_ok menu item: an empty title blocks
                    // the upload and shows a toast, and otherwise the fragment saves with mode 0.
                    if (mFragment.canNext()) {
                        mFragment.beforeNextStep();
                        mFragment.updateDataToSever(0);

                    } else {
                        ToastUtil.toast(NewCaseStepThreeActivity.this, R.string.please_input_title);
                    }
                }
            });
        }

        return true;
    }

    /**
     * Home routes through onBackPressed and action_ok repeats the next-button logic. Every item,
     * including those two, still goes to super, and super's result is the one returned.
     */
    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_ok:
                UmengUtil.onEvent(NewCaseStepThreeActivity.this, "ydt_008_e004", "封面设置页点击分布-首次进入", "下一步");
                UmengUtil.onEvent(NewCaseStepThreeActivity.this, "ydt_008_e003",
                        "下一步按钮点击数", "封面设置");

                if (mFragment.canNext()) {
                    mFragment.beforeNextStep();
                    mFragment.updateDataToSever(0);

                } else {
                    ToastUtil.toast(NewCaseStepThreeActivity.this, R.string.please_input_title);
                }
                break;
        }

        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    /**
     * Writes step 4 to both AppShareUtil and UserCaseIdInfo whatever isSuccess is; only the flag
     * and the container visibility depend on it. invalidateOptionsMenu then rebuilds the toolbar
     * through onPrepareOptionsMenu.
     */
    public void setInfoSuccess(boolean isSuccess) {
        AppShareUtil.getInstance(NewCaseStepThreeActivity.this).setNewCaseStep(4);
        // isLogin() is called here to fill mUserInfo before its user id is read.
        if (mUserInfo == null) {
            isLogin();
        }
        UserCaseIdInfo.updateStep(this, mUserInfo.getUser_id(),
                AppShareUtil.getInstance(this).getCaseId(), 4);

        mIsFinishCaseInfo = isSuccess;
        mMenuContainer.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        mSaveContainer.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        invalidateOptionsMenu();
    }

    /**
     * Offers the server draft when no local record exists for the user, or when the server time
     * compares greater than the local last-edited time. Equal times give compareTo 0, so no dialog
     * appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDraftWarningEvent(DraftEvent event) {
        if (mUserInfo == null) {
            isLogin();
        }

        UserCaseIdInfo info = UserCaseIdInfo.findByUserId(this, mUserInfo.getUser_id());

        DebugUtil.log("server time : local time = " + event.getTime() + " : "
                + (info == null ? null : info.getLastEditedTime()));

        if (info == null || event.getTime().compareTo(info.getLastEditedTime()) > 0) {
            DraftDialog dialog = new DraftDialog(this, getString(R.string
                    .force_replace), getString
                    (R.string.force_cancle), getString(R
                    .string.force_ok));
            dialog.setOnDraftBtnClick(this);
            // The server response is attached to the dialog before it is shown; onReplaceClick
            // then reloads through the fragment.
            dialog.setResponse(event.getResp());
            dialog.show();
            // The checks run in order and the first match wins, so VdsAgent gets at most one show
            // call; the shown flag skips the later checks.
            boolean shown = false;
            if (VdsAgent.isRightClass("com/melvodex/app/widget/DraftDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/DraftDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/DraftDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/DraftDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        }
    }

    /**
     * The event may arrive while the fragment is not attached, so it is forwarded only when the
     * fragment is added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOriginalChangeInHouseInfo(OrignalEvent event) {
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.updateOriginChangeInHouseInfo(event.getOriginal());
        }
    }

    /**
     * Reopens NewCaseActivity at the given step position in single-step mode.
     */
    public void jumpStep(int position) {
        Intent intent = new Intent(this, NewCaseActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("single", true);
        startActivity(intent);
    }

    /**
     * A user who is not logged in is sent to login and nothing is uploaded; otherwise the fragment
     * uploads with mode 1, which separates publishing from the mode 0 save.
     */
    private void publish() {
        if (!isLogin()) {
            IntentUtils.login(this);
            return;
        }

        if (mFragment.canNext()) {
            mFragment.beforeNextStep();
            mFragment.updateDataToSever(1);

        } else {
            ToastUtil.toast(this, R.string.please_input_title);
        }
    }

    /**
     * Holds the activity only weakly, so a pending request does not keep it alive. Each callback
     * does nothing once the activity has been collected, and the plain string result is ignored.
     */
    static class PublishCaseCallback implements RequestCallback<BaseResponse> {
        WeakReference<NewCaseStepThreeActivity> weakReference;

        public PublishCaseCallback(NewCaseStepThreeActivity newCaseStepOneActivity) {
            weakReference = new WeakReference<>(newCaseStepOneActivity);
        }

        @Override
        public void onStart() {
            if (weakReference.get() != null) {
                weakReference.get().onPublishStart();
            }
        }

        @Override
        public void onStringReqSuccess(String s) {

        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            if (weakReference.get() != null) {
                weakReference.get().onPublishSuccess(baseResponse);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weakReference.get() != null) {
                weakReference.get().onPublishError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weakReference.get() != null) {
                weakReference.get().onPublishFinish();
            }
        }
    }

    /**
     * Shows the progress bar, then reports it through the same first-match VdsAgent chain used for
     * the dialogs.
     */
    private void onPublishStart() {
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
     * Paired with onPublishStart; the callback calls it when the request finishes.
     */
    private void onPublishFinish() {
        mProgressBar.dismiss();
    }

    /**
     * The error toast comes from the shared network error handler.
     */
    private void onPublishError(VolleyError error) {
        ErrorHandle.errorToast(this, error);
    }

    /**
     * A server-side error shows its message, and code -1 also sends the user to login. On success
     * the stored case id and step are reset and the "yidoutangdata" database is deleted.
     * YourArticlePublishEvent is then posted before the activity finishes.
     */
    private void onPublishSuccess(BaseResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }

        } else {
            AppShareUtil.getInstance(this).saveCaseId("");
            AppShareUtil.getInstance(this).setNewCaseStep(0);
            this.deleteDatabase("yidoutangdata");

            EventBus.getDefault().post(new YourArticlePublishEvent());
            finish();
        }
    }

    /**
     * Pops the new-case and photo-picker activities held by App before clearing local state.
     */
    public void publishSuccess(boolean isHinted) {
        ((App) getApplication()).popNewCaseActivity();
        ((App) getApplication()).popCasePhotoPickerActivity();

        // A null case id deletes the whole local database; any other value removes only that
        // case's cache through DbUtil.
        String caseId = AppShareUtil.getInstance(this).getCaseId();
        if (caseId == null) {
            this.deleteDatabase("yidoutangdata");
        } else {
            DbUtil.deleteCaseCache(this, caseId);
        }

        AppShareUtil.getInstance(this).saveCaseId("");
        AppShareUtil.getInstance(this).setNewCaseStep(0);

        // isHinted decides whether a toast appears and whether the result code is set. The
        // publish-success flag is always set and the activity always finishes.
        if (isHinted) {
            ToastUtil.toast(this, R.string.publish_success);
            if(mIsForResult){
                setResult(400);
            }
        }

        AppShareUtil.getInstance(this).setPublishCaseSuccess(true);
        finish();
    }

    /**
     * Unlike publishSuccess, this closes the earlier step activities but leaves this activity and
     * all stored state as they are.
     */
    public void doNextSuccess() {
        ((App) getApplication()).popNewCaseActivity();
        ((App) getApplication()).popCasePhotoPickerActivity();
    }

    // Shows a WarningDialog and reports it to the GrowingIO agent
    private void showWarningDialog(WarningDialog dialog) {
        // Uses the same first-match chain as the draft dialog, so VdsAgent gets at most one show
        // call.
        dialog.show();
        boolean shown = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    /**
     * Checks in order: an open sort is cancelled; at step 4 with the panel collapsed or hidden,
     * the user is asked to save when there are changes, and otherwise the panel expands. In all
     * other cases, edit mode 1 or 2 always warns before exit, a fragment that allows it goes back
     * normally, and any remaining case warns.
     */
    @Override
    public void onBackPressed() {
        if (mFragment.isEditSort()) {
            onCancleSort();
        } else {
            DebugUtil.log("mCurrentStep --> " + mCurrentStep);

            // 封面设置页点击分布-首次进入
            if (normal) {
                if (mCurrentStep == 2) {
                    UmengUtil.onEvent(NewCaseStepThreeActivity.this, "ydt_008_e004", "封面设置页点击分布-首次进入", "返回");
                }
            }

            // Only records analytics; the back decision follows below.
            if (mFragment.mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                UmengUtil.onEvent(this, "ydt_008_e004", "空间列表页点击分布", "返回");
            }

            if (mCurrentStep == 4
                    && (mFragment.mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED
                    || mFragment.mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)) {

                // 封面设置页点击分布-编辑进入
                UmengUtil.onEvent(NewCaseStepThreeActivity.this, "ydt_008_e004", "封面设置页点击分布-编辑进入", "返回");

                if (mHasChange) {
                    WarningDialog dialog = new WarningDialog(this, getString(R
                            .string.warning_save_record), getString(R.string
                            .not_save), getString(R
                            .string.save));
                    // In this dialog, onExit is the save choice and onDialogCancle discards the
                    // edits; both end with the panel expanded.
                    dialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {
                        @Override
                        public void onExit() {
                            onSaveChangeClick();
                            // After saving, the panel is expanded after an 80 ms delay; on discard
                            // it expands at once.
                            mFragment.mSlidingUpPanelLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mFragment.mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                                }
                            }, 80);
                        }

                        @Override
                        public void onDialogCancle() {
                            onCancleChangeClick();

                            // 封面设置页点击分布-编辑进入
                            UmengUtil.onEvent(NewCaseStepThreeActivity.this, "ydt_008_e004", "封面设置页点击分布-编辑进入", "不保存");
                            mFragment.mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                        }
                    });
                    showWarningDialog(dialog);
                } else {
                    mFragment.mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            } else {
                // Stored in the field because onExit, called later from the dialog, reads mMode.
                mMode = AppShareUtil.getInstance(this).getCaseEditMode();
                if (mMode == 2 || mMode == 1) {
                    WarningDialog dialog = new WarningDialog(this, getString(R
                            .string.warning_exit_record), "继续编辑", "退出");
                    dialog.setOnExitClickListener(this);
                    showWarningDialog(dialog);
                } else if (mFragment.canBack()) {
                    super.onBackPressed();
                } else {
                    WarningDialog dialog = new WarningDialog(this, getString(R
                            .string.warning_exit_record), "继续编辑", "退出");
                    dialog.setOnExitClickListener(this);
                    showWarningDialog(dialog);
                }
            }
        }
    }

    /**
     * In mode 2, exit goes through publishSuccess(false), which clears the local case cache and
     * step with no toast before finishing. For example, mode 1 only finishes and keeps the stored
     * case id.
     */
    @Override
    public void onExit() {
        if (mMode == 2) {
            publishSuccess(false);
        } else {
            finish();
        }
    }

    /**
     * Cancelling the exit warning does nothing, so the activity stays as it was.
     */
    @Override
    public void onDialogCancle() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Swaps the bottom menu for the sort bar, then sets mIsFinishCaseInfo so that the next button
     * stays hidden when the menu is rebuilt.
     */
    @Override
    public void onSortStart() {
        mMenuContainer.setVisibility(View.GONE);
        mMenuSortContainer.setVisibility(View.VISIBLE);
        mIsFinishCaseInfo = true;
        invalidateOptionsMenu();
    }

    /**
     * Tracks edits only once the stored step is 4; before that, mHasChange keeps its last value.
     */
    @Override
    public void onContentChange(boolean hasChange) {
        mCurrentStep = AppShareUtil.getInstance(this).getNewCaseStep();
        if (mCurrentStep != 4) {
            return;
        }

        mHasChange = hasChange;
    }

    /**
     * Applies only at step 4. Collapsed or hidden shows the save bar and expanded shows the menu;
     * any other state leaves the containers unchanged.
     */
    @Override
    public void onSlidePannelStateChange(SlidingUpPanelLayout
                                                 .PanelState previousState, SlidingUpPanelLayout.PanelState
                                                 newState) {
        mCurrentStep = AppShareUtil.getInstance(this).getNewCaseStep();
        if (mCurrentStep != 4) {
            return;
        }

        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED ||
                newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
            mMenuContainer.setVisibility(View.GONE);
            mSaveContainer.setVisibility(View.VISIBLE);
        } else if (newState == SlidingUpPanelLayout.PanelState
                .EXPANDED) {
            mMenuContainer.setVisibility(View.VISIBLE);
            mSaveContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads from the server draft only when the stored step is at least 2 and the fragment is
     * attached.
     */
    @Override
    public void onReplaceClick() {
        mCurrentStep = AppShareUtil.getInstance(this).getNewCaseStep();
        if (mCurrentStep < 2 || !mFragment.isAdded()) {
            return;
        }

        mFragment.refreshFromWebDraft();
    }

    /**
     * Keeps the local draft, so there is nothing to do.
     */
    @Override
    public void onNotReplaceClick() {

    }

    /**
     * Restores the bottom menu and has the fragment submit the new order; onCancleSort makes the
     * same visibility change but discards the order instead.
     */
    @OnClick(R.id.menu_sort_finish)
    public void onSortFinish() {
        UmengUtil.onEvent(this, "ydt_008_e004", "空间排序页点击分布", "保存");
        mMenuSortContainer.setVisibility(View.GONE);
        mSaveContainer.setVisibility(View.GONE);
        mMenuContainer.setVisibility(View.VISIBLE);

        if (mFragment != null) {
            mFragment.submitSort();
        }
    }

    /**
     * Also reached from the save choice in the back-key warning dialog, and it validates the same
     * way as the next button.
     */
    @OnClick(R.id.action_ok_change)
    public void onSaveChangeClick() {
        UmengUtil.onEvent(this, "ydt_008_e004", "封面设置页点击分布-编辑进入", "保存");
        if (mFragment.canNext()) {
            mFragment.beforeNextStep();
            mFragment.updateDataToSever(0);

        } else {
            ToastUtil.toast(this, R.string.please_input_title);
        }
    }

    /**
     * Reverts the fragment's edits; the menu comes back only when the cached step is 4.
     */
    @OnClick(R.id.action_cancel_change)
    public void onCancleChangeClick() {
        mFragment.cancleContentChange();
        mSaveContainer.setVisibility(View.GONE);
        if (mCurrentStep == 4) {
            mMenuContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by onBackPressed while sorting is in progress.
     */
    private void onCancleSort() {
        mSaveContainer.setVisibility(View.GONE);
        mMenuSortContainer.setVisibility(View.GONE);
        mMenuContainer.setVisibility(View.VISIBLE);

        if (mFragment != null) {
            mFragment.cancleSort();
        }
    }

    /**
     * Called from outside this class to show a save hint anchored on the root view.
     */
    public void showSaveContentTip() {
        SnackbarUtil.showForSaveContent(mRootView);
    }

    /**
     * Layout that supplies the step_container and the bound views.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.newcase_stepthree_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    /**
     * Returns false, so the base class does not set up its state view here.
     */
    @Override
    public boolean isInitStateView() {
        return false;
    }

    /**
     * Has no reload behaviour.
     */
    @Override
    public void onReload() {

    }

}
