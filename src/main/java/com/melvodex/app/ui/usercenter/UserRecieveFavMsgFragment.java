/*
 * Shows a paged list of "like" messages fetched from /apiv4/message/likes. The inherited
 * MyMessageCallback fills the adapter. Tapping an item marks it read, toasts if the content was
 * removed, and otherwise derives a target type id and opens it through PushIntentFactory. The
 * feedback and dialog callbacks are empty, so this screen has no reply path.
 */
package com.melvodex.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.melvodex.app.adapter.usercenter.UserRecieveFavAdapter;
import com.melvodex.app.adapter.usercenter.UserRecieveMessageAdapter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.update.UpdateManager;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.msg.YDTMessage;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.MessageResponse;
import com.melvodex.app.widget.CommentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserRecieveFavMsgFragment extends BaseMessageFragment implements UserRecieveMessageAdapter.OnFeedBackClickListener, CommentDialog.OnDialogSendClickListener, RecyclerViewItemClickListener {

    /**
     * The argument Bundle is empty, and nothing in this class reads arguments.
     */
    public static UserRecieveFavMsgFragment newInstance() {
        Bundle args = new Bundle();
        UserRecieveFavMsgFragment fragment = new UserRecieveFavMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isLogin();
        request();
    }

    @Override
    public void request() {
        YDTHttpClient client = new YDTHttpClient<>(this, new MyMessageCallback(this));
        Map<String, String> params = new HashMap<>();
        // As in the comment list: the first load or a refresh omits the page, and later loads send
        // the next page number from the last response.
        if (!mIsRefresh && mPagination != null) {
            params.put("page", mPagination.getNext() + "");
        }
        client.get("/apiv4/message/likes", params, MessageResponse.class);
    }

    @Override
    public void initAdapter() {
        // No feedback listener is set on this adapter, only the item-click listener.
        mAdapter = new UserRecieveFavAdapter(getContext(), new ArrayList<YDTMessage>());
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onFeedBack(int position) {

    }

    @Override
    public void onDialogSendClick(int type, String id, String aid, String comment, String tag) {

    }

    @Override
    public void onDialogSendDismiss(int type, String id, String content) {

    }

    @Override
    public void onItemClick(Object sender, int position) {
        UmengUtil.onEvent(getActivity(), "ydt_004_e001", "我的消息点击分布", "内容详情");
        YDTMessage item = (YDTMessage) mAdapter.getItem(position);
        String typeId = item.getTypeId();
        // Items are marked read before the removed check, and "6"-prefixed ids also refresh the
        // unread count.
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
            } else if (typeId.startsWith("24")) {
                ToastUtil.toast(getActivity(), "该话题回答已被删除");
            } else {
                ToastUtil.toast(getActivity(), "内容已被删除");
            }

            return;
        }

        try {
            // The parse also rejects non-numeric ids, which are caught below. newTypeId is the
            // parsed value turned back into text, so the last digit can be replaced.
            int type = Integer.parseInt(typeId);
            String newTypeId = type + "";
            // 1408 keeps its own path: with an empty pid it opens type 1402, otherwise it forwards
            // the pid in data_ext.
            if (type == 1408) {
                JSONObject params = new JSONObject();
                params.put("data", item.getData());
                if (item.getDataExt() != null) {
                    if (TextUtils.isEmpty(item.getDataExt().getPid())) {
                        type = 1402;
                    } else {
                        params.put("data_ext", "{\"pid\":\"" + item.getDataExt().getPid() + "\"}");
                    }
                }
                Intent intent = PushIntentFactory.getItent(getActivity(), type, params.toString(), false);
                if (intent == null) {
                    // Here the fallback runs UpdateManager directly, whereas the other branch uses
                    // PushIntentFactory.checkUpdate.
                    new UpdateManager(getContext(), null).checkUpdate(false, true);
                    return;
                }
                startActivity(intent);
            } else {
                // replace the last digit of the type id with "2" to open the target content
                StringBuffer buffer = new StringBuffer(newTypeId.substring(0, newTypeId.length() - 1));
                // Example: 2404 becomes "240" plus "2", giving 2402. 24 becomes "2" plus "2",
                // giving 22. A single-digit id such as 5 becomes "2".
                buffer.append("2");
                newTypeId = buffer.toString();
                type = Integer.parseInt(newTypeId);
                JSONObject params = new JSONObject();
                params.put("data", item.getData());
                // data_ext is added only for "2"-prefixed ids. When the new id is 2402, the pid
                // put replaces any type-8 value, because JSONObject.put overwrites the key.
                if (typeId.startsWith("2") && item.getDataExt() != null) {
                    if ("8".equals(item.getDataExt().getType())) {
                        params.put("data_ext", "{\"type\":\"8\"}");
                    }
                    if ("2402".equals(newTypeId)) {
                        params.put("data_ext", "{\"pid\":\"" + item.getDataExt().getPid() + "\"}");
                    }
                }
                Intent intent = PushIntentFactory.getItent(getActivity(), type, params.toString(), false);
                // When the factory gives no intent, an update check may run instead of opening
                // anything.
                if (intent == null) {
                    PushIntentFactory.checkUpdate(getContext(), type);
                    return;
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getGroupType() {
        // A fixed group type, the same value as in the comment list.
        return "1";
    }

    @Override
    public String getRequestUrl() {
        // Matches the endpoint that request() uses.
        return "/apiv4/message/likes";
    }

    @Override
    protected boolean shuoldAddItemDecoration() {
        return false;
    }
}
