/*
 * Saves the fragment's two @State fields, mPagination and mAdapterData, into a Bundle and restores
 * them from it, keyed through a helper built with a fixed class-name prefix. save writes the
 * parent's state first, then both fields. restore returns at once on a null Bundle; otherwise it
 * reads both fields before delegating to the parent.
 */
package com.melvodex.app.module.topic.fragment;

import android.os.Bundle;

import com.melvodex.app.net.response.Pagination;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

// Generated code from Icepick. Do not modify!
public class TopicListVpFragment$$Icepick<T extends com.melvodex.app.module.topic.fragment.TopicListVpFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.melvodex.app.module.topic.fragment.TopicListVpFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    // The cast assumes the stored value was a Pagination.
    target.mPagination = (com.melvodex.app.net.response.Pagination) H.getSerializable(state, "mPagination");
    target.mAdapterData = H.getSerializable(state, "mAdapterData");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mPagination", target.mPagination);
    H.putSerializable(state, "mAdapterData", target.mAdapterData);
  }
}
