/*
 * Looks up the six views of a firm list row by id and assigns them, cast to the expected types, to
 * the holder's fields, and unbind clears those fields. A missing id or a view of the wrong class
 * makes findRequiredViewAsType throw, and the message names the field.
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

public class FirmAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FirmAdapter.ViewHolder target;

  @UiThread
  public FirmAdapter$ViewHolder_ViewBinding(FirmAdapter.ViewHolder target, View source) {
    this.target = target;

    target.firmItemTop = Utils.findRequiredViewAsType(source, R.id.firm_item_top, "field 'firmItemTop'", TextView.class);
    target.firmItemImage = Utils.findRequiredViewAsType(source, R.id.firm_item_image, "field 'firmItemImage'", ImageView.class);
    target.firmItemName = Utils.findRequiredViewAsType(source, R.id.firm_item_name, "field 'firmItemName'", TextView.class);
    target.firmItemCount = Utils.findRequiredViewAsType(source, R.id.firm_item_count, "field 'firmItemCount'", TextView.class);
    target.firmItemChecked = Utils.findRequiredViewAsType(source, R.id.firm_item_checked, "field 'firmItemChecked'", ImageView.class);
    target.firmJudgeCheck = Utils.findRequiredViewAsType(source, R.id.firm_item_judgeCheck, "field 'firmJudgeCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so any later unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firmItemTop = null;
    target.firmItemImage = null;
    target.firmItemName = null;
    target.firmItemCount = null;
    target.firmItemChecked = null;
    target.firmJudgeCheck = null;
  }
}
