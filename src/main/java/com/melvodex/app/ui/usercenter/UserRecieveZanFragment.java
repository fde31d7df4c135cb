/*
 * Shows the likes a user has received, loading pages from "/apiv4/message/zans" into a
 * UserRecieveZanAdapter. A tapped row is marked read, and removed content is reported with a
 * toast. Otherwise the row's type id is mapped to a type whose last digit is 2, and
 * PushIntentFactory is asked for a screen intent; type 1408 takes its own path. The dialog and
 * feedback callbacks are empty, so this fragment posts nothing.
 */
package com.melvodex.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.melvodex.app.adapter.usercenter.UserRecieveMessageAdapter;
import com.melvodex.app.adapter.usercenter.UserRecieveZanAdapter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.update.UpdateManager;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.DataExt;
import com.melvodex.app.entity.msg.YDTMessage;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.MessageResponse;
import com.melvodex.app.widget.CommentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我收到的点赞
 *
 */

public class UserRecieveZanFragment extends BaseMessageFragment implements UserRecieveMessageAdapter.OnFeedBackClickListener, CommentDialog.OnDialogSendClickListener,RecyclerViewItemClickListener {

    public UserRecieveZanFragment() {
    }

    public static UserRecieveZanFragment newInstance() {
        Bundle args = new Bundle();
        UserRecieveZanFragment fragment = new UserRecieveZanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isLogin();
        // The first page is requested as soon as the view exists.
        request();
    }

    @Override
    public void request() {
        YDTHttpClient httpClient = new YDTHttpClient(this, new MyMessageCallback(this));
        Map<String, String> params = new HashMap<>();
        // A refresh, or a load before any pagination is known, sends no page parameter; only a
        // follow-up load asks for the next page number.
        if (!mIsRefresh && mPagination != null) {
            params.put("page", mPagination.getNext() + "");
        }
        httpClient.get("/apiv4/message/zans", params, MessageResponse.class);
    }

    @Override
    public void initAdapter() {
        mAdapter = new UserRecieveZanAdapter(getContext(), new ArrayList<YDTMessage>());
        // Only the item click listener is registered; no feedback listener is set on this adapter.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected boolean shuoldAddItemDecoration() {
        return false;
    }

    @Override
    public void onDialogSendClick(int type, String pid, String quoteId, String des, String feedbackType) {

    }

    @Override
    public void onDialogSendDismiss(int type, String pid, String quoteId) {

    }

    @Override
    public void onItemClick(Object viewHolder, int position) {
        UmengUtil.onEvent(getActivity(), "ydt_004_e001", "我的消息点击分布",  "内容详情");
        YDTMessage message = mAdapter.getItem(position);
        String typeId = message.getTypeId();
        // Unread rows are marked read before the removal check, as on the comments screen, with
        // the same prefix-6 listener call.
        if (message.getReaded().equals("0")) {
            mAdapter.updateReadState(position);
            setMsgReader(message.getId());
            if (typeId.startsWith("6") && mUpdateUnReadMsgListener != null){
                mUpdateUnReadMsgListener.onUpdateUnReadMsg();
            }
        }
        // Unlike the comments screen, there is no 14 case here, so ids starting with 14 get the
        // generic toast.
        if (message.isRemoved()) {
            if (typeId.startsWith("2")) {
                ToastUtil.toast(getActivity(), "该全屋记文章已被删除");
            } else if (typeId.startsWith("4")) {
                ToastUtil.toast(getActivity(), "该达人说文章已被删除");
            } else if (typeId.startsWith("5")) {
                ToastUtil.toast(getActivity(), "该天涯帮帖子已被删除");
            }  else if (typeId.startsWith("10")) {
                ToastUtil.toast(getActivity(), "该看图已被删除");
            } else {
                ToastUtil.toast(getActivity(), "内容已被删除");
            }
            return;
        }

        try {
            int type = Integer.parseInt(typeId);
            JSONObject jsonObject;
            // The int round trip normalises the id: for example "0405" parses to 405 and is
            // checked as 405 below.
            int dataType = Integer.parseInt(type + "");
            // For 1408, an empty pid switches dataType to 1402, and a null intent runs
            // UpdateManager directly. The method returns before the last-digit rewrite, so 1408 is
            // never turned into 1402 that way.
            if (dataType == 1408) {
                jsonObject = new JSONObject();
                jsonObject.put("data", message.getData());
                if (message.getDataExt() != null) {
                    if (TextUtils.isEmpty(message.getDataExt().getPid())) {
                        dataType = 1402;
                    } else {
                        jsonObject.put("data_ext", "{\"pid\":\"" + message.getDataExt().getPid() + "\"}");
                    }
                }
                Intent intent = PushIntentFactory.getItent(getActivity(), dataType, jsonObject.toString(), false);
                if (intent == null) {
                    UpdateManager manager = new UpdateManager(getContext(), null);
                    manager.checkUpdate(false, true);
                } else {
                    startActivity(intent);
                }
                return;
            }
            // replace the last digit of the type id with "2" to open the content detail
            String typeStr = dataType + "";
            // For example 405 becomes "40" and then 402, and a one-digit id such as 6 becomes an
            // empty prefix and then 2.
            typeStr = typeStr.substring(0, typeStr.length() - 1);
            dataType = Integer.parseInt((new StringBuffer(typeStr).append("2").toString()));

            jsonObject = new JSONObject();
            jsonObject.put("data", message.getData());

            // data_ext is added only for type ids starting with 2 whose ext type is "8".
            if (typeId.startsWith("2")) {
                DataExt dataExt = message.getDataExt();
                if (dataExt != null && "8".equals(dataExt.getType())) {
                    jsonObject.put("data_ext", "{\"type\":\"8\"}");
                }
            }

            Intent intent = PushIntentFactory.getItent(getActivity(), dataType, jsonObject.toString(), false);
            // No intent for this dataType may lead to an update check instead of navigation.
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
    public void onFeedBack(int position) {

    }

    @Override
    public String getGroupType() {
        return "2";
    }

    @Override
    public String getRequestUrl() {
        return "/message/zanmessages";
    }
}
