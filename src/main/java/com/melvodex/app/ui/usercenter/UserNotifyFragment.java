/*
 * Shows the notification messages of group "6" in a paged list, fetches pages from the notify
 * endpoint, and opens the screen a tapped message points to. After any request has run, destroying
 * the view asks the server to mark the group read. Alongside this it feeds statistic helpers:
 * durations pause and resume with visibility and lifecycle, page counts move on each loaded page,
 * and clicks and shown items are recorded. Shown items are computed from the last visible row when
 * the list scrolls while visible, or when the fragment becomes visible with nothing recorded.
 * isVisible2User and mCanClear carry state between these callbacks.
 */
package com.melvodex.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.adapter.usercenter.UserNotifyAdapter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.PageViewUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.msg.YDTMessage;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.MessageResponse;
import com.melvodex.app.net.response.UnReadMessageCountResponse;
import com.melvodex.statistic.bll.STSEventDurationHelper;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * usercenter usernotify
 * <p/>
 */
public class UserNotifyFragment extends BaseMessageFragment implements RecyclerViewItemClickListener {
    /**
     * Set by request and reset in onDestroyView, so the group read call goes out only if a request
     * ran since the last view teardown.
     */
    private boolean mCanClear = false;
    /**
     * Last value passed to setUserVisibleHint. It gates duration pause and resume in the lifecycle
     * callbacks and shown recording on scroll.
     */
    private boolean isVisible2User;
    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    private STSEventMaxPageHelper mSTSMaxPage = new STSEventMaxPageHelper();
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();

    /**
     * 请求消息
     */
    @Override
    public void request() {
        mCanClear = true;
        YDTHttpClient client = new YDTHttpClient<>(this, new MyMessageCallback(this));
        Map<String, String> map = new HashMap<>();
        // On refresh, or before any pagination exists, no page parameter is sent. Otherwise, if
        // getNext returns 3, the map holds page "3".
        if (!mIsRefresh && mPagination != null)
            map.put("page", mPagination.getNext() + "");
        client.get("/apiv4/message/notify", map, MessageResponse.class);
    }

