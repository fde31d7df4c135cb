package com.melvodex.app.ui.usercenter.message;

import android.text.TextUtils;

import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.msg.UnReadMessageCount;

public class MessageCollectionItem {
    private int type;

    private UnReadMessageCount msgCount;

    private String typeName;
    private String newMsgTip;
    private String unReadCountTip;

    public MessageCollectionItem() {
    }

    public MessageCollectionItem(int type, UnReadMessageCount msgCount) {
        this.type = type;
        this.msgCount = msgCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UnReadMessageCount getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(UnReadMessageCount msgCount) {
        this.msgCount = msgCount;
    }

    public String getTypeName() {

        if (TextUtils.isEmpty(typeName)) {
            switch (type) {
                case Constant.UM_COMMENT:
                    typeName = "评论";
                    break;
                case Constant.UM_FAV:
                    typeName = "收藏";
                    break;
                case Constant.UM_ZAN:
                    typeName = "赞";
                    break;
                case Constant.UM_SYS:
                    typeName = "系统消息";
                    break;
                case Constant.UM_FOLLOW:
                    typeName = "新粉丝";
                    break;


            }
        }
        return typeName;
    }

    /**
     * 生成一些提示字眼
     */
    private void buildTip() {
        String count = msgCount.getCount();
        if (TextUtils.isDigitsOnly(count)) {
            if (count.length() > 1) {
                unReadCountTip = "∙∙∙";
            } else {
                unReadCountTip = count;
            }
        } else {
            unReadCountTip = "∙∙∙";
        }

        switch (type) {
            case Constant.UM_COMMENT:
                newMsgTip = "你有新的评论";
                break;
            case Constant.UM_FAV:
                newMsgTip = "你有新的收藏";
                break;
            case Constant.UM_ZAN:
                newMsgTip = "你有新的赞";
                break;
            case Constant.UM_SYS:
                newMsgTip = "你有新的消息";
                break;
            case Constant.UM_FOLLOW:
                newMsgTip = "你有新的粉丝";
                break;
        }
        if ("0".equals(count)) {
            newMsgTip = "暂无新消息";
            if (type == Constant.UM_FOLLOW) {
                newMsgTip = "暂无新粉丝";
            }
        }

    }


    /**
     * 检查是否是未读状态
     */
    public boolean showUnRead() {
        return !TextUtils.isEmpty(msgCount.getCount()) && !"0".equals(msgCount.getCount());
    }


    public String getNewMsgTip() {
        if (TextUtils.isEmpty(newMsgTip)) {
            buildTip();
        }
        return newMsgTip;
    }

    public String getUnReadCountTip() {
        if (TextUtils.isEmpty(unReadCountTip)) {
            buildTip();
        }
        return unReadCountTip;

    }

    public void setNewMsgTip(String newMsgTip) {
        this.newMsgTip = newMsgTip;
    }

    public void setUnReadCountTip(String unReadCountTip) {
        this.unReadCountTip = unReadCountTip;
    }

}
