/*
 * ButterKnife binder for CommentHolder. The constructor looks up five views by id and casts each
 * one to the declared field type. unbind nulls those fields so the holder no longer keeps
 * references to them. A binder instance can be unbound only once.
 */
package com.melvodex.app.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class CommentHolder_ViewBinding implements Unbinder {
    private CommentHolder target;

    @UiThread
    public CommentHolder_ViewBinding(CommentHolder target, View source) {
        this.target = target;

        // Throws if the id is absent from the row layout or the view is of another type; the
        // quoted name identifies the field in the message.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header_case_comment, "field 'ivHeader'", UserHeaderView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_case_comment, "field 'tvName'", TextView.class);
        target.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feedback_case_comment, "field 'tvFeedBack'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_case_comment, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_case_comment, "field 'tvContent'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are, so any later call hits the check above and
        // throws.
        this.target = null;

        target.ivHeader = null;
        target.tvName = null;
        target.tvFeedBack = null;
        target.tvTime = null;
        target.tvContent = null;
    }
}
