/*
 * Fills the view fields of a SelectionAdapter.SelectionTopicsHolder from a topic row, and clears
 * them again. bind looks up each id in the source view through the ButterKnife finder and assigns
 * it to the matching holder field. Where the field has a narrower type than View, the view is cast
 * first. unbind sets all eight fields back to null.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class SelectionAdapter$SelectionTopicsHolder$$ViewBinder<T extends SelectionAdapter.SelectionTopicsHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails with an error naming the field when the id is absent from the layout.
    // So a topic row layout must contain all eight ids.
    View view = (View)finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = ((ImageView)finder.castView(view, R.id.iv_cover, "field 'ivCover'"));
    view = (View)finder.findRequiredView(source, R.id.topic_title_tv, "field 'tvTitle'");
    target.tvTitle = ((TextView)finder.castView(view, R.id.topic_title_tv, "field 'tvTitle'"));
    view = (View)finder.findRequiredView(source, R.id.topic_subtitle_tv, "field 'tvSubTitle'");
    target.tvSubTitle = ((TextView)finder.castView(view, R.id.topic_subtitle_tv, "field 'tvSubTitle'"));
    view = (View)finder.findRequiredView(source, R.id.tv_typename, "field 'tvTypeName'");
    target.tvTypeName = ((TextView)finder.castView(view, R.id.tv_typename, "field 'tvTypeName'"));
    view = (View)finder.findRequiredView(source, R.id.selection_title, "field 'layoutSelTitle'");
    target.layoutSelTitle = ((LinearLayout)finder.castView(view, R.id.selection_title, "field 'layoutSelTitle'"));
    // The three fields from here on are plain View, so they are stored without a castView check.
    view = (View)finder.findRequiredView(source, R.id.view_tran, "field 'mViewTran'");
    target.mViewTran = view;
    view = (View)finder.findRequiredView(source, R.id.subnav_case, "field 'mCaseView'");
    target.mCaseView = view;
    view = (View)finder.findRequiredView(source, R.id.subnav_worthiness, "field 'mWorthinessView'");
    target.mWorthinessView = view;
  }
  
  @Override
  public void unbind(T target)
  {
    target.ivCover = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvTypeName = null;
    target.layoutSelTitle = null;
    target.mViewTran = null;
    target.mCaseView = null;
    target.mWorthinessView = null;
  }
}
