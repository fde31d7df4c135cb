/*
 * Shows the user's followed tags grouped in a list and lets them change and save which tags they
 * follow. onCreate builds the empty adapter and fetches the tag groups; onReqSuccess records which
 * tags are already followed in two maps, the saved state and the working state, and fills the
 * list. Each FollowManageEvent edits only the working map, and the save button appears whenever
 * the two maps differ. Saving posts the working map's keys, broadcasts a FollowTagChangeEvent and
 * closes the screen. Both network calls report back through static callbacks that hold the
 * activity weakly.
 */
package com.melvodex.app.ui.usercenter;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.FollowManageAdapter;
import com.melvodex.app.common.event.FollowManageEvent;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.event.FollowTagChangeEvent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.FollowManageResponse;
import com.melvodex.app.topics.entity.FollowMangeItem;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;
import com.melvodex.app.ydtcase.entity.TagGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowManageActivity extends FrameActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_tag_save)
    TextView tvTag_save;
    private FollowManageAdapter mAdapter;

    /**
     * Follow state as loaded from the server; it is only rebuilt in findHasSelected, so it stays
     * the baseline that edits are compared against.
     */
    private Map<String, Integer> mFollowTagsHasChecked;  //key: followed tag value; values: position
    /**
     * Working copy that follow events edit; the tag values sent on save are its keys.
     */
    private Map<String, Integer> mFollowTagsThatChange;
    private boolean mIsRefresh = true;
    /**
     * True while the latest request is the tag fetch, false after a save response;
     * onActivityResult reloads after login only when it is true.
     */
    private boolean mIsRequestTags = true;
    private AppProgressBar mProgressBar;
    private List<TagGroup> mTagGroup;
    /**
     * Whether the two maps differ; it drives the save button, the options menu and the
     * unsaved-changes prompt on back.
     */
    private boolean mShowSaveBtn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        mProgressBar = new AppProgressBar(this);

        init();
        request();
    }

    private void init() {
        mFollowTagsHasChecked = new ArrayMap<>();
        mFollowTagsThatChange = new ArrayMap<>();
        mTagGroup = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        List<FollowMangeItem> itemList = new ArrayList<>();
        mAdapter = new FollowManageAdapter(this, itemList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void request() {
        Map<String, String> params = null;
        // The callback holds the activity weakly, so a slow response does not keep a closed screen
        // in memory.
        YDTHttpClient ydtHttpClient = new YDTHttpClient<>(this, new FollowReqCallback(this));
        ydtHttpClient.get("/apiv4/user/usertags",
                params,
                FollowManageResponse.class);
    }

    private void onReqSuccess(FollowManageResponse response) {
        if (response == null) {
            mStateView.showNetworkError(true);
            return;
        }

        // A code of -1 also opens login; the tags are reloaded on return through onActivityResult.
        if (response.isError()) {
            mStateView.showNetworkError(true);
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
            ToastUtil.toast(this, response.getMessage());
            return;
        }

        List<TagGroup> tagGroup = response.getData().getTags();
        if (tagGroup == null || tagGroup.size() == 0) {
            mStateView.showEmptyView(true);
            return;
        }

        // Must run before the list is filled, so the baseline and working maps match what the rows
        // show and the save button starts hidden.
        findHasSelected(tagGroup);
        mAdapter.refresh(mIsRefresh, buildItemData(tagGroup));
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds two rows per group: a row holding only the group name, then a row holding the name and
     * its child tags. For example, 3 groups give 6 rows; a null list gives an empty list.
     */
    private List<FollowMangeItem> buildItemData(List<TagGroup> tagGroup) {
        List<FollowMangeItem> followMangeItemList = new ArrayList<>();
        if (tagGroup != null) {
            for (int i = 0; i < tagGroup.size(); i++) {
                TagGroup group = tagGroup.get(i);
                followMangeItemList.add(new FollowMangeItem(group.getName()));
                followMangeItemList.add(new FollowMangeItem(group.getName(), group.getSonTags()));
            }
        }
        return followMangeItemList;
    }

    /**
     * Any status other than "0" counts as followed. Both maps are cleared before the entries are
     * added.
     */
    private void findHasSelected(List<TagGroup> tagGroup) {
        mFollowTagsHasChecked.clear();
        mFollowTagsThatChange.clear();
        // The position stored is the tag's index inside its own group, not in the whole list. Keys
        // are tag values, so a value repeated across groups keeps the last position seen.
        for (int i = 0; i < tagGroup.size(); i++) {
            List<CaseFilterEntity> tags = tagGroup.get(i).getSonTags();
            for (int j = 0; j < tags.size(); j++) {
                CaseFilterEntity item = tags.get(j);
                if (!"0".equals(item.getStatus())) {
                    mFollowTagsHasChecked.put(item.getValue(), j);
                }
            }
        }
        // Both maps start equal, so no change is pending until an event arrives.
        mFollowTagsThatChange.putAll(mFollowTagsHasChecked);
    }

    /**
     * Runs on the main thread because it changes the save button's visibility. Map equality
     * compares values as well as keys, so the position counts. For example, baseline {a=0, b=2}:
     * unfollowing b leaves {a=0}, which differs and shows the button; following b again at
     * position 2 restores equality and hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFollowStatus(FollowManageEvent event) {
        CaseFilterEntity item = event.getFilterEntity();
        if ("0".equals(item.getStatus())){
            mFollowTagsThatChange.remove(item.getValue());
        } else {
            mFollowTagsThatChange.put(item.getValue(), event.getTagPosition());
        }
        mShowSaveBtn = !(mFollowTagsHasChecked.equals(mFollowTagsThatChange));
        tvTag_save.setVisibility(mShowSaveBtn ? View.VISIBLE : View.GONE);
    }

    private void reqUpdateFollowStatus() {
        // Joins the keys with commas and no trailing comma: keys a, b, c give "a,b,c", because the
        // comma is left off when index reaches size - 1. The order is the map's iteration order.
        Iterator iterator = mFollowTagsThatChange.keySet().iterator();
        StringBuilder tagValuesBuilder = new StringBuilder();
        int index = 0;
        while (iterator.hasNext()) {
            String value = index == mFollowTagsThatChange.size() - 1 ? (String)iterator.next() : (String)iterator.next() + ",";
            tagValuesBuilder.append(value);
            index++;
        }
        YDTHttpClient client = new YDTHttpClient<>(this, new UpdateFollowStatusCallback(this));
        Map<String, String> params = new ArrayMap<>();
        params.put("tag_ids", tagValuesBuilder.toString());
        params.put("from", "1");
        client.post("/apiv4/user/savebatchusertag", params, BaseResponse.class);
    }

    private void onUpdateFollowSuccess(BaseResponse response) {
        // Cleared before any check, so a login started from this response does not trigger a tag
        // reload on return.
        mIsRequestTags = false;
        if (response == null) return;

        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
            return;
        }

        // Only a successful save notifies other screens and closes this one; an error response
        // leaves the screen open with the edits kept.
        FollowTagChangeEvent changeEvent = new FollowTagChangeEvent();
        changeEvent.setContext(this);
        EventBus.getDefault().post(changeEvent);
        finish();
    }

    private void onUpdateFollowError(VolleyError error) {
        ErrorHandle.errorToast(this, error);
    }

    private void onUpdateFollowStart() {
        mProgressBar.show();
        // GrowingIO tracking of the shown widget
        boolean tracked = false;
        // Each check runs only if no earlier one matched, so at most one tracking call is made,
        // and a cast runs only when its check passes.
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) mProgressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mProgressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mProgressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mProgressBar);
        }
    }

    private void onUpdateFollowFinish() {
        mProgressBar.dismiss();;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is replaced with the save menu only while changes are pending; otherwise it is
        // left as it is.
        if (mShowSaveBtn) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_save, menu);
        }
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_commit) {
            submit();
        }
        // The result is always true, so every item counts as handled, including ones matching
        // neither branch.
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @OnClick(R.id.tv_tag_save)
    public void submit() {
        // Only shows a toast when nothing differs from the baseline; no request is sent.
        if (mFollowTagsHasChecked.equals(mFollowTagsThatChange)) {
            ToastUtil.toast(this, "已经相等了");
            return;
        }
        reqUpdateFollowStatus();
    }

    @Override
    public void onReload() {
        // Clears the error or empty state before fetching again.
        mIsRefresh = true;
        mStateView.restore();
        request();
    }

    private void onReqStart() {
        mIsRequestTags = true;
        mStateView.showProgress(true);
    }

    private void onReqError(VolleyError error) {
        // Tells the error handler whether rows are already shown, so it can treat an empty list
        // and a filled one differently.
        ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0, error);
    }

    private void onReqFinish() {
        mStateView.restore();
    }

    /**
     * Forwards each stage of the tag fetch to the activity only while the weak reference still
     * resolves, so responses that arrive after the activity is collected are dropped.
     */
    static class FollowReqCallback implements RequestCallback<FollowManageResponse> {
        WeakReference<FollowManageActivity> weak;

        public FollowReqCallback(FollowManageActivity ctx) {
            weak = new WeakReference<>(ctx);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) weak.get().onReqStart();
        }

        @Override
        public void onSuccess(FollowManageResponse response) {
            if (weak.get() != null) weak.get().onReqSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) weak.get().onReqError(error);
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) weak.get().onReqFinish();
        }

        /**
         * Left empty; this request is parsed into a FollowManageResponse.
         */
        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    /**
     * Same forwarding pattern as FollowReqCallback, for the save request; its start and finish
     * show and hide the progress bar.
     */
    static class UpdateFollowStatusCallback implements RequestCallback<BaseResponse> {
        WeakReference<FollowManageActivity> weak;

        public UpdateFollowStatusCallback(FollowManageActivity ctx) {
            weak = new WeakReference<>(ctx);
        }

        @Override
        public void onStart() {
           if (weak.get() != null) weak.get().onUpdateFollowStart();
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (weak.get() != null) weak.get().onUpdateFollowSuccess(response);
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) weak.get().onUpdateFollowError(error);
        }

        @Override
        public void onFinish() {
            if (weak.get() != null)weak.get().onUpdateFollowFinish();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.follow_manage_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the result code and the request code must match, and the latest request must be the
        // tag fetch.
        if (IntentUtils.LOGIN_SUCCESS == resultCode) {
            if (IntentUtils.REQUEST_CODE_LOGIN == requestCode && mIsRequestTags) {
                onReload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, back opens a prompt instead of leaving: one choice saves through
        // submit, which closes the screen only if the save succeeds; the other closes without
        // saving.
        if (mShowSaveBtn) {
            final WarningDialog dialog = new WarningDialog(this,
                    getString(R.string.are_you_sure_no_save),
                    getString(R.string.cancle),
                    getString(R.string.save)
            );
            dialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {
                @Override
                public void onExit() {
                    submit();
                }

                @Override
                public void onDialogCancle() {
                    finish();
                }
            });
            dialog.show();
            // GrowingIO tracking of the shown widget
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        } else {
            // With no pending changes, back behaves normally.
            super.onBackPressed();
        }
    }

}
