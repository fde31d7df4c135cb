/*
 * Shows five rows of unread message counts, all held in one UnRendMessageCountData that comes from
 * the arguments and is later replaced by a server reply or cleared locally. After a change,
 * missing counts are set to "0" where needed, showRows rebuilds the rows from scratch, and
 * updateTabs passes the object up to the hosting UserMessageActvity; clearNotifyCount does only
 * the last of these. Rows are built only once onViewCreated has found the container, and until
 * then a change just updates the counts. The host calls requestClearMsg, clearNotifyCount and
 * clearAll, and a server reply comes back through ClearCallback.
 */
package com.melvodex.app.ui.usercenter.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.msg.UnReadMessageCount;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.UnReadMessageCountResponse;
import com.melvodex.app.net.response.data.UnRendMessageCountData;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.usercenter.FollowerActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * First tab of UserMessageActvity: one row per kind of message (comments, favourites, zans, system
 * messages, new followers) with its unread count. A row opens that kind's list.
 */
public class UserMessageCollectionFragment extends BaseFragment {

    /**
     * The kinds, as MessageCollectionItem numbers them.
     */
    private static final int[] TYPES = {Constant.UM_COMMENT, Constant.UM_FAV, Constant.UM_ZAN, Constant.UM_SYS, Constant.UM_FOLLOW};

    /**
     * Never null after onCreate, and after fillMissing none of its seven counts is null, so other
     * methods read it without checks.
     */
    private UnRendMessageCountData mData;
    /**
     * Null until onViewCreated; showRows does nothing while it is.
     */
    private LinearLayout mContainer;

    /**
     * The count object reaches onCreate only this way, and onCreate reads it back under the same
     * key.
     */
    public static UserMessageCollectionFragment newInstance(UnRendMessageCountData data) {
        Bundle args = new Bundle();
        args.putSerializable("msg_count", data);
        UserMessageCollectionFragment fragment = new UserMessageCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = (UnRendMessageCountData) getArguments().getSerializable("msg_count");
        // A null count object is replaced by an empty one, which fillMissing then fills with
        // zeros.
        if (mData == null) {
            mData = new UnRendMessageCountData();
        }
        fillMissing();
    }

    /**
     * Kinds the server left out count as 0, so every kind can be read.
     */
    private void fillMissing() {
        // Example: a reply object whose count is null gets "0" set on it, and a missing reply
        // object is created with "0".
        mData.setReply(orZero(mData.getReply()));
        mData.setLike(orZero(mData.getLike()));
        mData.setZan(orZero(mData.getZan()));
        mData.setSystem(orZero(mData.getSystem()));
        mData.setFollower(orZero(mData.getFollower()));
        mData.setNotify(orZero(mData.getNotify()));
        mData.setSum(orZero(mData.getSum()));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_message_collection_fragment;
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
        mContainer = (LinearLayout) view.findViewById(R.id.ll_content_container);
        showRows();
    }

    /**
     * Any type other than the first four, UM_FOLLOW included, falls to the follower count.
     */
    private UnReadMessageCount countOf(int type) {
        switch (type) {
            case Constant.UM_COMMENT:
                return mData.getReply();
            case Constant.UM_FAV:
                return mData.getLike();
            case Constant.UM_ZAN:
                return mData.getZan();
            case Constant.UM_SYS:
                return mData.getSystem();
            default:
                return mData.getFollower();
        }
    }

