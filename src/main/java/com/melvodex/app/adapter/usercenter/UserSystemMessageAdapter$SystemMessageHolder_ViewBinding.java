/*
 * Connects a UserSystemMessageAdapter.SystemMessageHolder to its row's views through ButterKnife.
 * The constructor finds six views by id in the row view, including the picture view iv_sys_picture
 * that the adapter may hide, and writes them into the holder. unbind nulls the same six fields.
 * The constructor runs against the inflated row before binding uses the fields.
 */
package com.melvodex.app.adapter.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class UserSystemMessageAdapter$SystemMessageHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder. unbind nulls it so that a repeated unbind is rejected.
     */
    private UserSystemMessageAdapter.SystemMessageHolder target;

    @UiThread
    public UserSystemMessageAdapter$SystemMessageHolder_ViewBinding(UserSystemMessageAdapter.SystemMessageHolder target, View source) {
        this.target = target;

        target.userHeaderView = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'userHeaderView'", UserHeaderView.class);
        target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvQuoteMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg_comment, "field 'tvQuoteMsg'", TextView.class);
        target.ivReadState = Utils.findRequiredViewAsType(source, R.id.iv_readstate, "field 'ivReadState'", ImageView.class);
        // The picture view is always looked up, even when the adapter later hides it.
        // findRequiredViewAsType throws if the layout lacks it or it is not a SimpleDraweeView.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_sys_picture, "field 'imageView'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserSystemMessageAdapter.SystemMessageHolder target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userHeaderView = null;
        target.tvMsgTitle = null;
        target.tvTime = null;
        target.tvQuoteMsg = null;
        target.ivReadState = null;
        target.imageView = null;
    }
}
