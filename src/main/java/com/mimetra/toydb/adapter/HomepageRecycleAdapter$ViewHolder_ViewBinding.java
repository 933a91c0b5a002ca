/*
 * Finds the five views of a homepage item row by id and assigns them, cast to the expected
 * classes, to the holder's fields, and unbind sets those fields back to null.
 * findRequiredViewAsType throws, naming the field, when a view is missing or of another type.
 */
package com.mimetra.toydb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

public class HomepageRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomepageRecycleAdapter.ViewHolder target;

  @UiThread
  public HomepageRecycleAdapter$ViewHolder_ViewBinding(HomepageRecycleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.homepageItemImage = Utils.findRequiredViewAsType(source, R.id.homepage_item_image, "field 'homepageItemImage'", ImageView.class);
    target.homepageItemText = Utils.findRequiredViewAsType(source, R.id.homepage_item_text, "field 'homepageItemText'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.homepageItemCount = Utils.findRequiredViewAsType(source, R.id.homepage_item_count, "field 'homepageItemCount'", TextView.class);
    target.homepageItemTime = Utils.findRequiredViewAsType(source, R.id.homepage_item_time, "field 'homepageItemTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepageRecycleAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homepageItemImage = null;
    target.homepageItemText = null;
    target.info = null;
    target.homepageItemCount = null;
    target.homepageItemTime = null;
  }
}
