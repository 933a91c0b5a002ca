/*
 * Connects AllVideoActivity's annotated fields and click handler to the views in its layout, and
 * undoes that link. The constructor finds each required view by id, casts it to the field's type
 * and stores it on the target, and routes clicks on the back and done buttons to onViewClicked
 * through debouncing listeners. unbind clears those fields and listeners and may be called once
 * only.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;

public class AllVideoActivity_ViewBinding implements Unbinder {
  private AllVideoActivity target;

  /**
   * Kept so unbind can detach the done button's listener.
   */
  private View view2131231432;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131231430;

  @UiThread
  public AllVideoActivity_ViewBinding(AllVideoActivity target) {
    // Uses the activity window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllVideoActivity_ViewBinding(final AllVideoActivity target, View source) {
    this.target = target;

    View view;
    target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
    // The done button is fetched once as a plain View, so one reference serves both the typed
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.title1_right, "field 'title1Right' and method 'onViewClicked'");
    target.title1Right = Utils.castView(view, R.id.title1_right, "field 'title1Right'", IconTextView.class);
    view2131231432 = view;
    // The debouncing listener forwards a click to doClick and holds back further clicks briefly,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.media_video_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mediaContent = Utils.findRequiredViewAsType(source, R.id.media_content, "field 'mediaContent'", LinearLayout.class);
    target.mediaPro = Utils.findRequiredViewAsType(source, R.id.media_pro, "field 'mediaPro'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.title1_back, "method 'onViewClicked'");
    view2131231430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllVideoActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1Name = null;
    target.title1Right = null;
    target.recyclerView = null;
    target.mediaContent = null;
    target.mediaPro = null;

    view2131231432.setOnClickListener(null);
    view2131231432 = null;
    view2131231430.setOnClickListener(null);
    view2131231430 = null;
  }
}
