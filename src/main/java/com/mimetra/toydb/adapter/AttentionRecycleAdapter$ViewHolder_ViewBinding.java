/*
 * Connects the five view fields of an AttentionRecycleAdapter.ViewHolder to the views with
 * matching ids inside one inflated row, and disconnects them again. The constructor does all the
 * lookups at once. unbind clears every field and may succeed only once per instance.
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

public class AttentionRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills. unbind sets it to null, and that null is how a second
   * unbind call is detected and rejected.
   */
  private AttentionRecycleAdapter.ViewHolder target;

  @UiThread
  public AttentionRecycleAdapter$ViewHolder_ViewBinding(AttentionRecycleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of a different class, so
    // the attention_item layout must contain all five ids.
    target.perImage = Utils.findRequiredViewAsType(source, R.id.per_image, "field 'perImage'", CircleImageView.class);
    target.imageClick = Utils.findRequiredViewAsType(source, R.id.image_click, "field 'imageClick'", FrameLayout.class);
    target.perUserName = Utils.findRequiredViewAsType(source, R.id.per_userName, "field 'perUserName'", TextView.class);
    target.perLabel = Utils.findRequiredViewAsType(source, R.id.per_label, "field 'perLabel'", TextView.class);
    target.perAttention = Utils.findRequiredViewAsType(source, R.id.per_attention, "field 'perAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionRecycleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.perImage = null;
    target.imageClick = null;
    target.perUserName = null;
    target.perLabel = null;
    target.perAttention = null;
  }
}
