/*
 * Binds a TableAdapter.ViewHolder's left and right TextViews to the required table_left and
 * table_right views of its row. unbind clears both fields and throws if the binding was already
 * cleared.
 */
package com.mimetra.toydb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

public class TableAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TableAdapter.ViewHolder target;

  @UiThread
  public TableAdapter$ViewHolder_ViewBinding(TableAdapter.ViewHolder target, View source) {
    this.target = target;

    // A row layout missing either id fails here, and the error names the quoted field.
    target.left = Utils.findRequiredViewAsType(source, R.id.table_left, "field 'left'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.table_right, "field 'right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;
    target.right = null;
  }
}
