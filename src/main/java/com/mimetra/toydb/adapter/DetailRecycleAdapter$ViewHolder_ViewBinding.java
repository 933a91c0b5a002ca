/*
 * Connects the five view fields of a DetailRecycleAdapter.ViewHolder to the views with matching
 * ids in an inflated homepage_item row, and clears them again in unbind. This class is only used
 * for item rows: the holder's constructor skips binding for the header view.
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

public class DetailRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind nulls it, so a second unbind call throws instead of silently
   * succeeding.
   */
  private DetailRecycleAdapter.ViewHolder target;

  @UiThread
  public DetailRecycleAdapter$ViewHolder_ViewBinding(DetailRecycleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so any layout bound
    // here must contain all five ids.
    target.homepageItemImage = Utils.findRequiredViewAsType(source, R.id.homepage_item_image, "field 'homepageItemImage'", ImageView.class);
    target.homepageItemText = Utils.findRequiredViewAsType(source, R.id.homepage_item_text, "field 'homepageItemText'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.homepageItemCount = Utils.findRequiredViewAsType(source, R.id.homepage_item_count, "field 'homepageItemCount'", TextView.class);
    target.homepageItemTime = Utils.findRequiredViewAsType(source, R.id.homepage_item_time, "field 'homepageItemTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailRecycleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homepageItemImage = null;
    target.homepageItemText = null;
    target.info = null;
    target.homepageItemCount = null;
    target.homepageItemTime = null;
  }
}