    @Override
    protected void onReqSuccess(MessageResponse response) {
        super.onReqSuccess(response);
        PageViewUtil.pageView(getActivity(), mPagination, "ydt_019_e003", "通知页分页浏览情况");

        mSTSDuration.beginRecordDurationSTS("list_notification", "", "");
        // A refresh resets the page counter, while each further page raises it by one.
        if (mIsRefresh) {
            mSTSMaxPage.resetPageCount();
        } else {
            mSTSMaxPage.increasePageCount("list_notification", null);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isAdded guards the call, since getActivity may be null while the fragment is detached.
        if (this.isAdded()) {
            UmengUtil.onEvent(getActivity(), "ydt_010_e001", "列表页展示情况", "达人说列表页");
        }
        // Only a fragment the user can see resumes duration, so a hidden pager page accumulates
        // nothing.
        if (isVisible2User) {
            mSTSDuration.resumeRecordDurationSTS();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible2User) {
            mSTSDuration.pauseRecordDurationSTS();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible2User = isVisibleToUser;
        if (isVisibleToUser) {
            mSTSDuration.resumeRecordDurationSTS();

            // Only fills shown records when none exist yet, passing STSShownUtil a runnable that
            // records up to the last visible row.
            if (mSTSItemShown.getRecordsSize() == 0) {
                STSShownUtil.triggerRecylerViewScroll(mRecyclerView, new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            int position = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                            buildItemShownSTS(position);
                        }
                    }
                });
            }
        } else {
            mSTSDuration.pauseRecordDurationSTS();
        }
    }

    /**
     * 显示无数据的情况
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStateView.setNoDataTip(R.drawable.status_no_data, R.string.no_notify_tip);
        // The cast requires the base class to install a LinearLayoutManager; any other manager
        // throws here.
        registerSTSScrollCallback(mRecyclerView, (LinearLayoutManager) mRecyclerView.getLayoutManager());
    }

    @Override
    public void initAdapter() {
        // The adapter starts empty, and this fragment registers itself for item clicks.
        mAdapter = new UserNotifyAdapter(getContext(), new ArrayList<YDTMessage>());
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(Object v, final int position) {
        final YDTMessage msg = mAdapter.getItem(position);
        //未读消息点击时需要更新数据
        String typeId = msg.getTypeId();
        // A read flag of "0" is marked read both locally and on the server. Only types starting
        // with "6" also refresh the unread counter.
        if (msg.getReaded().equals("0")) {
            mAdapter.updateReadState(position);
            setMsgReader(msg.getId());

            //类型以6开头的消息需要更新未读消息的数目
            if (typeId.startsWith("6") && mUpdateUnReadMsgListener != null)
                mUpdateUnReadMsgListener.onUpdateUnReadMsg();
        }
        try {
            // A non-numeric type id throws here and is caught below, so no screen opens for it.
            int pushTypeId = Integer.parseInt(typeId);
            JSONObject json = new JSONObject();
            json.put("data", msg.getData());
            // For types starting with "2", data_ext is added only when the extension's type is
            // "8".
            if (typeId.startsWith("2")) {
                if (msg.getDataExt() != null && "8".equals(msg.getDataExt().getType())) {
                    json.put("data_ext", "{\"type\":\"8\"}");
                }
            } else if (typeId.equals("1403") && msg.getDataExt() != null) {
                if (TextUtils.isEmpty(msg.getDataExt().getPid())) {
                    pushTypeId = 1402;
                } else {
                    json.put("data_ext", "{\"pid\":\"" + msg.getDataExt().getPid() + "\"}");
                }
            }
            Intent intent = PushIntentFactory.getItent(getActivity(),
                    pushTypeId,
                    json.toString(),
                    false);
            //如果intent没创建，则跳到to更新界面
            if (intent == null) {
                // With no intent for this type, checkUpdate handles the type id instead of
                // starting an activity.
                PushIntentFactory.checkUpdate(getContext(), pushTypeId);
            } else
                startActivity(intent);
        } catch (Exception e) {
            // Parse, JSON and start failures are only printed, and execution continues to the
            // click record below.
            e.printStackTrace();
        }

        mSTSItemClick.beginRecordClickSTS("list_notification", msg.getData(), Integer.parseInt(msg.getTypeId()), msg.getTitle(), null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugUtil.log("onDestroyView onDestroyView");
        if (mCanClear) {
            // Group 6 matches getGroupType, so leaving the view marks all notifications read.
            requestClearMsg(6);
        }
        mCanClear = false;
    }

    @Override
    public void clearUnRead() {
        mAdapter.clearUnRead();
    }

    public void requestClearMsg(int group) {
        // The callback holds this fragment only weakly, so a pending clear request does not keep a
        // destroyed fragment reachable.
        YDTHttpClient client = new YDTHttpClient<>(this, new ClearCallback(this));
        Map<String, String> map = new ArrayMap<>();
        map.put("group", "" + group);
        client.get("/apiv4/message/setGroupReaded", map, UnReadMessageCountResponse.class);
    }

    /**
     * 清除成功
     */
    private void clearNotifySuccess(UnReadMessageCountResponse response) {
        if (response == null)
            return;
        if (response.isError()) {
            return;
        }
    }

    public static UserNotifyFragment newInstance() {
        // Arguments are an empty bundle, so the fragment needs no parameters.
        Bundle args = new Bundle();
        UserNotifyFragment fragment = new UserNotifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getGroupType() {
        return "6";
    }

    @Override
    public String getRequestUrl() {
        // request builds its own fixed path and query instead of using this value.
        return null;
    }

    /**
     * Only onSuccess does anything. It forwards to the fragment if the fragment has not been
     * collected yet.
     */
    static class ClearCallback implements RequestCallback<UnReadMessageCountResponse> {

        WeakReference<UserNotifyFragment> weak;

        public ClearCallback(UserNotifyFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(VolleyError e) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(UnReadMessageCountResponse response) {
            // The weak reference may clear between checks, so both calls depend on the fragment
            // staying reachable.
            if (weak.get() != null) {
                weak.get().clearNotifySuccess(response);
            }
        }

        @Override
        public void onStringReqSuccess(String json) {

        }
    }

    private void registerSTSScrollCallback(RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling while hidden records nothing, so off-screen pager pages add no shown
                // records.
                if (!isVisible2User)
                    return;

                int position = layoutManager.findLastVisibleItemPosition();
                buildItemShownSTS(position);
            }
        });
    }

    /**
     * Records every item from index 0 up to position that is not yet recorded; earlier items count
     * as shown outright, while the last one needs STSShownUtil to confirm it is visible. A
     * negative position (no row shown) records nothing. With position 3 and two items, items 0
     * and 1 are recorded and 2 and 3 skipped.
     */
    private void buildItemShownSTS(int position) {
        if (position >= 0) {
            int dataSize = mAdapter.getData().size();

            for (int i = 0; i <= position; i++) {
                // Positions past the loaded data are skipped, which happens when the last visible
                // row is a footer or the data shrank.
                if (i > dataSize - 1)
                    continue;

                YDTMessage ydtMessage = (YDTMessage) mAdapter.getData().get(i);
                int msgType = Integer.parseInt(ydtMessage.getTypeId());
                // Deduplication uses the message data and numeric type rather than the position,
                // so a row that shifts after a refresh is not recorded twice.
                if (mSTSItemShown.containsKey(ydtMessage.getData(), msgType)) {
                    continue;
                }

                if (i == position) {
                    // If the last row is judged not shown, it stays unrecorded and is checked
                    // again on the next scroll.
                    if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), position)) {
                        mSTSItemShown.beginRecordShownSTS("list_notification", ydtMessage.getData(), msgType, ydtMessage.getTitle(), null);
                    }
                } else {
                    mSTSItemShown.beginRecordShownSTS("list_notification", ydtMessage.getData(), msgType, ydtMessage.getTitle(), null);
                }
            }
        }
    }
}
