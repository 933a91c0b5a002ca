/*
 * Links each view field of ToyListActivity to the view with the matching id under a source view,
 * and connects clicks on the back title to onViewClicked. The one-argument constructor uses the
 * window's decor view as the source. unbind undoes this by nulling the fields and removing the
 * click listener. It can run only once.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;

public class ToyListActivity_ViewBinding implements Unbinder {
  private ToyListActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View view2131231430;

  @UiThread
  public ToyListActivity_ViewBinding(ToyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToyListActivity_ViewBinding(final ToyListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the message names both the
    // field and the method that need it.
    view = Utils.findRequiredView(source, R.id.title1_back, "field 'title1Back' and method 'onViewClicked'");
    target.title1Back = Utils.castView(view, R.id.title1_back, "field 'title1Back'", TextView.class);
    view2131231430 = view;
    // The debouncing listener filters out rapid repeat clicks before doClick forwards the click to
    // the activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'loadingTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToyListActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1Back = null;
    target.title1Name = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.loadingTip = null;

    // Removing the listener lets go of the anonymous class that holds a reference to the activity.
    view2131231430.setOnClickListener(null);
    view2131231430 = null;
  }
}
