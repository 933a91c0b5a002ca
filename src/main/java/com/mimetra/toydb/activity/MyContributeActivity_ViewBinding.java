/*
 * Binds MyContributeActivity's title text, a text view stored in the test field, and a back
 * button. Only the back button gets a click listener, which calls onViewClicked; unbind clears
 * both fields and detaches that listener, and throws if called twice.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

public class MyContributeActivity_ViewBinding implements Unbinder {
  private MyContributeActivity target;

  /**
   * The back view is not kept in any activity field, only here, so unbind can remove its listener.
   */
  private View view2131231430;

  @UiThread
  public MyContributeActivity_ViewBinding(MyContributeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyContributeActivity_ViewBinding(final MyContributeActivity target, View source) {
    this.target = target;

    View view;
    target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
    target.test = Utils.findRequiredViewAsType(source, R.id.weibo, "field 'test'", TextView.class);
    // Looked up only to attach the click handler, so it is not cast or assigned to the activity.
    view = Utils.findRequiredView(source, R.id.title1_back, "method 'onViewClicked'");
    view2131231430 = view;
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
    MyContributeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1Name = null;
    target.test = null;

    view2131231430.setOnClickListener(null);
    view2131231430 = null;
  }
}
