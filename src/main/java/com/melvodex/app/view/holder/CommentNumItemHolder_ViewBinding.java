/*
 * ButterKnife binder that assigns CommentNumItemHolder's single text field from the row layout by
 * id and nulls it again on unbind. A second unbind throws because the target has already been
 * cleared.
 */
package com.melvodex.app.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class CommentNumItemHolder_ViewBinding implements Unbinder {
    private CommentNumItemHolder target;

    @UiThread
    public CommentNumItemHolder_ViewBinding(CommentNumItemHolder target, View source) {
        this.target = target;

        // Throws if tv_comment_num is missing or is not a TextView.
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommentNumItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommentNum = null;
    }
}
