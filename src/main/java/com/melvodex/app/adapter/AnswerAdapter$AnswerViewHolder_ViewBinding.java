/*
 * Fills the answer row's title TextView on an AnswerViewHolder, on top of the views the
 * ArticleViewHolder binding sets, and clears it on unbind. The constructor throws if the layout
 * lacks the view, and unbind clears this level before the parent's and throws if it is called
 * twice.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.holder.ArticleViewHolder_ViewBinding;

public class AnswerAdapter$AnswerViewHolder_ViewBinding extends ArticleViewHolder_ViewBinding {
    private AnswerAdapter.AnswerViewHolder target;

    @UiThread
    public AnswerAdapter$AnswerViewHolder_ViewBinding(AnswerAdapter.AnswerViewHolder target,
            View source) {
        super(target, source);
        this.target = target;

        target.tv_from_title = Utils.findRequiredViewAsType(source, R.id.tv_from_title, "field 'tv_from_title'", TextView.class);
    }

    @Override
    public void unbind() {
        AnswerAdapter.AnswerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_from_title = null;

        super.unbind();
    }
}
