/*
 * Finds the icon ImageView and label TextView of a tag row and stores them in a
 * SharingTagAdapter.ViewHolder. It fails with the field name if either id is missing or has the
 * wrong type. unbind sets both back to null.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class SharingTagAdapter$ViewHolder$$ViewBinder<T extends SharingTagAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = ((ImageView)finder.castView(view, R.id.imageview, "field 'imageview'"));
    view = (View)finder.findRequiredView(source, R.id.textview, "field 'textView'");
    target.textView = ((TextView)finder.castView(view, R.id.textview, "field 'textView'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.imageview = null;
    target.textView = null;
  }
}
