/*
 * A screen where the user picks one of four decoration statuses and saves it to the server. When
 * opened with byManClick false, it shows the options and a skip button at once and saves on the
 * first tap. When opened with true, it first loads the current status, marks that option as the
 * original, and shows the OK button only after a different option is picked. mCurSelectView and
 * mOrgSelectView are shared by the tap handler, saveData and onBackPressed. Network callbacks
 * reach the activity through weak references, so replies that arrive after the activity has been
 * collected are dropped.
 */
package com.melvodex.app.module.guider.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.module.guider.model.DecoratingStatusQueryRsp;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.WarningDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UserDecoratingStatusActivity extends FrameActivity {

    @BindView(R.id.fl_container)
    View fl_container;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_skip)
    TextView tv_skip;
    @BindView(R.id.tv_tip_msg)
    TextView tv_tip_msg;

    /**
     * False when opened automatically (immediate save and skip); true when opened by hand (load
     * first, confirm with OK).
     */
    private boolean mByManClick;
    private AppProgressBar mProgressBar;
    /**
     * The option view currently marked selected; null until a tap or a successful load.
     */
    private View mCurSelectView;
    /**
     * The option matching the status loaded from the server; stays null in automatic mode or for
     * an unknown status.
     */
    private View mOrgSelectView;

    public static void launchInstance(Activity activity, boolean byManClick) {
        Intent intent = new Intent(activity, UserDecoratingStatusActivity.class);
        intent.putExtra("byManClick", byManClick);
        activity.startActivity(intent);
        // An automatic launch suppresses the transition animation.
        if (!byManClick) {
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        initView();
    }

    private void initView() {
        mByManClick = getIntent().getBooleanExtra("byManClick", false);
        // Automatic mode skips the load and shows the options straight away; manual mode shows the
        // container only after the load succeeds.
        if (!mByManClick) {
            setAppTitle("");
            tv_skip.setVisibility(View.VISIBLE);
            fl_container.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            request();
        }
        tv_tip_msg.setText("请选择你的装修状态");
        mProgressBar = new AppProgressBar(this);
    }

    @Override
    public void onReload() {
        // Clears the error state before requesting again, so the progress view from
        // onReqLoadStatusStart can show.
        mStateView.restore();
        request();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes directly, without the unsaved-change dialog that onBackPressed shows, and
        // every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @OnClick(R.id.tv_skip)
    public void close() {
        finish();
    }

    @OnClick(R.id.tv_ok)
    public void save() {
        saveData();
    }

    @OnClick({R.id.tv_decoration_before, R.id.tv_decoration_ing, R.id.tv_decoration_after, R.id.tv_decoration_no})
    public void chooseDecoratingStatus(View view) {
        // All four option ids take the single default branch, which enforces single selection by
        // deselecting the previous view.
        switch (view.getId()) {
            default: {
                if (mCurSelectView == null) {
                    mCurSelectView = view;
                } else if (mCurSelectView != view) {
                    mCurSelectView.setSelected(false);
                    mCurSelectView = view;
                }
                view.setSelected(true);
                // OK appears once the pick differs from the loaded status and is not hidden again
                // if the original is re-picked.
                if (mByManClick) {
                    if (mOrgSelectView != view) {
                        tv_ok.setVisibility(View.VISIBLE);
                    }
                }
                // When opened automatically, a choice is saved right away
                if (!mByManClick) {
                    saveData();
                }
            }

            break;
        }
    }

    private void request() {
        // A GET with no parameters; its results flow through LoadStatusReqCallback into the
        // onReqLoadStatus methods.
        YDTHttpClient<DecoratingStatusQueryRsp> client = new YDTHttpClient<>(this, new LoadStatusReqCallback(this));
        client.get("/apiv4/user/getdecorationstatus", null, DecoratingStatusQueryRsp.class);
    }

    private void onReqLoadStatusSuccess(DecoratingStatusQueryRsp rsp) {
        // A server-side error is shown as a toast plus the network-error state, from which
        // onReload can retry.
        if (rsp.isError()) {
            ToastUtil.toast(this, rsp.getMessage());
            mStateView.showNetworkError(true);
            return;
        }
        fl_container.setVisibility(View.VISIBLE);
        int status = rsp.getStatus();
        // Maps the stored code to an option: 0 no, 1 before, 2 during, 3 after; for example,
        // status 2 preselects tv_decoration_ing, and any other value preselects nothing.
        switch (status) {
            case 0: {
                mOrgSelectView = findViewById(R.id.tv_decoration_no);
                break;
            }
            case 1: {
                mOrgSelectView = findViewById(R.id.tv_decoration_before);
                break;
            }
            case 2: {
                mOrgSelectView = findViewById(R.id.tv_decoration_ing);
                break;
            }
            case 3: {
                mOrgSelectView = findViewById(R.id.tv_decoration_after);
                break;
            }

            default: {
                break;
            }
        }
        if (mOrgSelectView != null) {
            mOrgSelectView.setSelected(true);
            // Making the loaded option current lets a back press without changes leave without the
            // dialog.
            mCurSelectView = mOrgSelectView;
        }
    }

    private void onReqLoadStatusStart() {
        mStateView.showProgress(true);
    }

    private void onReqLoadStatusFinish() {
        mStateView.restore();
    }

    private void onReqLoadStatusError(VolleyError error) {
        ErrorHandle.error(this, mStateView, false, error);
    }

    /**
     * Needs mCurSelectView set, since its id picks the status code; this is the reverse of the
     * mapping in onReqLoadStatusSuccess.
     */
    private void saveData() {
        Map<String, String> params = new HashMap<>();

        switch (mCurSelectView.getId()) {
            case R.id.tv_decoration_no: {
                params.put("status", String.valueOf(0));
                break;
            }
            case R.id.tv_decoration_before: {
                params.put("status", String.valueOf(1));
                break;
            }
            case R.id.tv_decoration_ing: {
                params.put("status", String.valueOf(2));
                break;
            }
            case R.id.tv_decoration_after: {
                params.put("status", String.valueOf(3));
                break;
            }
            default: {
                // Any id outside the four options is sent as -1.
                params.put("status", String.valueOf(-1));
                break;
            }
        }

        YDTHttpClient<BaseResponse> client = new YDTHttpClient<>(this, new SaveStatusReqCallback(this));
        // The status goes as a query parameter of a GET; SaveStatusReqCallback routes the reply.
        client.get("/apiv4/user/setdecorationstatus", params, BaseResponse.class);
    }

    private void onReqSaveStatusSuccess(BaseResponse baseResponse) {
        // On an error response the screen stays open so the user can retry; on success any message
        // is shown and the screen closes.
        if (baseResponse.isError()) {
            ToastUtil.toast(this, baseResponse.getMessage());
            return;
        }
        if (!TextUtils.isEmpty(baseResponse.getMessage())) {
            ToastUtil.toast(this, baseResponse.getMessage());
        }
        finish();
    }

    private void onReqSaveStatusStart() {
        // The progress bar covers the save request from start to finish, whichever way it ends.
        mProgressBar.show();
    }

    private void onReqSaveStatusFinish() {
        mProgressBar.dismiss();
    }

    private void onReqSaveStatusError(VolleyError error) {
        ErrorHandle.errorToast(this, error);
    }

    @Override
    public void onBackPressed() {
        // Leaves directly when nothing is selected or the selection equals the loaded one;
        // otherwise asks whether to save.
        if (mCurSelectView == null || mCurSelectView == mOrgSelectView) {
            super.onBackPressed();
        } else {
            WarningDialog warningDialog = new WarningDialog(this, getString(R.string.are_you_sure_no_save_decorating_status), getString(R.string.cancle), getString(R.string.save));
            warningDialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {

                @Override
                public void onExit() {
                    // Saving closes the screen only when the request succeeds; the other button
                    // closes without saving.
                    saveData();
                }

                @Override
                public void onDialogCancle() {
                    finish();
                }

            });
            warningDialog.show();
        }
    }

    /**
     * Holds the activity weakly so a pending load does not keep it alive; each callback does
     * nothing once it is gone.
     */
    static class LoadStatusReqCallback implements RequestCallback<DecoratingStatusQueryRsp> {
        WeakReference<UserDecoratingStatusActivity> weak;

        public LoadStatusReqCallback(UserDecoratingStatusActivity context) {
            weak = new WeakReference<>(context);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) weak.get().onReqLoadStatusStart();
        }

        @Override
        public void onSuccess(DecoratingStatusQueryRsp response) {
            if (weak.get() != null) weak.get().onReqLoadStatusSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) weak.get().onReqLoadStatusError(error);
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) weak.get().onReqLoadStatusFinish();
        }

        @Override
        public void onStringReqSuccess(String rawResult) {

        }
    }

    /**
     * Same weak-reference relay as LoadStatusReqCallback, for the save request.
     */
    static class SaveStatusReqCallback implements RequestCallback<BaseResponse> {
        WeakReference<UserDecoratingStatusActivity> weak;

        public SaveStatusReqCallback(UserDecoratingStatusActivity context) {
            weak = new WeakReference<>(context);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) weak.get().onReqSaveStatusStart();
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (weak.get() != null) weak.get().onReqSaveStatusSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) weak.get().onReqSaveStatusError(error);
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) weak.get().onReqSaveStatusFinish();
        }

        @Override
        public void onStringReqSuccess(String rawResult) {

        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_decorating_status_activity;
    }

    @Override
    public int getNavigationIcon() {
        return 0;
    }

    @Override
    public boolean isInitStateView() {
        // True; the load path and onReload both use mStateView.
        return true;
    }
}
