/*
 * Base fragment that inflates the subclass's layout, binds its views with ButterKnife and, unless
 * initStateView returns false, wraps the view in a StateView that reports clicks back to this
 * fragment. It gives subclasses shared helpers: error display through ErrorHandle, a login check
 * that reloads mUserInfo, and access to the App's restore-content store. On destroy it cancels
 * this fragment's requests, and it forwards lifecycle and visibility changes to VdsAgent.
 */
package com.melvodex.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.App;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.restore.RestoreContent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestManager;
import com.melvodex.app.widget.StateView;

@Instrumented
public abstract class BaseFragment extends Fragment implements StateView.OnStateClickListener {

    protected YDTUserInfo mUserInfo;
    /**
     * Null before onCreateView and whenever initStateView returns false. handleError passes it to
     * ErrorHandle as it is.
     */
    protected StateView mStateView;

    /**
     * Only stored and returned here, for subclasses and callers.
     */
    private boolean isNeedRefreshAdapter;
    private long mLoginTaskId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this,v);
        // Subclasses override initStateView to return false when they need no StateView.
        if(initStateView()){
            mStateView = new StateView(v, this);
        }
        return v;
    }

    public abstract int getLayoutResId();

    protected boolean initStateView(){
        return true;
    }

    protected void handleError(boolean isPullToRefreshOrLoadMore, VolleyError volleyError){
        ErrorHandle.error(getActivity(), mStateView, isPullToRefreshOrLoadMore, volleyError);
    }

    /**
     * Empty by default; subclasses override it to react to clicks on the empty state.
     */
    @Override
    public void onEmptyClick() {

    }

    protected boolean isLogin(){

        // A fragment that is not added counts as logged out, and user info is not read.
        if(!isAdded()){
            return false;
        }

        // Reloads mUserInfo on every call, and sets it to null when no user is stored, so after a
        // true result callers can read it directly.
        mUserInfo = YDTUserInfo.getUserInfo(getActivity());
        if(mUserInfo == null){
            return false;
        }
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests RequestManager holds for this fragment when the fragment is
        // destroyed.
        RequestManager.cancleAll(this);
    }

    protected RestoreContent getRestoreContent(int type, String lastId) {
        RestoreContent response = null;
        // Any exception, such as getActivity() returning null on a detached fragment, is logged
        // and replaced by an empty RestoreContent instead of being thrown.
        try {
            response = ((App) getActivity().getApplication()).getRestoreContent(type, lastId, false);
        } catch (Exception e) {
            e.printStackTrace();
            response = new RestoreContent("");
        }
        return response;
    }

    protected void putRestoreContent(int type, String lastId, RestoreContent response) {
        // A failure is only logged, and the content is not stored.
        try {
            ((App) getActivity().getApplication()).putRestoreContent(type, lastId, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void clearRestoreContent(int type, String lastId, boolean clearAll, String prefix) {
        // A failure is only logged, and nothing is cleared.
        try {
            ((App) getActivity().getApplication()).clearRestoreContent(type, lastId, clearAll, prefix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNeedRefreshAdapter() {
        return isNeedRefreshAdapter;
    }

    public void setNeedRefreshAdapter(boolean needRefreshAdapter) {
        isNeedRefreshAdapter = needRefreshAdapter;
    }

    public long getLoginTaskId() {
        return mLoginTaskId;
    }

    public void setLoginTaskId(long loginTaskId) {
        mLoginTaskId = loginTaskId;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
