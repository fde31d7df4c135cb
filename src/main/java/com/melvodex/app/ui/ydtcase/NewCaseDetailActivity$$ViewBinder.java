/*
 * Wires the detail screen's views to its fields and click handlers, on top of the parent binder,
 * which binds and clears its own part first. bind looks up five views by id into fields of the
 * target and attaches debounced click listeners to five containers, each calling one handler
 * method on the target; unbind calls the parent and then nulls the same five fields.
 */
package com.melvodex.app.ui.ydtcase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.R;

public class NewCaseDetailActivity$$ViewBinder<T extends NewCaseDetailActivity> extends BaseNewCaseDetailActivity$$ViewBinder<T> {
    /**
     * Each findRequiredView throws an exception naming the field or method when the id is absent
     * from the view tree, so every id here must exist in the inflated layout; castView then casts
     * the found view to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.sharing_number, "field 'mTvSharingNumber'");
        target.mTvSharingNumber = finder.castView(view, R.id.sharing_number, "field 'mTvSharingNumber'");
        view = finder.findRequiredView(source, R.id.comment_number, "field 'mTvCommentNumber'");
        target.mTvCommentNumber = finder.castView(view, R.id.comment_number, "field 'mTvCommentNumber'");
        view = finder.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
        // bottom_line and footer_container are stored as plain View, so they need no cast.
        target.mBottomLine = view;
        view = finder.findRequiredView(source, R.id.footer_container, "field 'mFooterContainer'");
        target.mFooterContainer = view;
        view = finder.findRequiredView(source, R.id.iv_fav_state, "field 'mIvFavState'");
        target.mIvFavState = finder.castView(view, R.id.iv_fav_state, "field 'mIvFavState'");
        view = finder.findRequiredView(source, R.id.share_container, "method 'onShareClick'");
        // DebouncingOnClickListener drops a click that arrives right after one it has just
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onShareClick();
            }
        });
        view = finder.findRequiredView(source, R.id.fav_container, "method 'onFavClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onFavClick();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_header_case_detail, "method 'onHeaderClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onHeaderClick();
            }
        });
        view = finder.findRequiredView(source, R.id.comment_container, "method 'onCommentClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onCommentClick();
            }
        });
        view = finder.findRequiredView(source, R.id.sharing_container, "method 'onSharingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onSharingClick();
            }
        });
    }

    /**
     * Only the bound fields are cleared here; the click listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        target.mTvSharingNumber = null;
        target.mTvCommentNumber = null;
        target.mBottomLine = null;
        target.mFooterContainer = null;
        target.mIvFavState = null;
    }
}
