/*
 * Shows the comment messages a user has received, and reports group type "1" and the path
 * "/message/UserMesssages" to BaseMessageFragment through its overrides. Tapping a row marks it
 * read, shows a toast chosen by the type id's prefix when the content is removed, and otherwise
 * builds a JSON payload that PushIntentFactory turns into a screen intent. Tapping a row's reply
 * control also marks the row read. The comment dialog's send callback dispatches by type to one of
 * three posting methods. Each posting method sends the user to login when signed out, and
 * otherwise posts with CommentFeedbackCallback handling the reply.
 */
package com.melvodex.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.melvodex.app.adapter.usercenter.UserRecieveMessageAdapter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.DataExt;
import com.melvodex.app.entity.msg.YDTMessage;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.widget.CommentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我收到的评论
 *
 */

public class UserRecieveMessageFragment extends BaseMessageFragment implements UserRecieveMessageAdapter.OnFeedBackClickListener, CommentDialog.OnDialogSendClickListener,RecyclerViewItemClickListener {


    public UserRecieveMessageFragment() {

    }
    /**
     * Creates the fragment with an empty argument bundle; this class reads no arguments back.
     */
    public static UserRecieveMessageFragment newInstance() {
        Bundle args = new Bundle();
        UserRecieveMessageFragment fragment = new UserRecieveMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void initAdapter() {
        // The adapter starts with an empty list and lives in the base class field mAdapter. The
        // cast is needed because the feedback listener setter belongs to
        // UserRecieveMessageAdapter.
        mAdapter = new UserRecieveMessageAdapter(getContext(), new ArrayList<YDTMessage>());
        ((UserRecieveMessageAdapter) mAdapter).setOnFeedBackClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }


    /**
     * Called by the adapter for a tapped reply control. It returns early when the fragment is not
     * added to an activity, before any toast or event call.
     */
    @Override
    public void onFeedBack(int position) {
        if (!isAdded()) {
            return;
        }
        UmengUtil.onEvent(getActivity(), "ydt_004_e001", "我的消息点击分布" ,  "回复");
        final YDTMessage message = mAdapter.getItem(position);
        String typeId = message.getTypeId();
        String feedbackType = "";
        // A removed message gets a deletion toast for type ids starting with 2, 4, 5 or 14; any
        // other prefix shows nothing. Either way the method stops here.
        if (message.isRemoved()) {
            if (typeId.startsWith("2")) {
                ToastUtil.toast(getActivity(), "该全屋记文章已被删除");
            } else if (typeId.startsWith("4")) {
                ToastUtil.toast(getActivity(), "该达人说文章已被删除");
            } else if (typeId.startsWith("5")) {
                ToastUtil.toast(getActivity(), "该天涯帮帖子已被删除");
            }  else if (typeId.startsWith("14")) {
                ToastUtil.toast(getActivity(), "该话题征集已被删除");
            }
            return;
        }
        String questionId = "";
        String quoteId = "";

        // Ids are picked by exact type id: 203 takes the group id, 403 and 503 the pid, 1003 the
        // case id and group id, and 1403 the answer id. If dataExt is null, the exception this
        // raises is caught and printed, and read marking still follows.
        DataExt dataExt = message.getDataExt();
        quoteId = message.getData();
        try {
            if ("203".equals(typeId)) {
                questionId = dataExt.getGroupId();
            } else if ("403".equals(typeId) || "503".equals(typeId)) {
                questionId = dataExt.getPid();
            } else if ("1003".equals(typeId)) {
                feedbackType = dataExt.getCaseId();
                questionId = dataExt.getGroupId();
                quoteId = message.getData();
            } else if ("1403".equals(typeId)) {
                quoteId = message.getData();
                questionId = dataExt.getAnswerId();
            }


            if (TextUtils.isEmpty(questionId)) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a message whose read flag is "0" is updated, both in the adapter row and on the
        // server through setMsgReader.
        if (message.getReaded().equals("0")) {
            mAdapter.updateReadState(position);
            setMsgReader(message.getId());
        }
    }


    //发布评论
    @Override
    public void onDialogSendClick(int type, String pid, String quoteId, String des, String feedbackType) {
        // Type 1 posts a case comment with the optional feedbackType, 2 a community comment and 3
        // a topic-collection comment; any other type sends nothing.
        switch (type) {
            case 1:
                feedbackCase(pid, quoteId, des, feedbackType);
                break;
            case 2:
                feedbackCommunity(pid, quoteId, des);
                break;
            case 3:
                feedbackTopicCollection(pid, quoteId,des);
                break;
        }
    }

    //发布征集评论
    private void feedbackTopicCollection(String quesetionId, String quoteId, String des) {
        // The login check comes first, so a signed-out user is sent to login and the text is not
        // posted.
        if (!isLogin()) {
            IntentUtils.login(getActivity());
            return;
        }
        NoLeakHttpClient httpClient = new NoLeakHttpClient(this, new CommentFeedbackCallback(this));
        // Only question id, quote id and content go into this request; unlike the other two
        // posting methods, no userId or token is added.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("question_id", quesetionId);
        params.put("quote_id", quoteId);
        params.put("content", des);
        httpClient.post("/ask/comment", params, BaseResponse.class);
    }


    //发布全屋记评论
    private void feedbackCase(String pid, String quoteId, String des, String feedbackType) {
        if (!isLogin()) {
            IntentUtils.login(getContext());
            return;
        }
        NoLeakHttpClient httpClient = new NoLeakHttpClient(this, new CommentFeedbackCallback(this));
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        params.put("quote_id", quoteId);
        params.put("content", des);
        // for_match is added only when feedbackType is non-empty, so a null or empty value leaves
        // the key out.
        if (!TextUtils.isEmpty(feedbackType)) {
            params.put("for_match", feedbackType);
        }
        httpClient.post("/case/saveComment", params, BaseResponse.class);
    }

    //发布天涯帮评论
    private void feedbackCommunity(String tid, String quoteId, String message) {
        if (!isLogin()) {
            IntentUtils.login(getContext());
            return;
        }
        NoLeakHttpClient httpClient = new NoLeakHttpClient(this, new CommentFeedbackCallback(this));
        Map<String, String> params = new HashMap<>();
        // The community endpoint takes the thread id as tid and the text under message rather than
        // content.
        params.put("tid", tid);
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        params.put("quote_id", quoteId);
        params.put("message", message);
        httpClient.post("/community/comment", params, BaseResponse.class);
    }

    @Override
    public void onDialogSendDismiss(int type, String pid, String quoteId) {

    }

    @Override
    public void onItemClick(Object viewHolder, int position) {
        UmengUtil.onEvent(getActivity(), "ydt_004_e001", "我的消息点击分布",  "内容详情");
        YDTMessage message = mAdapter.getItem(position);
        String typeId = message.getTypeId();
        // The row is marked read before the removal check, so tapping deleted content still clears
        // its unread state. For type ids starting with 6, the unread listener is also called when
        // one is set.
        if (message.getReaded().equals("0")) {
            mAdapter.updateReadState(position);
            setMsgReader(message.getId());
            if (typeId.startsWith("6") && mUpdateUnReadMsgListener != null){
                mUpdateUnReadMsgListener.onUpdateUnReadMsg();
            }
        }
        if (message.isRemoved()) {
            // Prefixes are tested in the order 2, 4, 5, 10, 14, so 1003 gets the 10 toast and 1403
            // the 14 toast; any other prefix gets the generic toast.
            if (typeId.startsWith("2")) {
                ToastUtil.toast(getActivity(), "该全屋记文章已被删除");
            } else if (typeId.startsWith("4")) {
                ToastUtil.toast(getActivity(), "该达人说文章已被删除");
            } else if (typeId.startsWith("5")) {
                ToastUtil.toast(getActivity(), "该天涯帮帖子已被删除");
            }  else if (typeId.startsWith("10")) {
                ToastUtil.toast(getActivity(), "该看图已被删除");
            } else if (typeId.startsWith("14")) {
                ToastUtil.toast(getActivity(), "该话题征集已被删除");
            } else {
                ToastUtil.toast(getActivity(), "内容已被删除");
            }
            return;
        }
        try {

            // A non-numeric type id makes parseInt throw; the catch below prints it and the tap
            // does nothing more. The payload always carries data.
            int dataType = Integer.parseInt(typeId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", message.getData());

            if (typeId.startsWith("2")) {
                DataExt dataExt = message.getDataExt();
                if (dataExt != null && "8".equals(dataExt.getType())) {
                    jsonObject.put("data_ext", "{\"type\":\"8\"}");
                }
            } else if (typeId.equals("1403")) {
                if (message.getDataExt() != null) {
                    if (TextUtils.isEmpty(message.getDataExt().getPid())) {
                        dataType = 1402;
                    } else {
                        jsonObject.put("data_ext", "{\"pid\":\"" + message.getDataExt().getPid() + "\"}");
                    }
                }
            }

            Intent intent = PushIntentFactory.getItent(getActivity(), dataType, jsonObject.toString(), false);
            // A null intent means the factory has no screen for this dataType, so an update check
            // may run instead.
            if (intent == null) {
                PushIntentFactory.checkUpdate(getContext(), dataType);
            } else {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getGroupType() {
        return "1";
    }

    @Override
    public String getRequestUrl() {
        return "/message/UserMesssages";
    }
}
