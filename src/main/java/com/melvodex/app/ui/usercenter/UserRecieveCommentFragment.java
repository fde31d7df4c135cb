/*
 * Shows a paged list of comment messages: either the replies the user received or the comments the
 * user sent, picked by the "is_mysend" argument. request() fetches a page from one of two
 * endpoints, and the inherited MyMessageCallback handles the response into mAdapter. Tapping an
 * item marks it read and opens its target through PushIntentFactory. Tapping reply opens a
 * SimpleDetailCommentDialog whose send callback routes by dialog type 1, 2 or 3 to one of three
 * posting methods, while dismissing it stores the draft for the next opening. Topic-change events
 * from other senders only set a flag, which onStart later consumes by re-requesting.
 */
package com.melvodex.app.ui.usercenter;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.adapter.usercenter.UserRecieveCommentAdapter;
import com.melvodex.app.adapter.usercenter.UserRecieveMessageAdapter;
import com.melvodex.app.common.listener.OnDialogSendClickListener;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.restore.RestoreContent;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.DataExt;
import com.melvodex.app.entity.event.CommentTopicChangeEvent;
import com.melvodex.app.entity.msg.YDTMessage;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.MessageResponse;
import com.melvodex.app.widget.SimpleDetailCommentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserRecieveCommentFragment extends BaseMessageFragment implements UserRecieveMessageAdapter.OnFeedBackClickListener, OnDialogSendClickListener, RecyclerViewItemClickListener, UserRecieveCommentAdapter.OnFeedBackClickListener {

    /**
     * Read from the arguments in onCreateView, before onViewCreated's first request(). It picks
     * the sent-comments endpoint over the replies endpoint, and its negation is passed to the
     * adapter.
     */
    private boolean mIsMySendComment;

    /**
     * The flag goes into the argument Bundle rather than a field, so Android restores it when it
     * recreates the fragment.
     */
    public static UserRecieveCommentFragment newInstance(boolean isMySend) {
        Bundle args = new Bundle();
        UserRecieveCommentFragment fragment = new UserRecieveCommentFragment();
        args.putBoolean("is_mysend", isMySend);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is set by refreshArticleItem when another sender changes a topic. Clearing it
        // right after request() gives one reload per batch of changes, applied when the screen
        // becomes visible again.
        if (isNeedRefreshAdapter()) {
            request();
            setNeedRefreshAdapter(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // This relies on the fragment having been built by newInstance; without arguments,
        // getArguments() returns null and this line throws.
        mIsMySendComment = args.getBoolean("is_mysend", false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs again whenever the view is recreated on the same instance, and
        // EventBus rejects registering a subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isLogin();

        request();
    }

    @Override
    public void onDestroy() {
        // This pairs with the registration in onViewCreated. Between view teardown and here,
        // events still arrive and are filtered by isAdded in refreshArticleItem.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void request() {
        YDTHttpClient client = new YDTHttpClient<>(this, new MyMessageCallback(this));
        Map<String, String> params = new HashMap<>();
        // On a refresh or the first load, no page is sent, so the server returns the first page.
        // Otherwise the next page number from the last response is sent, e.g. getNext() of 3 sends
        // "page"="3".
        if (!mIsRefresh && mPagination != null) {
            params.put("page", mPagination.getNext() + "");
        }

        client.get(mIsMySendComment ? "/apiv4/message/sendedcomments" : "/apiv4/message/replies", params, MessageResponse.class);
    }

    @Override
    public void initAdapter() {
        // The adapter starts empty and is filled by the request callback. It gets both this
        // fragment's feedback listener and item-click listener.
        mAdapter = new UserRecieveCommentAdapter(getContext(), new ArrayList<YDTMessage>(), !mIsMySendComment);
        ((UserRecieveCommentAdapter) mAdapter).setOnFeedBackClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onFeedBack(final int position) {
        // getActivity() is needed below for tracking, toasts and the dialog, and it is null once
        // the fragment is detached.
        if (!isAdded()) {
            return;
        }
        UmengUtil.onEvent(getActivity(), "ydt_004_e001", "我的消息点击分布", "回复");
        YDTMessage item = (YDTMessage) mAdapter.getItem(position);
        String typeId = item.getTypeId();
        // For a removed item, a toast is shown chosen by type-id prefix and no dialog opens.
        // Prefixes not listed here return silently, and the read state is left unchanged.
        if (item.isRemoved()) {
            if (typeId.startsWith("2")) {
                ToastUtil.toast(getActivity(), "该全屋记文章已被删除");
            } else if (typeId.startsWith("4")) {
                ToastUtil.toast(getActivity(), "该达人说文章已被删除");
            } else if (typeId.startsWith("5")) {
                ToastUtil.toast(getActivity(), "该天涯帮帖子已被删除");
            } else if (typeId.startsWith("14")) {
                ToastUtil.toast(getActivity(), "该话题征集已被删除");
            }

            return;
        }

        DataExt dataExt = item.getDataExt();

        String content = item.getData();
        try {
            // Defaults are type 1 with an empty pid. Only the type ids handled below fill pid, so
            // any other id shows no dialog but still falls through to the read-state update.
            int type = 1;
            String pid = "";
            String forMatch = null;
            // Mapping: "203" uses the group id with type 1. "403"/"503" use the post pid with type
            // 2. "1003" uses type 1 with content swapped for the case id and the original data
            // kept as forMatch. "1403" uses the answer id with type 3.
            if ("203".equals(typeId)) {
                pid = dataExt.getGroupId();
            } else if ("403".equals(typeId) || "503".equals(typeId)) {
                pid = dataExt.getPid();
                type = 2;
            } else if ("1003".equals(typeId)) {
                pid = dataExt.getGroupId();
                content = dataExt.getCaseId();
                forMatch = item.getData();
            } else if ("1403".equals(typeId)) {
                pid = dataExt.getAnswerId();
                content = item.getData();
                type = 3;
            }

            if (!TextUtils.isEmpty(pid)) {
                // The type passed here comes back as the first argument of onDialogSendClick,
                // which selects the posting method.
                mCommentdialog = SimpleDetailCommentDialog.create(getActivity(), UserRecieveCommentFragment.this,
                        type,
                        content, mUserInfo.getPic(), pid, item.getSender().getName(), forMatch, mUserInfo.getRole());
                mCommentdialog.setRestoreType(Constant.RESTORE_COMMENT_MSG);
                mCommentdialog.setRestoreId(item.getId());
                // Reloads any draft that onDialogSendDismiss saved under the same restore type and
                // message id, so a reopened reply keeps its unsent text.
                RestoreContent restoreContent = getRestoreContent(Constant.RESTORE_COMMENT_MSG, item.getId());
                mCommentdialog.setRestoreContent(restoreContent.getContent());
                mCommentdialog.show();
                // GrowingIO tracking of the shown dialog
                boolean tracked = false;
                // The checks run in order, and the tracked flag stops at the first class the agent
                // recognises, so at most one tracking call is made.
                if (VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) mCommentdialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) mCommentdialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) mCommentdialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) mCommentdialog);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "0" marks an unread item. The adapter row is updated locally and the server is told
        // through setMsgReader.
        if (item.getReaded().equals("0")) {
            mAdapter.updateReadState(position);
            setMsgReader(item.getId());
        }
    }

    @Override
    public void onDialogSendClick(int type, String id, String quoteId, String comment, String tag, String communityId) {

        // The type matches the value given to SimpleDetailCommentDialog.create. The dialog's tag
        // is posted as the comment text, and for type 1 communityId becomes for_match. Any other
        // type posts nothing.
        switch (type) {
            case 1:
                feedbackCase(id, quoteId, tag, communityId);
                break;
            case 2:
                feedbackCommunity(id, quoteId, tag);
                break;
            case 3:
                feedbackTopicCollection(id, quoteId, tag);
                break;
        }
    }

    @Override
    public void onDialogSendDismiss(int type, String id, String content, boolean isSuccess) {

        // The draft is stored whether or not sending succeeded. After a success,
        // clearCacheWhileFeedbackSuccess has already emptied the dialog's restore content.
        putRestoreContent(type, id, new RestoreContent(content));
    }

    @Override
    protected void clearCacheWhileFeedbackSuccess() {
        // Blanking the dialog's restore content means a later dismiss saves an empty draft instead
        // of the text just sent.
        if (mCommentdialog != null) {
            mCommentdialog.setRestoreContent("");
        }
    }

    /**
     * Unlike the other two posting methods, this one sends no userId or token parameters and opens
     * login without a toast.
     */
    private void feedbackTopicCollection(String id, String quoteId, String comment) {
        if (!isLogin()) {
            IntentUtils.login(getActivity());
            return;
        }

        NoLeakHttpClient client = new NoLeakHttpClient<>(this, new CommentFeedbackCallback(this));
        Map<String, String> map = new ArrayMap<>();
        map.put("question_id", id);
        map.put("quote_id", quoteId);
        map.put("content", comment);
        client.post("/ask/comment", map, BaseResponse.class);
    }

    /**
     * for_match is added only when it is non-empty, so replies built from type "203" leave it out
     * and those from "1003" include it.
     */
    private void feedbackCase(String pid, String quoteId, String comment, String forMatch) {
        if (!isLogin()) {
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            IntentUtils.login(getContext());
            return;
        }
        NoLeakHttpClient client = new NoLeakHttpClient<>(this, new CommentFeedbackCallback(this));
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        params.put("quote_id", quoteId);
        params.put("content", comment);
        if (!TextUtils.isEmpty(forMatch)) {
            params.put("for_match", forMatch);
        }

        client.post("/case/saveComment", params, BaseResponse.class);
    }

    /**
     * The community endpoint takes the post id as "tid" and the text as "message", rather than
     * "pid" and "content".
     */
    private void feedbackCommunity(String id, String quoteId, String comment) {
        if (!isLogin()) {
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            IntentUtils.login(getContext());
            return;
        }
        NoLeakHttpClient client = new NoLeakHttpClient<>(this, new CommentFeedbackCallback(this));
        Map<String, String> params = new HashMap<>();
        params.put("tid", id);
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        params.put("quote_id", quoteId);
        params.put("message", comment);

        client.post("/community/comment", params, BaseResponse.class);
    }


    @Override
    public void onItemClick(Object sender, int position) {
        UmengUtil.onEvent(getActivity(), "ydt_004_e001", "我的消息点击分布", "内容详情");
        YDTMessage item = (YDTMessage) mAdapter.getItem(position);
        String typeId = item.getTypeId();
        if (item.getReaded().equals("0")) {
            mAdapter.updateReadState(position);
            setMsgReader(item.getId());

            if (typeId.startsWith("6")) {
                if (mUpdateUnReadMsgListener != null) {
                    mUpdateUnReadMsgListener.onUpdateUnReadMsg();
                }
            }
        }

        if (item.isRemoved()) {
            if (typeId.startsWith("2")) {
                ToastUtil.toast(getActivity(), "该全屋记文章已被删除");
            } else if (typeId.startsWith("4")) {
                ToastUtil.toast(getActivity(), "该达人说文章已被删除");
            } else if (typeId.startsWith("5")) {
                ToastUtil.toast(getActivity(), "该天涯帮帖子已被删除");
            } else if (typeId.startsWith("10")) {
                ToastUtil.toast(getActivity(), "该看图已被删除");
            } else if (typeId.startsWith("14")) {
                ToastUtil.toast(getActivity(), "该话题征集已被删除");
            } else {
                ToastUtil.toast(getActivity(), "内容已被删除");
            }

            return;
        }

        try {
            // A non-numeric type id throws NumberFormatException here. It is caught below and
            // nothing opens.
            int type = Integer.parseInt(typeId);
            JSONObject params = new JSONObject();
            params.put("data", item.getData());
            if (typeId.startsWith("2")) {
                if (item.getDataExt() != null && "8".equals(item.getDataExt().getType())) {
                    params.put("data_ext", "{\"type\":\"8\"}");
                }
            } else if (typeId.equals("1403")) {
                if (item.getDataExt() != null) {
                    if (TextUtils.isEmpty(item.getDataExt().getPid())) {
                        type = 1402;
                    } else {
                        params.put("data_ext", "{\"pid\":\"" + item.getDataExt().getPid() + "\"}");
                    }
                }
            }
            // params.toString() produces JSON in which data_ext is a nested string, e.g.
            // {"data":"x","data_ext":"{\"type\":\"8\"}"}.
            Intent intent = PushIntentFactory.getItent(getActivity(), type, params.toString(), false);
            // When the factory gives no intent, an update check may run instead of opening anything.
            if (intent == null) {
                PushIntentFactory.checkUpdate(getContext(), type);
                return;
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getGroupType() {
        // A fixed group type, independent of mIsMySendComment.
        return "1";
    }

    @Override
    public String getRequestUrl() {
        // Returns the replies path even when the fragment shows sent comments, because request()
        // builds its own URL from the flag.
        return "/apiv4/message/replies";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicsCommentStatusChange(CommentTopicChangeEvent event) {
        // Events posted by this fragment are ignored, so its own change causes no reload.
        if (this == event.getSender()) {
            return;
        }

        refreshArticleItem(event);
    }

    private void refreshArticleItem(CommentTopicChangeEvent event) {
        if (!isAdded()) {
            return;
        }

        // The reload is deferred to the next onStart rather than requested immediately.
        if (mAdapter != null) {
            setNeedRefreshAdapter(true);
        }
    }

    @Override
    protected boolean shuoldAddItemDecoration() {
        return false;
    }
}
