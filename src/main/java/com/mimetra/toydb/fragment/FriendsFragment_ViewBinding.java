/*
 * Binds a FriendsFragment's views to its fields and wires one click handler, then undoes both in
 * unbind. The constructor looks up five required views in source by id and stores each on target.
 * It also attaches a debouncing click listener to the friends_discounts view that calls
 * target.onViewClicked. unbind clears the target reference first, so a second call throws
 * IllegalStateException instead of touching cleared fields.
 */
package com.mimetra.toydb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;

public class FriendsFragment_ViewBinding implements Unbinder {
  private FriendsFragment target;

  /**
   * Holds the clicked view so unbind can detach its listener. It is null again after unbind.
   */
  private View view2131231029;

  @UiThread
  public FriendsFragment_ViewBinding(final FriendsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.attentionRecyclerView = Utils.findRequiredViewAsType(source, R.id.attention_recyclerView, "field 'attentionRecyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'loadingTip'", LoadingTip.class);
    target.imageErr = Utils.findRequiredViewAsType(source, R.id.image_err, "field 'imageErr'", ImageView.class);
    // findRequiredView fails here if the layout lacks this id. The description string names the
    // method the view is needed for.
    view = Utils.findRequiredView(source, R.id.friends_discounts, "method 'onViewClicked'");
    view2131231029 = view;
    // DebouncingOnClickListener drops rapid repeated taps, so onViewClicked is not started twice
    // by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsFragment target = this.target;
    // Guards against a double unbind; after the first call this.target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.attentionRecyclerView = null;
    target.swipeToLoadLayout = null;
    target.loadingTip = null;
    target.imageErr = null;

    // Removing the listener first means no click reaches the fragment after its fields are nulled.
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
  }
}
