/*
 * Wires the ten views of the case detail header into a CaseDetailAdapter.HeaderHolder. bind looks
 * up each id under source. Six views are cast to the holder's TextView fields. The four layout
 * rows are stored as plain View, and the adapter later gives them filter click listeners. unbind
 * nulls all ten, so the holder stops referencing the header views.
 */
package com.melvodex.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class CaseDetailAdapter$HeaderHolder$$ViewBinder<T extends CaseDetailAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_case_detail, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_case_detail, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_autor_case_detial, "field 'tvAutor'");
    target.tvAutor = finder.castView(view, R.id.tv_autor_case_detial, "field 'tvAutor'");
    view = finder.findRequiredView(source, R.id.tv_huxing_case_detail, "field 'tvHuXing'");
    target.tvHuXing = finder.castView(view, R.id.tv_huxing_case_detail, "field 'tvHuXing'");
    view = finder.findRequiredView(source, R.id.tv_style_case_detail, "field 'tvStyle'");
    target.tvStyle = finder.castView(view, R.id.tv_style_case_detail, "field 'tvStyle'");
    view = finder.findRequiredView(source, R.id.tv_area_case_detail, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area_case_detail, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_budget_case_detail, "field 'tvBudget'");
    target.tvBudget = finder.castView(view, R.id.tv_budget_case_detail, "field 'tvBudget'");
    // The layout fields are declared as View, so the found view is assigned directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea'");
    target.layoutArea = view;
    view = finder.findRequiredView(source, R.id.layout_huxing, "field 'layoutHuxing'");
    target.layoutHuxing = view;
    view = finder.findRequiredView(source, R.id.layout_style, "field 'layoutStyle'");
    target.layoutStyle = view;
    view = finder.findRequiredView(source, R.id.layout_budget, "field 'layoutBudget'");
    target.layoutBudget = view;
  }

  /**
   * Clears the same ten fields that bind sets, so a field added to bind also needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvAutor = null;
    target.tvHuXing = null;
    target.tvStyle = null;
    target.tvArea = null;
    target.tvBudget = null;
    target.layoutArea = null;
    target.layoutHuxing = null;
    target.layoutStyle = null;
    target.layoutBudget = null;
  }
}
