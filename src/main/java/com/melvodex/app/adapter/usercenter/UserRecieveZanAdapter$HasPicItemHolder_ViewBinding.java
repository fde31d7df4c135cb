/*
 * Connects a UserRecieveZanAdapter.HasPicItemHolder to the views of its row through ButterKnife.
 * The constructor looks up the avatar, title, time, liked-image and read-dot views inside the row
 * view and stores them in the holder's fields. unbind clears those fields again. The constructor
 * must run on the row's root view before the holder's fields are read, and unbind may run only
 * once per binding.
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

public class UserRecieveZanAdapter$HasPicItemHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. unbind sets it to null, and that is how a second
     * unbind is detected.
     */
    private UserRecieveZanAdapter.HasPicItemHolder target;

    @UiThread
    public UserRecieveZanAdapter$HasPicItemHolder_ViewBinding(UserRecieveZanAdapter.HasPicItemHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class. The quoted field name only feeds that error message.
        target.userHeaderView = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'userHeaderView'", UserHeaderView.class);
        target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_zan_img, "field 'ivPic'", SimpleDraweeView.class);
        target.ivReadState = Utils.findRequiredViewAsType(source, R.id.iv_readstate, "field 'ivReadState'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRecieveZanAdapter.HasPicItemHolder target = this.target;
        // The field is cleared before the holder's views, so calling unbind a second time fails
        // here with IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userHeaderView = null;
        target.tvMsgTitle = null;
        target.tvTime = null;
        target.ivPic = null;
        target.ivReadState = null;
    }
}
