/*
 * Finds PictureInfoActivity's pager, counter row and page-number texts in a root view and stores
 * them in its fields. Every lookup is required, so a layout missing one of these ids fails at bind
 * time. unbind nulls the four fields and forgets the target.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

public class PictureInfoActivity_ViewBinding implements Unbinder {
  private PictureInfoActivity target;

  @UiThread
  public PictureInfoActivity_ViewBinding(PictureInfoActivity target) {
    // Binding from the activity alone uses its decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureInfoActivity_ViewBinding(PictureInfoActivity target, View source) {
    this.target = target;

    target.picInfoViewPager = Utils.findRequiredViewAsType(source, R.id.pic_info_viewPager, "field 'picInfoViewPager'", ViewPager.class);
    target.count_ll = Utils.findRequiredViewAsType(source, R.id.count_ll, "field 'count_ll'", LinearLayout.class);
    target.currentPage = Utils.findRequiredViewAsType(source, R.id.current_page, "field 'currentPage'", TextView.class);
    target.allPage = Utils.findRequiredViewAsType(source, R.id.all_page, "field 'allPage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the exception above.
    this.target = null;

    target.picInfoViewPager = null;
    target.count_ll = null;
    target.currentPage = null;
    target.allPage = null;
  }
}
