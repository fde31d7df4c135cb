/*
 * A vertical LinearLayout whose children come from list_separate_layout. Every constructor ends in
 * init, so the view has the same content and orientation whether it is built in code or from XML.
 */
package com.melvodex.app.view.separate;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melvodex.app.R;

public class ListSeparateView extends LinearLayout {
  public ListSeparateView(Context context) {
    this(context, null);
  }

  public ListSeparateView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ListSeparateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs, defStyleAttr);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public ListSeparateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(attrs, defStyleAttr);
  }

  /**
   * Inflating with this view as the root adds the layout's contents as direct children. The
   * orientation is then set so those children stack from top to bottom.
   */
  private void init(AttributeSet attrs, int defStyleAttr) {
    inflate(getContext(), R.layout.list_separate_layout, this);
    setOrientation(LinearLayout.VERTICAL);
  }

}
