/*
 * Builds the user's own page from the stored sign-in state and four server requests: full user
 * info, unread messages, new answers in followed topics, and decorating status. onViewCreated
 * wires the sign-in prompt and the profile header and asks for the unread count. checkedLoginStats
 * runs when the tab is selected, or on resume while it is visible; it redraws the page and, if the
 * user is signed in, sends all four requests. Each request has a static callback that holds the
 * fragment weakly and hands a success to a handler, which first checks the fragment is still
 * added. mShownLogin and the sign-out result from settings keep LoginChangeListener informed.
 */
package com.melvodex.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.event.FollowCountChangeEvent;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StringUtil;
import com.melvodex.app.entity.event.UnReadMsgChangeEvent;
import com.melvodex.app.module.guider.model.DecoratingStatusQueryRsp;
import com.melvodex.app.module.guider.ui.UserDecoratingStatusActivity;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.MyFollowTopicResponse;
import com.melvodex.app.net.response.UnReadMessageCountResponse;
import com.melvodex.app.net.response.UserInfoResponse;
import com.melvodex.app.net.response.data.UnRendMessageCountData;
import com.melvodex.app.topics.entity.TopicsQueryType;
import com.melvodex.app.topics.ui.TopicsListActivity;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.SettingActivity;
import com.melvodex.app.ui.UserSettingActivity;
import com.melvodex.app.ui.usercenter.history.UserHistoryActivity;
import com.melvodex.app.ui.usercenter.message.UserMessageActvity;
import com.melvodex.app.ui.usercenter.userpublish.UserPublishActivity;
import com.melvodex.app.view.UserHeaderView;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * MainActivity's fourth tab: the signed-in user's own page, with the entries to the user's
 * articles, favourites, photos and shopping lists, messages, followed topics, history, follow
 * management, decorating status and settings. Signed out, it shows the sign-in prompt.
 * Screens that answer here are started from the activity; MainActivity passes their results on.
 */
public class MineFragment extends BaseFragment {

    /**
     * MainActivity refreshes the unread count itself when UserMessageActvity answers this code.
     */
    private static final int REQ_MESSAGE = 515;
    /**
     * Request code SettingActivity is started with; onActivityResult acts only on this code
     * together with RESULT_LOGOUT.
     */
    private static final int REQ_SETTING = 0x310;
    /**
     * SettingActivity's answer after signing out.
     */
    private static final int RESULT_LOGOUT = 258;

    /**
     * Views of the page. All must be set before onViewCreated, which uses mNoLoginView,
     * mViewUserinfo and, through showUserInfo, the rest straight away.
     */
    LinearLayout mLlUserInfoContainer;
    LinearLayout mLLDesignerContainer;
    TextView mTvName;
    UserHeaderView mIvAvatar;
    View mViewTag;
    View mViewUserinfo;
    TextView mTvMessageCount;
    View mViewMsgArrow;
    TextView mTvFocusTopicCount;
    View mViewTopicArrow;
    View mIVDecoratingStatusTip;
    View mIVDecoratingStatusArrow;
    FrameLayout mNoLoginView;

    private LoginChangeListener mLoginChangeListener;
    /**
     * The sign-in state the page last showed, to tell MainActivity when it changes.
     */
    private boolean mShownLogin;
    /**
     * Last unread data from the server. It is null when signed out or not yet loaded, and is
     * passed to the message screen when present.
     */
    private UnRendMessageCountData mMsgCountData;

