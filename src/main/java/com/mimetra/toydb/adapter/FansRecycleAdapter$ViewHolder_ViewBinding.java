/*
 * Looks up each view of a fans list row by id in the source view and stores it, cast to the
 * expected class, into the matching field of the holder, and unbind later sets those fields back
 * to null. ButterKnife's Utils.findRequiredViewAsType throws when an id is missing or the view has
 * a different type, and its message names the quoted field.
 */
package com.mimetra.toydb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FansRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FansRecycleAdapter.ViewHolder target;

  @UiThread
  public FansRecycleAdapter$ViewHolder_ViewBinding(FansRecycleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.perImage = Utils.findRequiredViewAsType(source, R.id.per_image, "field 'perImage'", CircleImageView.class);
    target.imageClick = Utils.findRequiredViewAsType(source, R.id.image_click, "field 'imageClick'", FrameLayout.class);
    target.perUserName = Utils.findRequiredViewAsType(source, R.id.per_userName, "field 'perUserName'", TextView.class);
    target.perLabel = Utils.findRequiredViewAsType(source, R.id.per_label, "field 'perLabel'", TextView.class);
    target.perAttention = Utils.findRequiredViewAsType(source, R.id.per_attention, "field 'perAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansRecycleAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed: the first call clears target, so a later call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.perImage = null;
    target.imageClick = null;
    target.perUserName = null;
    target.perLabel = null;
    target.perAttention = null;
  }
}
