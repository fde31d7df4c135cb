/*
 * ButterKnife binder for ArticleViewHolder. The superclass constructor binds the inherited views
 * first, and then this constructor looks up three more views by id. unbind clears these three
 * fields before passing the call to the superclass, so each binder clears only the fields it set.
 */
package com.melvodex.app.view.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvodex.app.R;

public class ArticleViewHolder_ViewBinding extends RecommendViewHolder_ViewBinding {
    private ArticleViewHolder target;

    @UiThread
    public ArticleViewHolder_ViewBinding(ArticleViewHolder target, View source) {
        super(target, source);

        this.target = target;
        // Throws if the id is missing or the view has another type; the quoted field name appears
        // in that error.
        target.ivFavState = Utils.findRequiredViewAsType(source, R.id.iv_fav_state, "field 'ivFavState'", ImageView.class);
        target.viewFavContainer = Utils.findRequiredView(source, R.id.rl_fav_container, "field 'viewFavContainer'");
        target.tvEdit = Utils.findRequiredView(source, R.id.tv_edit_case, "field 'tvEdit'");
    }

    @Override
    public void unbind() {
        ArticleViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFavState = null;
        target.viewFavContainer = null;
        target.tvEdit = null;

        // Runs after this class's fields are cleared, mirroring the constructor's order in
        // reverse.
        super.unbind();
    }
}
