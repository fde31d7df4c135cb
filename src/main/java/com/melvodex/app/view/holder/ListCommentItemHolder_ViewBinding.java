/*
 * ButterKnife binder that assigns ListCommentItemHolder's CommentView by id, requiring it to exist
 * and be of that type. unbind nulls it and rejects any second call.
 */
package com.melvodex.app.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.comment.CommentView;

public class ListCommentItemHolder_ViewBinding implements Unbinder {
    private ListCommentItemHolder target;

    @UiThread
    public ListCommentItemHolder_ViewBinding(ListCommentItemHolder target, View source) {
        this.target = target;

        // Throws if the commentview id is absent or the view is not a CommentView.
        target.mCommentView = Utils.findRequiredViewAsType(source, R.id.commentview, "field 'mCommentView'", CommentView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ListCommentItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommentView = null;
    }
}
