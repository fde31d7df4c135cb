/*
 * Binds the four view fields of NewCaseStepTwoFragment from a layout and sends clicks on the age
 * and region views to onAgeClick and onRegionClick, and unbind reverses this. The constructor must
 * run before the fragment touches these fields, and unbind may run only once.
 */
package com.melvodex.app.ui.editcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class NewCaseStepTwoFragment_ViewBinding implements Unbinder {
    private NewCaseStepTwoFragment target;

    /**
     * Kept only so unbind can remove the region view's click listener; view2131297476 does the
     * same for the age view.
     */
    private View view2131296445;
    private View view2131297476;

    @UiThread
    public NewCaseStepTwoFragment_ViewBinding(final NewCaseStepTwoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout without these views fails at bind time.
        target.mEtInfoCareer = Utils.findRequiredViewAsType(source, R.id.et_info_career, "field 'mEtInfoCareer'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_info_age, "field 'mTvInfoAge' and method 'onAgeClick'");
        target.mTvInfoAge = Utils.castView(view, R.id.tv_info_age, "field 'mTvInfoAge'", TextView.class);
        view2131297476 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one is
        // handled, so a quick double tap opens a single dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAgeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_info_region, "field 'mTvInfoRegion' and method 'onRegionClick'");
        target.mTvInfoRegion = Utils.castView(view, R.id.et_info_region, "field 'mTvInfoRegion'", TextView.class);
        view2131296445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRegionClick();
            }
        });
        target.mEtInfoIntro = Utils.findRequiredViewAsType(source, R.id.et_info_intro, "field 'mEtInfoIntro'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewCaseStepTwoFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtInfoCareer = null;
        target.mTvInfoAge = null;
        target.mTvInfoRegion = null;
        target.mEtInfoIntro = null;

        // The listeners are cleared so the views no longer hold the fragment.
        view2131297476.setOnClickListener(null);
        view2131297476 = null;
        view2131296445.setOnClickListener(null);
        view2131296445 = null;
    }
}
