/*
 * Butter Knife binding for ContentItemHolder. The constructor looks up six child views by id and
 * stores them in the holder's fields; Utils.findRequiredViewAsType throws if a view is missing or
 * has the wrong type. unbind clears the target reference and all six fields. A second unbind call
 * throws IllegalStateException, since target is then already null.
 */
package com.melvodex.app.worthiness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.UserHeaderView;

public class WorthinessListAdapter2$ContentItemHolder_ViewBinding implements Unbinder {
    private WorthinessListAdapter2.ContentItemHolder target;

    @UiThread
    public WorthinessListAdapter2$ContentItemHolder_ViewBinding(WorthinessListAdapter2.ContentItemHolder target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when R.id.tv_title is absent or
        // is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivAuthorPic = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'ivAuthorPic'", UserHeaderView.class);
        target.tvAutor = Utils.findRequiredViewAsType(source, R.id.tv_autor_item, "field 'tvAutor'", TextView.class);
        target.numberView = Utils.findRequiredViewAsType(source, R.id.numberview, "field 'numberView'", IndexNumberView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorthinessListAdapter2.ContentItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail fast instead of nulling
        // fields twice.
        this.target = null;

        target.tvTitle = null;
        target.ivPic = null;
        target.tvDesc = null;
        target.ivAuthorPic = null;
        target.tvAutor = null;
        target.numberView = null;
    }
}
