/*
 * Connects a UserRecieveZanAdapter.NoPicItemHolder to its row's views through ButterKnife. The
 * constructor finds six views by id in the row view and writes them into the holder: avatar,
 * title, time, quoted text, read dot and source label. unbind nulls those fields. It mirrors the
 * image-row binding, with the quoted-text and source views in place of the image.
 */
package com.melvodex.app.adapter.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class UserRecieveZanAdapter$NoPicItemHolder_ViewBinding implements Unbinder {
    private UserRecieveZanAdapter.NoPicItemHolder target;

    @UiThread
    public UserRecieveZanAdapter$NoPicItemHolder_ViewBinding(UserRecieveZanAdapter.NoPicItemHolder target, View source) {
        this.target = target;

        target.userHeaderView = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'userHeaderView'", UserHeaderView.class);
        target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // The quoted message lives in the view with id tv_msg_comment. The holder field name and
        // the id differ, so edits to either side must keep this pairing.
        target.tvQuoteMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg_comment, "field 'tvQuoteMsg'", TextView.class);
        target.ivReadState = Utils.findRequiredViewAsType(source, R.id.iv_readstate, "field 'ivReadState'", ImageView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRecieveZanAdapter.NoPicItemHolder target = this.target;
        // Copying target into a local lets the holder's fields be cleared after this.target is
        // nulled. A repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userHeaderView = null;
        target.tvMsgTitle = null;
        target.tvTime = null;
        target.tvQuoteMsg = null;
        target.ivReadState = null;
        target.tvFrom = null;
    }
}
