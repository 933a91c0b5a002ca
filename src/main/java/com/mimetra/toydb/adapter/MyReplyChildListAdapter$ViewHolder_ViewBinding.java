/*
 * Connects a MyReplyChildListAdapter.ViewHolder to its row by finding the three required TextViews
 * by id, casting them and storing them in the holder. unbind nulls those fields and throws if it
 * is called again after the target has been cleared.
 */
package com.mimetra.toydb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

public class MyReplyChildListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyReplyChildListAdapter.ViewHolder target;

  @UiThread
  public MyReplyChildListAdapter$ViewHolder_ViewBinding(
      MyReplyChildListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the layout lacks the id.
    target.tvReplyName = Utils.findRequiredViewAsType(source, R.id.tv_replyName, "field 'tvReplyName'", TextView.class);
    target.tvToUserName = Utils.findRequiredViewAsType(source, R.id.tv_toUserName, "field 'tvToUserName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_Content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReplyChildListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReplyName = null;
    target.tvToUserName = null;
    target.tvContent = null;
  }
}
