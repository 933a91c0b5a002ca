/*
 * Binds FirmActivity's three annotated view fields from a root view by id, and clears them again
 * in unbind.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.IndexWord;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;

public class FirmActivity_ViewBinding implements Unbinder {
  private FirmActivity target;

  @UiThread
  public FirmActivity_ViewBinding(FirmActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmActivity_ViewBinding(FirmActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view is of another type, so a layout
    // change fails at bind time and not later.
    target.firmRecyclerView = Utils.findRequiredViewAsType(source, R.id.firm_recyclerView, "field 'firmRecyclerView'", RecyclerView.class);
    target.firmIndexWord = Utils.findRequiredViewAsType(source, R.id.firm_indexWord, "field 'firmIndexWord'", IndexWord.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'loadingTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firmRecyclerView = null;
    target.firmIndexWord = null;
    target.loadingTip = null;
  }
}
