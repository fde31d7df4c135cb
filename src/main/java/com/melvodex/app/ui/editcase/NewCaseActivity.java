/*
 * Runs a two-page new-case editor in a ViewPager and can also open a single page for editing,
 * where Next submits that page directly. In the multi-page flow, Next asks the current step
 * fragment whether it can continue. If no case id is stored yet, the server is asked to initialise
 * one, and that response then advances the flow. The furthest step reached is saved in shared
 * preferences and in the local user-case record, and the last page opens step three. While
 * resumed, it listens for draft events and offers to replace local content with a newer web draft.
 * A broadcast refreshes the step-one picture.
 */
package com.melvodex.app.ui.editcase;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.App;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.event.DraftEvent;
import com.melvodex.app.common.services.DraftsService;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.InitCaseResponse;
import com.melvodex.app.ui.editcase.adapter.StepsVpAdapter;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.DraftDialog;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCaseActivity extends FrameActivity implements WarningDialog.OnExitClickListener, DraftDialog.OnDraftDialogBtnClickListener {

    @BindView(R.id.vp_newcase)
    ViewPager mViewPager;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    private StepsVpAdapter mVpAdapter;
    private List<Fragment> mStepFragments;
    /**
     * Furthest step saved for this case: 0 means none, 1 means page one is passed, and 2 means
     * step three has been reached. onCreate overwrites it from the intent, and doNext overwrites
     * it from preferences.
     */
    private int mCurrentStep = 1;
    /**
     * True when only one page is being edited. Next then submits instead of advancing, and Back
     * finishes instead of paging back.
     */
    private boolean mSingle = false;
    private HuxingPictureBroadcastReceiver mBroadcastReceiver;
    /**
     * Set only when Next starts the init request. It gates the progress bar, the error toast and
     * the automatic advance after success.
     */
    private boolean mShowInitPorgress = false;
    private AppProgressBar mProgressBar;
    /**
     * Kept separately so the broadcast can refresh its picture and the init result can pass it the
     * case id.
     */
    private NewCaseStepOneFragment mStepOneFragment;

    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered guard avoids EventBus's exception on a double register. Registering
        // only between resume and pause means draft events reach this screen only while it is in
        // the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Records a page-view analytics event. Page 1 gets one label and every other page gets the
        // other.
        if (mViewPager.getCurrentItem() == 1) {
            UmengUtil.onEvent(this, "ydt_008_e003", "页面展示数", "屋主信息页");
        } else {
            UmengUtil.onEvent(this, "ydt_008_e003", "页面展示数", "房屋信息页");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);

        mProgressBar = new AppProgressBar(this);
        // Defaults to page 0 when the extra is absent.
        mCurrentStep = getIntent().getIntExtra("current_step", 0);
        App application = (App) getApplication();
        application.popRecordPhotoPickerActivity();

        mSingle = getIntent().getBooleanExtra("single", false);
        // The list order defines the page order: step one is index 0 and step two is index 1.
        // Other methods cast list items by these indexes.
        mStepFragments = new ArrayList<>();
        mStepOneFragment = NewCaseStepOneFragment.newInstance(mSingle);
        mStepFragments.add(mStepOneFragment);
        mStepFragments.add(NewCaseStepTwoFragment.newInstance(mSingle));
        mVpAdapter = new StepsVpAdapter(getSupportFragmentManager(), mStepFragments);
        mViewPager.setAdapter(mVpAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so input on the other page
        // survives paging.
        mViewPager.setOffscreenPageLimit(2);

        // Single mode opens the page given by "position". Otherwise the pager opens at the saved
        // step, so a value of 1 resumes on page two.
        if (mSingle) {
            int position = getIntent().getIntExtra("position", 0);
            mViewPager.setCurrentItem(position);
        } else {
            mViewPager.setCurrentItem(mCurrentStep);

            if (mCurrentStep == 0 ) {
                TextUtils.isEmpty(AppShareUtil.getInstance(this).getCaseId());
            }

            int from = getIntent().getIntExtra("from", -1);

            //启动草稿服务
            if (from == 0) {
                isLogin();
                Intent draftIntent = new Intent(this, DraftsService.class);
                draftIntent.putExtra("caseId", AppShareUtil.getInstance(this).getCaseId());
                draftIntent.putExtra("userId", mUserInfo.getUser_id());
                draftIntent.putExtra("token", mUserInfo.getToken());
                startService(draftIntent);
            }
        }

        // The receiver holds the activity weakly, so the system's registration does not keep a
        // destroyed activity reachable. It is unregistered in onDestroy.
        mBroadcastReceiver = new HuxingPictureBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("com.yidotuang.app.updatehuxing");
        registerReceiver(mBroadcastReceiver, filter);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDraftWarningEvent(DraftEvent event) {
        if (mUserInfo == null) {
            isLogin();
        }

        // If there is no local record, the getLastEditedTime call below throws. The catch then
        // treats the web draft as newer.
        UserCaseIdInfo userCaseIdInfo=  UserCaseIdInfo.findByUserId(this,mUserInfo.getUser_id());
        boolean isWebNewer;
        // Both times are parsed as longs, and any failure counts as the web draft being newer. For
        // example, a web time of 1500 against a local time of 1200 gives true, so the dialog
        // appears.
        try {
            long  webLastEditTime = Long.parseLong(event.getTime());
            long  localEditTime = Long.parseLong(userCaseIdInfo.getLastEditedTime());
            isWebNewer = (webLastEditTime>localEditTime);
        }catch (Exception e){
            isWebNewer =true;
        }

        if((null==userCaseIdInfo)||(isWebNewer)){
            DraftDialog draftDialog = new DraftDialog(this, getString(R.string.force_replace),
                    getString(R.string.force_cancle), getString(R.string.force_ok));
            // The dialog carries the web response, and its buttons call back into onReplaceClick,
            // onNotReplaceClick or onDialogCancle.
            draftDialog.setOnDraftBtnClick(this);
            draftDialog.setResponse(event.getResp());
            draftDialog.show();
            // GrowingIO 埋点
            boolean shown = false;
            // Reports the dialog's show() to the analytics agent under the first type that the
            // agent matches. The shown flag stops the later checks, so at most one report is made.
            if (VdsAgent.isRightClass("com/melvodex/app/widget/DraftDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) draftDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/DraftDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) draftDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/DraftDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) draftDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/DraftDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) draftDialog);
            }
        }


    }


    @Override
    public int getLayoutResId() {
        return R.layout.newcase_activity;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public void onReload() {
        /**
         * 不执行任何东西
         */
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);

        // Home acts like Back and the OK item acts like Next. The super result is still reported
        // to the agent and then returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_ok:
                onNextClick();
                break;
        }
        boolean result = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(result));
        return result;
    }

    private void onNextClick() {
        int position = mViewPager.getCurrentItem();
        // The cast relies on every page in mStepFragments being a BaseStepFragment.
        BaseStepFragment fragment = (BaseStepFragment) mStepFragments.get(position);

        // Single mode skips the canNext check, runs beforeNextStep, submits the page and stops
        // there.
        if (mSingle) {
            fragment.beforeNextStep();
            fragment.submitInfo();
            return;
        }
        if (position == 0) {
            UmengUtil.onEvent(this, "ydt_008_e003", "下一步按钮点击数", "房屋信息页");

        } else {
            UmengUtil.onEvent(this, "ydt_008_e003", "下一步按钮点击数", "屋主信息页");
        }
        if (fragment.canNext()) {
            //是否当前案例id无效
            if (TextUtils.isEmpty(AppShareUtil.getInstance(this).getCaseId())) {
                mShowInitPorgress = true;
                requestInit();
            } else {
                doNext(fragment);
            }
        } else {
            ToastUtil.toast(this, R.string.please_input_info);
        }
    }


    private void doNext(BaseStepFragment fragment) {
        // The fragment's beforeNextStep runs before the stored step is read. isLogin runs before
        // mUserInfo is used for the record update.
        fragment.beforeNextStep();
        isLogin();
        String newCaseId = AppShareUtil.getInstance(this).getCaseId();
        mCurrentStep = AppShareUtil.getInstance(this).getNewCaseStep();

        // On any page except the last, the pager moves forward one page. The stored step is only
        // raised, never lowered: a stored 0 on page 0 becomes 1, while a stored 2 stays 2.
        if (mViewPager.getCurrentItem() != mVpAdapter.getCount() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            if (mCurrentStep < 1) {
                AppShareUtil.getInstance(this).setNewCaseStep(1);
                UserCaseIdInfo.updateStep(this, mUserInfo.getUser_id(), newCaseId, 1);
            }
        } else {
            if (mCurrentStep < 2) {
                AppShareUtil.getInstance(this).setNewCaseStep(2);
                UserCaseIdInfo.updateStep(this, mUserInfo.getUser_id(), newCaseId, 2);
            }

            // On the last page the stored step is raised to 2, and step three opens with request
            // code 800, which onActivityResult matches.
            Intent intent = new Intent(this, NewCaseStepThreeActivity.class);
            intent.putExtra("normal", true);
            startActivityForResult(intent, 800);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 200 from step three carries a page position. The pager jumps to that
        // position after an 80 ms delay.
        if (requestCode == 800 && resultCode == 200) {
            int position = data.getIntExtra("position", 0);
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(position);
                }
            }, 80);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The toolbar text shows "finish" in single mode and "next" otherwise. Tapping it follows
        // the same onNextClick path as the OK menu item.
        mTvOk.setVisibility(View.VISIBLE);
        if (mSingle) {
            mTvOk.setText(R.string.finish);
        } else {
            mTvOk.setText(R.string.next);
        }
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onNextClick();
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        int position = mViewPager.getCurrentItem();
        BaseStepFragment fragment = (BaseStepFragment) mStepFragments.get(position);

        // In single mode, Back finishes if the page allows it and otherwise asks for confirmation.
        if (mSingle) {
            if (fragment.canBack()) {
                finish();
            } else {
                showExitDialog();
            }
            return;
        }
        // On the first page, leaving also asks App to pop its new-case and photo-picker
        // activities. Failures there are printed, and finish still runs.
        if (mViewPager.getCurrentItem() == 0) {
            if (fragment.canBack()) {
                try {
                    App application = (App) getApplication();
                    application.popNewCaseActivity();
                    application.popCasePhotoPickerActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            } else {
                showExitDialog();
            }
        } else {
            if (fragment.canBack()) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            } else {
                showExitDialog();
            }
        }

        // The label is chosen from the page shown after navigation. For example, going back from
        // page 1 to page 0 logs the house-info label.
        if (!mSingle) {
            if (mViewPager.getCurrentItem() == 1) {
                UmengUtil.onEvent(this, "ydt_008_e004", "屋主信息点击分布-首次进入", "返回");

            } else {
                UmengUtil.onEvent(this, "ydt_008_e004", "房屋信息页点击分布-首次进入", "返回");
            }
        }
    }

    private void showExitDialog() {
        WarningDialog dialog = new WarningDialog(this,
                getString(R.string.content_not_save),
                getString(R.string.cancle),
                getString(R.string.yes)
        );
        dialog.setOnExitClickListener(this);
        dialog.show();
        // GrowingIO 埋点
        boolean shown = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    @Override
    public void onExit() {
        if (mSingle) {
            finish();
        } else if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else {
            finish();
        }
    }

    private void onBroadcastReceive() {
        if (mStepOneFragment != null) {
            mStepOneFragment.showSizePicture();
        }
    }

    /**
     * Moves the pager directly to the given page index without any canNext or canBack checks.
     */
    public void jumpStep(int position) {
        mViewPager.setCurrentItem(position);
    }

    static class HuxingPictureBroadcastReceiver extends BroadcastReceiver {

        WeakReference<NewCaseActivity> mActivity;

        public HuxingPictureBroadcastReceiver(NewCaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing if the activity has already been collected.
            if (mActivity.get() != null) {
                mActivity.get().onBroadcastReceive();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void requestInit() {
        isLogin();

        NoLeakHttpClient<InitCaseResponse> client = new NoLeakHttpClient<>(this, new InitCallback(this));
        // The request carries the user id and token from mUserInfo, which isLogin prepares, along
        // with check_exists set to 1.
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        params.put("check_exists", "1");
        client.post("/newcase/init", params, InitCaseResponse.class);
    }

    /**
     * Forwards each request phase to the activity through a weak reference, so a pending request
     * does not keep a finished activity alive. Plain string responses are ignored.
     */
    static class InitCallback implements RequestCallback<InitCaseResponse> {

        WeakReference<NewCaseActivity> activity;

        public InitCallback(NewCaseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (activity.get() != null) {
                activity.get().initNewCaseStart();
            }
        }

        @Override
        public void onSuccess(InitCaseResponse response) {
            if (activity.get() != null) {
                activity.get().initNewCaseSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError e) {
            if (activity.get() != null) {
                activity.get().initNewCaseError(e);
            }
        }

        @Override
        public void onFinish() {
            if (activity.get() != null) {
                activity.get().initNewCaseFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {
        }
    }

    private void initNewCaseStart() {
        // The progress bar, the error toast and the dismiss happen only for an init started by
        // Next.
        if (mShowInitPorgress) {
            mProgressBar.show();
            // GrowingIO 埋点
            boolean shown = false;
            if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) mProgressBar);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mProgressBar);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mProgressBar);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mProgressBar);
            }
        }
    }

    private void initNewCaseFinish() {
        if (mShowInitPorgress) {
            mProgressBar.dismiss();
        }
    }

    private void initNewCaseError(VolleyError e) {
        if (mShowInitPorgress) {
            ErrorHandle.errorToast(this, e);
        }
    }

    private void initNewCaseSuccess(InitCaseResponse response) {
        // A null response leaves the flag and the page unchanged.
        if (response == null) {
            return;
        }
        // A server error shows its message, and code -1 also opens the login screen.
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            if (!response.getData().isThenew()) {
                initSuccessThenDoNext(response);
            } else {
                initSuccessThenDoNext(response);

            }
        }
    }

    @Override
    public void onNotReplaceClick() {
        onReplaceClick();
    }

    @Override
    public void onReplaceClick() {
        //需要重新将草稿箱的数据加载进来
        for(int i=0;i<mVpAdapter.getCount();i++){
            // Every page is asked to reload from the web draft, so both pages end up matching the
            // draft.
            BaseStepFragment baseStepFragment= (BaseStepFragment) mVpAdapter.getItem(i);

            baseStepFragment.refreshFromWebDraft();
        }


    }

    @Override
    public void onDialogCancle() {

    }

    /**
     * The case id is stored in both step fragments, the shared preferences and a local record before
     * doNext, which reads the saved id. mShowInitPorgress is cleared afterwards so that an init
     * not started from the button does not advance. The edit mode and the server time difference
     * are set on every success.
     */
    private void initSuccessThenDoNext(InitCaseResponse response) {
        if (mStepOneFragment != null) {
            mStepOneFragment.setCaseId(response.getData().getCaseId());
        }
        ((NewCaseStepTwoFragment) mStepFragments.get(1)).setCaseId(response.getData().getCaseId());
        AppShareUtil.getInstance(this).saveCaseId(response.getData().getCaseId());

        UserCaseIdInfo info = new UserCaseIdInfo();
        info.setCaseId(response.getData().getCaseId());
        isLogin();
        info.setUserId(mUserInfo.getUser_id());
        info.setWeb(0);
        info.insert(this);

        if (mShowInitPorgress) {
            int position = mViewPager.getCurrentItem();
            BaseStepFragment fragment = (BaseStepFragment) mStepFragments.get(position);
            doNext(fragment);
            mShowInitPorgress = false;
        }
        AppShareUtil.getInstance(this).setCaseEditMode(0);
        Global.setTimeDiff(this, response.getData().getServerTime());
    }
}
