/*
 * Assigns CommonListItemHolder's six public fields from the row view by id, checking each view's
 * type. unbind nulls all six and the stored target. Each lookup is required: a missing id or a
 * mismatched type throws during construction, so a layout change that drops a view fails as soon
 * as the binder is built rather than later. The quoted names in the lookups are used only in those
 * error messages.
 */
package com.melvodex.app.view.holder;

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

/**
 * CommonListItem ViewBinding
 */
public class CommonListItemHolder_ViewBinding implements Unbinder {
    private CommonListItemHolder target;

    @UiThread
    public CommonListItemHolder_ViewBinding(CommonListItemHolder target, View source) {
        this.target = target;

        // Each lookup both finds the view and casts it to the field's declared class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivAuthorPic = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'ivAuthorPic'", UserHeaderView.class);
        target.tvAutor = Utils.findRequiredViewAsType(source, R.id.tv_autor_item, "field 'tvAutor'", TextView.class);
        target.numberView = Utils.findRequiredViewAsType(source, R.id.numberview, "field 'numberView'", IndexNumberView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommonListItemHolder target = this.target;
        // Guards against a second unbind on the same binder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first so the guard above trips on any later call.
        this.target = null;

        target.tvTitle = null;
        target.ivPic = null;
        target.tvDesc = null;
        target.ivAuthorPic = null;
        target.tvAutor = null;
        target.numberView = null;
    }
}
