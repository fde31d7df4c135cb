/*
 * Base for fragments with comment lists: it keeps the fragment on EventBus for its lifetime,
 * blocks or frees touches on the list as the copy popup opens or closes, and carries the follow
 * and unfollow flow for a photo's author. onFollowClick picks the action from the photo's follow
 * status and requestFollow posts it. UpdataFollowCallback then hands the server's resulting status
 * to the subclass through updateFollowSuccess.
 */
package com.melvodex.app.ui;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.CopyMessage;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.UpdateFollowStateResponse;
import com.melvodex.app.widget.WarningDialog;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment whose comment list lets the user copy a comment: while the copy popup of a row is
 * open, the list ignores touches. Subscribed to EventBus from onCreate to onDestroy, which also
 * serves the subclasses' own @Subscribe methods.
 */
public abstract class BaseCopyFragment extends BaseFragment {

    public abstract RecyclerView getRecyclerView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check prevents a second register call, which EventBus rejects for a subscriber that
        // is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops messages from reaching a fragment that is
        // being torn down; the check skips a fragment that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void copyDialogShow(CopyMessage message) {
        // Only the fragments of the screen that posted the message act on it.
        if (getActivity() != message.getContext()) return;
        // getRecyclerView may return null, for example before the view exists, and the message is
        // then dropped.
        if (getRecyclerView() == null) return;
        if (message.isRelease()) {
            getRecyclerView().setOnTouchListener(null);
        } else {
            // A listener that returns true consumes every touch, so the list neither scrolls nor
            // takes clicks until a release message clears it.
            getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }

    /**
     * Follows or unfollows the author of the photo, as BaseFollowerActivity does: a guest is sent
     * to login, unfollowing is confirmed first, and the server's resulting status goes to
     * updateFollowSuccess.
     */
    public void onFollowClick(PhotoMatch photoMatch) {
        if (!isLogin()) {
            IntentUtils.login(getActivity());
            return;
        }
        final String userId = photoMatch.getUserId();
        // Following ("1" or "3") sends "0" to unfollow, and any other status sends "1" to follow.
        String followStatus = photoMatch.getFollowStatus();
        if ("1".equals(followStatus) || "3".equals(followStatus)) {
            // Only unfollowing is confirmed: the request is sent only from onExit, and
            // onDialogCancle sends nothing.
            WarningDialog warningDialog = new WarningDialog(getActivity(), getString(R.string.are_you_sure_no_following_this_guy), getString(R.string.cancle), getString(R.string.menu_hint_ok));
            warningDialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {
                @Override
                public void onExit() {
                    requestFollow(userId, "0");
                }

                @Override
                public void onDialogCancle() {

                }
            });
            warningDialog.show();
        } else {
            requestFollow(userId, "1");
        }
    }

    private void requestFollow(String userId, String status) {
        // A new client is made for each request; the callback holds the fragment weakly, so a
        // pending answer does not keep a closed fragment alive.
        YDTHttpClient<UpdateFollowStateResponse> ydtClient = new YDTHttpClient<>(this, new UpdataFollowCallback(this));
        Map<String, String> args = new ArrayMap<>();
        args.put("user_id", userId);
        args.put("action", status);
        // Sent as user_id and action, where action "1" follows and "0" unfollows.
        ydtClient.post("/apiv4/user/follow", args, UpdateFollowStateResponse.class);
    }

    protected abstract void updateFollowSuccess(String status);

    static class UpdataFollowCallback implements RequestCallback<UpdateFollowStateResponse> {

        WeakReference<BaseCopyFragment> weak;

        public UpdataFollowCallback(BaseCopyFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(UpdateFollowStateResponse response) {
            BaseCopyFragment fragment = weak.get();
            // The answer is dropped when the fragment has been collected or detached, because
            // getActivity would then be null for the toast or the login screen.
            if (fragment == null || !fragment.isAdded() || response == null) {
                return;
            }
            if (response.isError()) {
                ToastUtil.toast(fragment.getActivity(), response.getMessage());
                // Code -1 sends the user to login after the message is shown.
                if (response.getCode() == -1) {
                    IntentUtils.login(fragment.getActivity());
                }
            } else {
                // The status passed on is the server's, not the requested one, so the subclass
                // shows what the server now holds.
                fragment.updateFollowSuccess(response.getData().getStatus());
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            BaseCopyFragment fragment = weak.get();
            if (fragment != null && fragment.isAdded()) {
                ErrorHandle.errorToast(fragment.getActivity(), error);
            }
        }

        @Override
        public void onFinish() {
        }
    }
}