    public static MineFragment newInstance() {
        // Empty arguments: the page takes everything from the stored user and the server.
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setLoginChangeListener(LoginChangeListener listener) {
        mLoginChangeListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected boolean initStateView() {
        return false;
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNoLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the prompt opens sign-in directly.
                IntentUtils.login(getActivity());
            }
        });
        mViewUserinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    // The header opens the user's own center with true; the designer entry opens
                    // it with false.
                    IntentUtils.usercenter(getActivity(), mUserInfo.getUser_id(), true);
                }
            }
        });
        // Recording the state shown first means that a later checkedLoginStats reports only real
        // changes.
        mShownLogin = isLogin();
        showUserInfo();
        // The tab is made with the main screen; the unread count feeds its badge at once, the
        // rest loads when the tab is shown.
        requestUnReadMsg();
    }

    /**
     * Back from another screen (a sign-in, the profile editor) while this tab is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only a visible tab refreshes here, so a hidden tab sends no requests on resume.
        if (getUserVisibleHint()) {
            checkedLoginStats();
        }
    }

    /**
     * Called when the tab is selected: shows the current user (or the sign-in prompt), reloads the
     * counts, and tells MainActivity if the sign-in state changed since last shown.
     */
    public void checkedLoginStats() {
        // The fragment may be detached when this is called, and its views would then be unusable.
        if (!isAdded()) {
            return;
        }
        boolean login = isLogin();
        // Example: the page last showed signed out and the user signs in on another screen. login
        // is true and differs from false, so the listener gets onLoginChange(false) once and the
        // page loads all counts.
        if (login != mShownLogin) {
            mShownLogin = login;
            if (mLoginChangeListener != null) {
                mLoginChangeListener.onLoginChange(false);
            }
        }
        showUserInfo();
        if (login) {
            requestAll();
        }
    }

    /**
     * The four requests run side by side, and their replies may arrive in any order; each handler
     * touches only its own views.
     */
    private void requestAll() {
        requestUserInfo();
        requestUnReadMsg();
        requestFollowTopicCount();
        requestDecoratingStatus();
    }

    private void showUserInfo() {
        if (!isLogin()) {
            // When signed out, both user sections hide and the counts fall back to arrows, so
            // nothing from the last user stays on screen.
            mNoLoginView.setVisibility(View.VISIBLE);
            mLlUserInfoContainer.setVisibility(View.GONE);
            mLLDesignerContainer.setVisibility(View.GONE);
            mMsgCountData = null;
            showCount(mTvMessageCount, mViewMsgArrow, null);
            showCount(mTvFocusTopicCount, mViewTopicArrow, null);
            return;
        }
        mNoLoginView.setVisibility(View.GONE);
        mLlUserInfoContainer.setVisibility(View.VISIBLE);
        // The designer section is left as it was here; only the user info reply decides it.
        showUser(mUserInfo);
    }

    private void showUser(YDTUserInfo user) {
        mTvName.setText(user.getUser_name());
        mIvAvatar.setHeaderUrl(user.getPic(), user.getRole());
        mViewTag.setVisibility(hasRole(user.getRole()) ? View.VISIBLE : View.GONE);
    }

    private boolean hasRole(String role) {
        // Example: role "2" shows the tag, while "0" or a value that is not a number hides it.
        return StringUtil.isInteger(role) && Integer.parseInt(role) > 0;
    }

    /**
     * A positive count is shown in place of the arrow.
     */
    private void showCount(TextView tvCount, View arrow, String count) {
        // Example: "3" shows 3 and hides the arrow; "0", or text that is not an integer, shows the
        // arrow instead.
        if (StringUtil.isInteger(count) && Integer.parseInt(count) > 0) {
            tvCount.setText(count);
            tvCount.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.GONE);
            arrow.setVisibility(View.VISIBLE);
        }
    }

    private boolean checkLogin() {
        // Every entry except settings is gated here. When signed out, the sign-in screen opens and
        // the entry does nothing more.
        if (!isLogin()) {
            IntentUtils.login(getActivity());
            return false;
        }
        return true;
    }

    // ---- requests

    /**
     * The stored user lacks the role type and vip level; the designer entry needs them.
     */
    private void requestUserInfo() {
        NoLeakHttpClient<UserInfoResponse> client = new NoLeakHttpClient<>(this, new UserInfoCallback(this));
        Map<String, String> params = new ArrayMap<>();
        // Asks with the signed-in user's id. This runs only from requestAll, which is reached only
        // after isLogin is true.
        params.put("userId", mUserInfo.getUser_id());
        client.get("/user/info", params, UserInfoResponse.class);
    }

    private void onUserInfoSuccess(UserInfoResponse response) {
        // isLogin is checked again because the user may have signed out while the request ran.
        if (!isAdded() || !isLogin() || response.isError() || response.getData() == null) {
            return;
        }
        YDTUserInfo user = response.getData().getUser();
        if (user == null) {
            return;
        }
        showUser(user);
        // The same rule UserCenterActivity uses to open the designer page.
        String vip = user.getVip();
        // Example: roleType 5 with any vip, or vip "8", shows the designer entry; roleType 2 with
        // vip "3" hides it.
        boolean designer = user.getRoleType() == 5 || "4".equals(vip) || "8".equals(vip) || "9".equals(vip)
                || "10".equals(vip);
        mLLDesignerContainer.setVisibility(designer ? View.VISIBLE : View.GONE);
    }

    /**
     * Unread messages: shown on the message entry and passed to MainActivity's badge.
     */
    public void requestUnReadMsg() {
        // Public. When signed out it sends nothing and leaves the shown count as it is.
        if (!isLogin()) {
            return;
        }
        YDTHttpClient<UnReadMessageCountResponse> client = new YDTHttpClient<>(this, new UnReadMsgCallback(this));
        client.get("/apiv4/message/unreadcount", null, UnReadMessageCountResponse.class);
    }

    private void onUnReadMsgSuccess(UnReadMessageCountResponse response) {
        if (!isAdded() || response.isError() || response.getData() == null) {
            return;
        }
        mMsgCountData = response.getData();
        // A missing sum passes null, the same value showUserInfo uses to reset this entry.
        showCount(mTvMessageCount, mViewMsgArrow,
                mMsgCountData.getSum() == null ? null : mMsgCountData.getSum().getCount());

        // The same data then goes out as an UnReadMsgChangeEvent on the default EventBus, with the
        // activity as its context.
        UnReadMsgChangeEvent event = new UnReadMsgChangeEvent();
        event.setContext(getActivity());
        event.setModel(mMsgCountData);
        EventBus.getDefault().post(event);
    }

    /**
     * New answers in the topics the user follows.
     */
    private void requestFollowTopicCount() {
        // Sent only from requestAll, so the user is signed in when it starts.
        YDTHttpClient<MyFollowTopicResponse> client = new YDTHttpClient<>(this, new FollowTopicCallback(this));
        client.get("/apiv4/user/newanswercount", null, MyFollowTopicResponse.class);
    }

    private void onFollowTopicSuccess(MyFollowTopicResponse response) {
        if (!isAdded() || response.isError() || response.getData() == null) {
            return;
        }
        // The count replaces the arrow until onFollowTopClick resets it.
        showCount(mTvFocusTopicCount, mViewTopicArrow, response.getData().getNew_answer_count());
    }

    /**
     * The tip stays until the user has chosen a decorating status (0 to 3).
     */
    private void requestDecoratingStatus() {
        YDTHttpClient<DecoratingStatusQueryRsp> client = new YDTHttpClient<>(this, new DecoratingStatusCallback(this));
        client.get("/apiv4/user/getdecorationstatus", null, DecoratingStatusQueryRsp.class);
    }

    private void onDecoratingStatusSuccess(DecoratingStatusQueryRsp response) {
        if (!isAdded() || response.isError()) {
            return;
        }
        int status = response.getStatus();
        // Example: status 2 hides the tip and shows the arrow, while -1 or 4 shows the tip.
        showDecoratingTip(status < 0 || status > 3);
    }

    private void showDecoratingTip(boolean show) {
        // The tip and the arrow are always opposite, so exactly one of them is visible.
        mIVDecoratingStatusTip.setVisibility(show ? View.VISIBLE : View.GONE);
        mIVDecoratingStatusArrow.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Follows made elsewhere change the stored counts of the signed-in user.
     */
    public void updateFollowerCount(FollowCountChangeEvent event) {
        if (event == null || !isLogin()) {
            return;
        }
        if (event.isFollower()) {
            // Example: 0 followers and a removal gives -1, which is stored as "0"; 7 and an
            // addition gives "8".
            int count = mUserInfo.getFollowerNum() + (event.isAdd() ? 1 : -1);
            mUserInfo.setFollowerNum(String.valueOf(Math.max(count, 0)));
        } else {
            // Otherwise the change is to the number of people the user follows, with the same
            // floor at zero.
            int count = mUserInfo.getFollowNum() + (event.isAdd() ? 1 : -1);
            mUserInfo.setFollowNum(String.valueOf(Math.max(count, 0)));
        }
        // Writes the changed counts back to the stored user info.
        YDTUserInfo.updateFollowerNum(getActivity(), mUserInfo);
    }

    // ---- entries

    public void onDesignerClick() {
        if (checkLogin()) {
            // false opens the same user center as the header, which passes true.
            IntentUtils.usercenter(getActivity(), mUserInfo.getUser_id(), false);
        }
    }

    /** 我的文章 */
    public void publish() {
        if (checkLogin()) {
            Intent intent = new Intent(getActivity(), UserArticlesActivity.class);
            // isme true and fav false, with the user's id as "userid".
            intent.putExtra("userid", mUserInfo.getUser_id());
            intent.putExtra("fav", false);
            intent.putExtra("isme", true);
            startActivity(intent);
        }
    }

    /** 我的收藏 */
    public void fav() {
        if (checkLogin()) {
            Intent intent = new Intent(getActivity(), UserPublishActivity.class);
            intent.putExtra("isme", true);
            intent.putExtra("ispublish", false);
            intent.putExtra("id", mUserInfo.getUser_id());
            startActivity(intent);
        }
    }

    /** 我的图片 */
    public void photos() {
        if (checkLogin()) {
            Intent intent = new Intent(getActivity(), YourPhotoActivity.class);
            intent.putExtra("id", mUserInfo.getUser_id());
            intent.putExtra("isme", true);
            startActivity(intent);
        }
    }

    /** 我的购物单 */
    public void comment() {
        if (checkLogin()) {
            Intent intent = new Intent(getActivity(), UserShoppingListActivity.class);
            intent.putExtra("isme", true);
            intent.putExtra("id", mUserInfo.getUser_id());
            intent.putExtra("ispublish", true);
            startActivity(intent);
        }
    }

    public void onDecoratingStatusClick() {
        if (checkLogin()) {
            // The tip is hidden at once; the next status reply shows it again if no status has
            // been chosen.
            showDecoratingTip(false);
            UserDecoratingStatusActivity.launchInstance(getActivity(), true);
        }
    }

    public void onHistoryClick() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), UserHistoryActivity.class));
        }
    }

    public void onFollowManageClick() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), FollowManageActivity.class));
        }
    }

    public void onFollowTopClick() {
        if (checkLogin()) {
            // The count is cleared before the list opens rather than waiting for a new reply.
            showCount(mTvFocusTopicCount, mViewTopicArrow, null);
            Intent intent = new Intent(getActivity(), TopicsListActivity.class);
            intent.putExtra("queryType", TopicsQueryType.MyTopics);
            startActivity(intent);
        }
    }

    public void onSettingClick() {
        // Settings needs no sign-in. Because it is started from the activity, its request code
        // reaches MainActivity unchanged, to be passed back here.
        getActivity().startActivityForResult(new Intent(getActivity(), SettingActivity.class), REQ_SETTING);
    }

    public void onMessageClick() {
        if (checkLogin()) {
            Intent intent = new Intent(getActivity(), UserMessageActvity.class);
            if (mMsgCountData != null) {
                // The count is attached only once it has loaded; otherwise the message screen gets
                // no msg_count extra.
                intent.putExtra("msg_count", mMsgCountData);
            }
            getActivity().startActivityForResult(intent, REQ_MESSAGE);
        }
    }

    /** 修改头像和资料 */
    public void onAlterPic() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), UserSettingActivity.class));
        }
    }

    /**
     * MainActivity passes on the results of the screens started above.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isAdded protects the views; REQ_MESSAGE results are not handled here.
        if (requestCode == REQ_SETTING && resultCode == RESULT_LOGOUT && isAdded()) {
            // mShownLogin is set first, so the next checkedLoginStats sees no change and does not
            // report the sign-out a second time with false.
            mShownLogin = false;
            showUserInfo();
            if (mLoginChangeListener != null) {
                mLoginChangeListener.onLoginChange(true);
            }
        }
    }

    /**
     * MainActivity is told when the page finds the user signed in or out; isOffClick is true when
     * the user signed out from the settings.
     */
    public interface LoginChangeListener {
        void onLoginChange(boolean isOffClick);
    }

    /**
     * The four callbacks share one shape: a weak reference to the fragment, a success forwarded
     * while the fragment is alive, and errors and other events ignored, so a failed request leaves
     * the last shown value.
     */
    static class UserInfoCallback implements RequestCallback<UserInfoResponse> {
        WeakReference<MineFragment> weak;

        UserInfoCallback(MineFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(UserInfoResponse response) {
            // If the fragment has been collected, the page is gone and the reply is dropped.
            if (weak.get() != null) {
                weak.get().onUserInfoSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onStringReqSuccess(String response) {
        }
    }

    static class UnReadMsgCallback implements RequestCallback<UnReadMessageCountResponse> {
        WeakReference<MineFragment> weak;

        UnReadMsgCallback(MineFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(UnReadMessageCountResponse response) {
            if (weak.get() != null) {
                weak.get().onUnReadMsgSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onStringReqSuccess(String response) {
        }
    }

    static class FollowTopicCallback implements RequestCallback<MyFollowTopicResponse> {
        WeakReference<MineFragment> weak;

        FollowTopicCallback(MineFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(MyFollowTopicResponse response) {
            if (weak.get() != null) {
                weak.get().onFollowTopicSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onStringReqSuccess(String response) {
        }
    }

    static class DecoratingStatusCallback implements RequestCallback<DecoratingStatusQueryRsp> {
        WeakReference<MineFragment> weak;

        DecoratingStatusCallback(MineFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(DecoratingStatusQueryRsp response) {
            if (weak.get() != null) {
                weak.get().onDecoratingStatusSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onStringReqSuccess(String response) {
        }
    }
}