    private void showRows() {
        if (mContainer == null) {
            return;
        }
        // The rows are thrown away and built again on every call, so each shows the current counts
        // and gets a fresh click listener.
        mContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final int type : TYPES) {
            MessageCollectionItem item = new MessageCollectionItem(type, countOf(type));
            View row = inflater.inflate(R.layout.user_message_collection_item, mContainer, false);
            ((TextView) row.findViewById(R.id.tv_msg_title)).setText(item.getTypeName());
            ((TextView) row.findViewById(R.id.tv_msg_comment)).setText(item.getNewMsgTip());
            TextView tvCount = (TextView) row.findViewById(R.id.tv_message_count);
            tvCount.setText(item.getUnReadCountTip());
            // The count and the read-state mark show only when MessageCollectionItem reports
            // something unread.
            tvCount.setVisibility(item.showUnRead() ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.iv_readstate).setVisibility(item.showUnRead() ? View.VISIBLE : View.GONE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRowClick(type);
                }
            });
            mContainer.addView(row);
        }
    }

    /**
     * Opens the list of that kind; its unread count is cleared here, the list marks it read on
     * the server.
     */
    private void onRowClick(int type) {
        Intent intent;
        // The follower list needs a login; without one the tap does nothing and the count is kept.
        if (type == Constant.UM_FOLLOW) {
            if (!isLogin()) {
                return;
            }
            intent = new Intent(getActivity(), FollowerActivity.class);
            intent.putExtra("id", mUserInfo.getUser_id());
            intent.putExtra("isfollower", true);
            intent.putExtra("isme", true);
        } else {
            intent = new Intent(getActivity(), UserMessageDockerActivity.class);
            intent.putExtra("type", type);
        }
        startActivity(intent);

        // zero sets "0" on the stored object itself, and the setter below stores it back; notify
        // and sum are left as they were.
        UnReadMessageCount count = zero(countOf(type));
        switch (type) {
            case Constant.UM_COMMENT:
                mData.setReply(count);
                break;
            case Constant.UM_FAV:
                mData.setLike(count);
                break;
            case Constant.UM_ZAN:
                mData.setZan(count);
                break;
            case Constant.UM_SYS:
                mData.setSystem(count);
                break;
            default:
                mData.setFollower(count);
                break;
        }
        // The rows and the host's tabs are updated as soon as the list opens, without waiting for
        // the server.
        showRows();
        updateTabs();
    }

    /**
     * Example: a non-null object with count "3" comes back unchanged, while a null object or a
     * null count becomes "0".
     */
    private static UnReadMessageCount orZero(UnReadMessageCount count) {
        return count == null || count.getCount() == null ? zero(count) : count;
    }

    /**
     * Changes the given object in place and returns it; only a null argument gets a new object.
     */
    private static UnReadMessageCount zero(UnReadMessageCount count) {
        if (count == null) {
            count = new UnReadMessageCount();
        }
        count.setCount("0");
        return count;
    }

    /**
     * Only a UserMessageActvity host is told; under any other activity the counts change here
     * alone.
     */
    private void updateTabs() {
        if (getActivity() instanceof UserMessageActvity) {
            ((UserMessageActvity) getActivity()).updateTabUnReaded(mData);
        }
    }

    /**
     * Marks a group of messages read on the server; the counts it answers with are shown.
     */
    public void requestClearMsg(int group) {
        // The callback holds the fragment weakly, so a pending request does not keep a closed
        // fragment alive.
        YDTHttpClient<UnReadMessageCountResponse> client = new YDTHttpClient<>(this, new ClearCallback(this));
        Map<String, String> params = new ArrayMap<>();
        // The group number is sent as a string query parameter.
        params.put("group", "" + group);
        client.get("/apiv4/message/setGroupReaded", params, UnReadMessageCountResponse.class);
    }

    private void onClearSuccess(UnReadMessageCountResponse response) {
        // A detached fragment, an error reply or a reply without data leaves the counts as they
        // were, and so does a failed request, because onError does nothing.
        if (!isAdded() || response == null || response.isError() || response.getData() == null) {
            return;
        }
        // The server's object replaces the local one whole, so fillMissing runs again for any kind
        // the reply leaves out.
        mData = response.getData();
        fillMissing();
        showRows();
        updateTabs();
    }

    /**
     * The notifications tab was opened: its unread mark goes.
     */
    public void clearNotifyCount() {
        // No rows are rebuilt: notify is not one of the five rows, and only the tabs show it.
        mData.setNotify(zero(mData.getNotify()));
        updateTabs();
    }

    /**
     * Everything was marked read.
     */
    public void clearAll() {
        // All seven counts are set to "0", sum included, unlike a single row tap.
        mData.setReply(zero(mData.getReply()));
        mData.setLike(zero(mData.getLike()));
        mData.setZan(zero(mData.getZan()));
        mData.setSystem(zero(mData.getSystem()));
        mData.setFollower(zero(mData.getFollower()));
        mData.setNotify(zero(mData.getNotify()));
        mData.setSum(zero(mData.getSum()));
        showRows();
        updateTabs();
    }

    /**
     * Only onSuccess acts; the other callbacks are empty.
     */
    static class ClearCallback implements RequestCallback<UnReadMessageCountResponse> {
        WeakReference<UserMessageCollectionFragment> weak;

        ClearCallback(UserMessageCollectionFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(UnReadMessageCountResponse response) {
            if (weak.get() != null) {
                weak.get().onClearSuccess(response);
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
