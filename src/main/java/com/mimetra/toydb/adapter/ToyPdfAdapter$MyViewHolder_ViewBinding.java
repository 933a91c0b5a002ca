/*
 * Ties the four TextView fields of a ToyPdfAdapter row holder to the views with matching ids in
 * the row, and clears them on unbind. Lookups happen once, in the constructor; unbind can run only
 * once, since it nulls the stored holder first.
 */
package com.mimetra.toydb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

public class ToyPdfAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ToyPdfAdapter.MyViewHolder target;

  @UiThread
  public ToyPdfAdapter$MyViewHolder_ViewBinding(ToyPdfAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is absent or not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.pdf_name, "field 'name'", TextView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.pdf_down, "field 'down'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.pdf_size, "field 'size'", TextView.class);
    target.image_left = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'image_left'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToyPdfAdapter.MyViewHolder target = this.target;
    // Calling unbind again after the holder is released fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.down = null;
    target.size = null;
    target.image_left = null;
  }
}
