/*
 * Connects a FirmListActivity to its views once its layout is in place. The constructor looks up
 * the back, name and list views by id and stores them in the activity's fields. It also gives the
 * back view a debounced click handler that calls onViewClicked. unbind undoes all of this and may
 * run only once: it nulls target first, so a second call throws.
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

import com.mimetra.toydb.R;

public class FirmListActivity_ViewBinding implements Unbinder {
  private FirmListActivity target;

  private View view2131231430;

  @UiThread
  public FirmListActivity_ViewBinding(FirmListActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmListActivity_ViewBinding(final FirmListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title1_back, "field 'title1Back' and method 'onViewClicked'");
    target.title1Back = Utils.castView(view, R.id.title1_back, "field 'title1Back'", TextView.class);
    // Kept so unbind can remove the click listener from this exact view after the activity's
    // fields are cleared.
    view2131231430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
    target.firmListRecycleView = Utils.findRequiredViewAsType(source, R.id.firm_list_recycleView, "field 'firmListRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1Back = null;
    target.title1Name = null;
    target.firmListRecycleView = null;

    view2131231430.setOnClickListener(null);
    view2131231430 = null;
  }
}
