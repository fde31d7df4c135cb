/*
 * Looks up the four views a SelectionViewHolder needs in a case row and assigns them to its
 * fields; unbind nulls them again. Only the first field is cast, to SelectionItemView; the rest
 * are stored as plain View.
 */
package com.melvodex.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.view.SelectionItemView;

public class SelectionAdapter$SelectionViewHolder$$ViewBinder<T extends SelectionAdapter.SelectionViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // A missing id makes findRequiredView fail, with the field name in the message.
    View view = (View)finder.findRequiredView(source, R.id.listitemview, "field 'selectionItemView'");
    target.selectionItemView = ((SelectionItemView)finder.castView(view, R.id.listitemview, "field 'selectionItemView'"));
    view = (View)finder.findRequiredView(source, R.id.selection_title, "field 'layoutSelTitle'");
    target.layoutSelTitle = view;
    view = (View)finder.findRequiredView(source, R.id.subnav_case, "field 'mCaseView'");
    target.mCaseView = view;
    view = (View)finder.findRequiredView(source, R.id.subnav_worthiness, "field 'mWorthinessView'");
    target.mWorthinessView = view;
  }
  
  @Override
  public void unbind(T target)
  {
    target.selectionItemView = null;
    target.layoutSelTitle = null;
    target.mCaseView = null;
    target.mWorthinessView = null;
  }
}
