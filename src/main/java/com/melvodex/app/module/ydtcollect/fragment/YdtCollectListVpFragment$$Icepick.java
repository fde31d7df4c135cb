/*
 * Copies the list fragment's pagination and saved item list into and out of a Bundle. The keys are
 * prefixed with this class's full name and written through the helper as Serializable values.
 */
package com.melvodex.app.module.ydtcollect.fragment;

import android.os.Bundle;

import com.melvodex.app.net.response.Pagination;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class YdtCollectListVpFragment$$Icepick<T extends YdtCollectListVpFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.melvodex.app.module.ydtcollect.fragment.YdtCollectListVpFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the target's fields keep their current values.
    if (state == null) {
      return;
    }
    target.mPagination = (Pagination) H.getSerializable(state, "mPagination");
    target.mAdapterData = H.getSerializable(state, "mAdapterData");
    // Own fields are read before the parent restores, mirroring save, which writes parent state
    // first.
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mPagination", target.mPagination);
    H.putSerializable(state, "mAdapterData", target.mAdapterData);
  }
}
