package com.melvodex.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.dialog.BindPhoneDialog;
import com.melvodex.app.common.restore.RestoreContent;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.RequestManager;
import com.melvodex.app.net.response.RefreshUserInfoResponse;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the app's screens: sets the layout from getLayoutResId (subclasses bind their own
 * views), registers @Subscribe methods with EventBus for the screen's lifetime, and gives the login
 * state, the login task id, the comment drafts kept by App and the phone-binding check that comes
 * before publishing.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The stored user as last read by isLogin; null when logged out.
     */
    protected YDTUserInfo mUserInfo;

    /**
     * A modal progress dialog for subclasses; they set its message before showing it.
     */
    protected ProgressDialog mLoadInfoProgress;

    /**
     * What refreshUserIsBindingPhone goes on to once the phone is found bound: true for
     * gotoPublishRecord, false for gotoPublishCase.
     */
    protected boolean mIsGotoPublishPhoto = true;

    private long mLoginTaskId;
    private boolean isNeedRefreshAdapter;

    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        mLoadInfoProgress = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        mLoadInfoProgress.setIndeterminate(true);
        mLoadInfoProgress.setCanceledOnTouchOutside(false);

        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // The screen has no @Subscribe method, so there is nothing to deliver to it.
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mLoadInfoProgress != null && mLoadInfoProgress.isShowing()) {
            mLoadInfoProgress.dismiss();
        }
        // Requests made with this screen as their tag are dropped with it.
        RequestManager.cancleAll(this);
        super.onDestroy();
    }

    /**
     * Reloads the user each call, so a login or logout made elsewhere is seen at once.
     */
    protected boolean isLogin() {
        mUserInfo = YDTUserInfo.getUserInfo(this);
        return mUserInfo != null;
    }

    /**
     * The logged-in user's id, or null when logged out. Leaves mUserInfo alone.
     */
    protected String getCurrentLoginUserId() {
        YDTUserInfo user = YDTUserInfo.getUserInfo(this);
        return user == null ? null : user.getUser_id();
    }

    public long getLoginTaskId() {
        return mLoginTaskId;
    }

    public void setLoginTaskId(long loginTaskId) {
        mLoginTaskId = loginTaskId;
    }

    public boolean isNeedRefreshAdapter() {
        return isNeedRefreshAdapter;
    }

    public void setNeedRefreshAdapter(boolean needRefreshAdapter) {
        isNeedRefreshAdapter = needRefreshAdapter;
    }

    protected RestoreContent getRestoreContent(int type, String lastId) {
        return getRestoreContent(type, lastId, false);
    }

    /**
     * The draft App keeps for this type and id, or an empty one; never null.
     */
    protected RestoreContent getRestoreContent(int type, String lastId, boolean remove) {
        try {
            return ((App) getApplication()).getRestoreContent(type, lastId, remove);
        } catch (Exception e) {
            e.printStackTrace();
            return new RestoreContent("");
        }
    }

    protected void putRestoreContent(int type, String lastId, RestoreContent content) {
        try {
            ((App) getApplication()).putRestoreContent(type, lastId, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void clearRestoreContent(int type, String lastId, boolean clearAll, String prefix) {
        try {
            ((App) getApplication()).clearRestoreContent(type, lastId, clearAll, prefix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether the user's phone is bound before publishing. Bound: the stored user
     * gets the number and gotoPublishRecord or gotoPublishCase runs (see mIsGotoPublishPhoto).
     * Not bound, or the check failed: the bind-phone dialog is shown. An expired login (code -1)
     * goes to the login screen.
     */
    protected void refreshUserIsBindingPhone() {
        new NoLeakHttpClient<RefreshUserInfoResponse>(this, new RefreshUserInfoCallback(this))
                .get("/mobileverify/CheckBindedV2", null, RefreshUserInfoResponse.class);
    }

    protected void gotoPublishRecord() {
    }

    protected void gotoPublishCase() {
    }

    private void onRefreshUserBindPhoneStart() {
        mLoadInfoProgress.setMessage("检查手机绑定状态中...");
        mLoadInfoProgress.show();
    }

    private void onRefreshUserBindPhoneFinish() {
        mLoadInfoProgress.dismiss();
    }

    private void onRefreshUserBindPhoneSuccess(RefreshUserInfoResponse response) {
        if (response == null) {
            showBindPhoneDialog();
        } else if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            } else {
                showBindPhoneDialog();
            }
        } else if (response.getData().isBinded()) {
            YDTUserInfo userInfo = YDTUserInfo.getUserInfo(this);
            if (userInfo != null) {
                YDTUserInfo.updateMobileWhileBindPhoneSuces(this, userInfo.getUser_id(), response.getData().getMobile());
            }
            if (mIsGotoPublishPhoto) {
                gotoPublishRecord();
            } else {
                gotoPublishCase();
            }
        } else {
            showBindPhoneDialog();
        }
    }

    private void showBindPhoneDialog() {
        BindPhoneDialog.getInstance(this).show();
    }

    /**
     * Holds the screen weakly, so a pending check doesn't keep a closed screen alive.
     */
    static class RefreshUserInfoCallback implements RequestCallback<RefreshUserInfoResponse> {

        private final WeakReference<BaseActivity> mActivity;

        RefreshUserInfoCallback(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() != null) mActivity.get().onRefreshUserBindPhoneStart();
        }

        @Override
        public void onSuccess(RefreshUserInfoResponse response) {
            if (mActivity.get() != null) mActivity.get().onRefreshUserBindPhoneSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            // Any failure is treated like an unbound phone.
            if (mActivity.get() != null) mActivity.get().showBindPhoneDialog();
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) mActivity.get().onRefreshUserBindPhoneFinish();
        }

        @Override
        public void onStringReqSuccess(String response) {
        }
    }
}
