/*
 * Binds eleven view fields of RealAddDetailActivity and wires four click handlers: the iv_preview,
 * iv_add and iv_delete views call onPreview, onAddPic and onDelPicture, and the ll_sharing_info
 * row calls onAddSharingClick. Binding must happen before the activity uses these fields. unbind
 * nulls them and clears the listeners, after which it cannot run again.
 */
package com.melvodex.app.ui.editcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class RealAddDetailActivity_ViewBinding implements Unbinder {
    private RealAddDetailActivity target;

    /**
     * These four fields hold the views that got click listeners, kept only so unbind can remove
     * those listeners.
     */
    private View view2131296743;
    private View view2131296655;
    private View view2131296683;
    private View view2131296973;

    @UiThread
    public RealAddDetailActivity_ViewBinding(RealAddDetailActivity target) {
        // Searches the window's decor view, so any view in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealAddDetailActivity_ViewBinding(final RealAddDetailActivity target, View source) {
        this.target = target;

        View view;
        // This container is kept as a plain View, so the only check is that the id exists.
        view = Utils.findRequiredView(source, R.id.pic_tag_photolish, "field 'mViewTagNumberContainer'");
        target.mViewTagNumberContainer = view;
        target.mTvTagNumber = Utils.findRequiredViewAsType(source, R.id.tv_tag_photolist, "field 'mTvTagNumber'", TextView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        // The preview view is both stored and made clickable; castView fails if it is not a
        // SimpleDraweeView.
        view = Utils.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview' and method 'onPreview'");
        target.mIvPreview = Utils.castView(view, R.id.iv_preview, "field 'mIvPreview'", SimpleDraweeView.class);
        view2131296743 = view;
        // DebouncingOnClickListener ignores a click that comes before the previous one is handled,
        // so a double tap calls onPreview once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPreview();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onAddPic'");
        target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        view2131296655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddPic();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDel' and method 'onDelPicture'");
        target.mIvDel = Utils.castView(view, R.id.iv_delete, "field 'mIvDel'", ImageView.class);
        view2131296683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDelPicture();
            }
        });
        target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_real_add_question, "field 'mTvQuestion'", TextView.class);
        target.mAddPictureContainer = Utils.findRequiredView(source, R.id.add_picture, "field 'mAddPictureContainer'");
        target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
        target.mRvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'mRvTags'", RecyclerView.class);
        target.mTvSharingNumber = Utils.findRequiredViewAsType(source, R.id.tv_sharing_number, "field 'mTvSharingNumber'", TextView.class);
        // The sharing row gets a listener but no field, so view2131296973 is its only reference.
        view = Utils.findRequiredView(source, R.id.ll_sharing_info, "method 'onAddSharingClick'");
        view2131296973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddSharingClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RealAddDetailActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eleven fields are nulled, so the activity no longer reaches these views until it is
        // bound again.
        target.mViewTagNumberContainer = null;
        target.mTvTagNumber = null;
        target.mEtContent = null;
        target.mIvPreview = null;
        target.mIvAdd = null;
        target.mIvDel = null;
        target.mTvQuestion = null;
        target.mAddPictureContainer = null;
        target.mTvOk = null;
        target.mRvTags = null;
        target.mTvSharingNumber = null;

        // Each of the four listeners is removed before its view reference is dropped.
        view2131296743.setOnClickListener(null);
        view2131296743 = null;
        view2131296655.setOnClickListener(null);
        view2131296655 = null;
        view2131296683.setOnClickListener(null);
        view2131296683 = null;
        view2131296973.setOnClickListener(null);
        view2131296973 = null;
    }
}
