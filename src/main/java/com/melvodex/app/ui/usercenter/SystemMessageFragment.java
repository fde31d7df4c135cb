/*
 * Shows the system-message list on top of BaseMessageFragment's inherited adapter, pagination and
 * refresh state, fetching pages from the system-message endpoint. Tapping a message, or a link
 * inside it, marks an unread message as read in the adapter first and then reports it with
 * setMsgReader. A link tap on a message whose type id starts with "6" also notifies the
 * unread-count listener.
 */
package com.melvodex.app.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvodex.app.adapter.usercenter.UserSystemMessageAdapter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.entity.msg.YDTMessage;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.MessageResponse;
import com.melvodex.app.widget.DetailUrlSpanClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SystemMessageFragment extends
        BaseMessageFragment implements RecyclerViewItemClickListener, DetailUrlSpanClickListener {


    public static SystemMessageFragment newInstance() {
        Bundle args = new Bundle();
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment for item clicks, then starts the first load through the
        // inherited doRequestData.
        mAdapter.setOnItemClickListener(this);
        doRequestData();
    }

    @Override
    public void request() {
        YDTHttpClient<MessageResponse> httpClient = new YDTHttpClient<>(this, new MyMessageCallback(this));
        Map<String, String> params = new HashMap<>();
        // A refresh sends no page parameter. A load-more sends the next page number from the last
        // response's pagination; if no pagination has arrived yet, it also goes out without a
        // page.
        if (!mIsRefresh) {
            if (mPagination != null) {
                params.put("page", "" + mPagination.getNext());
            }
        }
        httpClient.get("/apiv4/message/systems", params, MessageResponse.class);
    }


    @Override
    public void initAdapter() {
        // The adapter starts empty, and link clicks inside message text are routed back to
        // onUrlClick.
        mAdapter = new UserSystemMessageAdapter(getContext(), new ArrayList<YDTMessage>());
        ((UserSystemMessageAdapter) mAdapter).setUrlClickListener(this);
    }

    @Override
    public void onItemClick(Object obj, int position) {
        YDTMessage message = (YDTMessage) obj;
        //先改变已读/未读状态
        if (message.getReaded().equals("0")) {
            mAdapter.updateReadState(position);
            //再发送请求给服务器
            setMsgReader(message.getId());
        }
    }

    @Override
    protected boolean shuoldAddItemDecoration() {
        return false;
    }

    @Override
    public void onUrlClick(int position) {
        YDTMessage message = mAdapter.getItem(position);
        String typeid = message.getTypeId();
        if (message.getReaded().equals("0")) {
            mAdapter.updateReadState(position);
            setMsgReader(message.getId());
            // Only the link path notifies the unread-count listener, and only for type ids
            // beginning with "6"; a null listener is skipped.
            if (typeid.startsWith("6")
                    && mUpdateUnReadMsgListener != null) {
                mUpdateUnReadMsgListener.onUpdateUnReadMsg();
            }
        }
    }

    /**
     * The group type and request URL are fixed values returned to the base class's hooks.
     */
    @Override
    public String getGroupType() {
        return "3";
    }

    @Override
    public String getRequestUrl() {
        return "/message/SystemMessages";
    }
}
