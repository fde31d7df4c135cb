/*
 * Fills a topic card holder's cover image, title, subtitle, root view and description container by
 * id from its item view, and clears the same five fields on unbind. Each lookup throws if the view
 * is missing, and the first three also throw if the view is not of the expected class. A second
 * unbind throws, because the first one nulls target.
 */
package com.melvodex.app.subject.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class SpecialSubjectIndexAdapter$TopicItemHolder_ViewBinding implements Unbinder {
    private SpecialSubjectIndexAdapter.TopicItemHolder target;

    @UiThread
    public SpecialSubjectIndexAdapter$TopicItemHolder_ViewBinding(SpecialSubjectIndexAdapter.TopicItemHolder target, View source) {
        this.target = target;

        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", SimpleDraweeView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.topic_title_tv, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.topic_subtitle_tv, "field 'tvSubTitle'", TextView.class);
        // Root and description container are looked up as plain Views, so no class check applies
        // to them.
        target.root = Utils.findRequiredView(source, R.id.item_root, "field 'root'");
        target.viewDescContainer = Utils.findRequiredView(source, R.id.ll_desc_container, "field 'viewDescContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialSubjectIndexAdapter.TopicItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what lets a repeated unbind be caught.
        this.target = null;

        target.ivCover = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.root = null;
        target.viewDescContainer = null;
    }
}
