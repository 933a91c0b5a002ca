/*
 * Assigns the image, title and delete views of a selected firm row, found by id and cast to the
 * expected types, to the holder's fields, and unbind clears them. Utils.findRequiredViewAsType
 * throws, naming the field, when a view is absent or of another class.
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

public class FirmSelectedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FirmSelectedAdapter.ViewHolder target;

  @UiThread
  public FirmSelectedAdapter$ViewHolder_ViewBinding(FirmSelectedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.firm_select_image, "field 'image'", ImageView.class);
    target.firmSelectedTitle = Utils.findRequiredViewAsType(source, R.id.firm_selected_title, "field 'firmSelectedTitle'", TextView.class);
    target.firmSelectedDelete = Utils.findRequiredViewAsType(source, R.id.firm_selected_delete, "field 'firmSelectedDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmSelectedAdapter.ViewHolder target = this.target;
    // target is cleared on the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.firmSelectedTitle = null;
    target.firmSelectedDelete = null;
  }
}
