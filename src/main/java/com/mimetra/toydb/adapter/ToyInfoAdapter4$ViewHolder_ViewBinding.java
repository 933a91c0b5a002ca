/*
 * Links each widget field of a ToyInfoAdapter4 row holder to the view with the matching id inside
 * that row, then clears the links again on request. The constructor looks up all seven views at
 * once and casts each one to its field's type. unbind nulls the stored holder before clearing the
 * fields, so each binding can be released exactly once.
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

public class ToyInfoAdapter4$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null after unbind, which marks the binding as released.
   */
  private ToyInfoAdapter4.ViewHolder target;

  @UiThread
  public ToyInfoAdapter4$ViewHolder_ViewBinding(ToyInfoAdapter4.ViewHolder target, View source) {
    this.target = target;

    // If the id is missing from the row or has a different type, this throws with the quoted field
    // name in its message, so a layout change shows up when the row is bound.
    target.detailInfoItemImage = Utils.findRequiredViewAsType(source, R.id.detail_info_item_image, "field 'detailInfoItemImage'", CircleImageView.class);
    target.detailInfoItemUsername = Utils.findRequiredViewAsType(source, R.id.detail_info_item_username, "field 'detailInfoItemUsername'", TextView.class);
    target.detailInfoItemTime = Utils.findRequiredViewAsType(source, R.id.detail_info_item_time, "field 'detailInfoItemTime'", TextView.class);
    target.detailInfoItemReply = Utils.findRequiredViewAsType(source, R.id.detail_info_item_reply, "field 'detailInfoItemReply'", TextView.class);
    target.detailInfoItemDiscussText = Utils.findRequiredViewAsType(source, R.id.detail_info_item_discussText, "field 'detailInfoItemDiscussText'", TextView.class);
    target.detailInfoItemUserTwo = Utils.findRequiredViewAsType(source, R.id.detail_info_item_userTwo, "field 'detailInfoItemUserTwo'", TextView.class);
    // image_click is bound to the detail_fragment container, whose clicks ToyInfoAdapter4 sends to
    // its image listener.
    target.image_click = Utils.findRequiredViewAsType(source, R.id.detail_fragment, "field 'image_click'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToyInfoAdapter4.ViewHolder target = this.target;
    // A second unbind on the same binding fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailInfoItemImage = null;
    target.detailInfoItemUsername = null;
    target.detailInfoItemTime = null;
    target.detailInfoItemReply = null;
    target.detailInfoItemDiscussText = null;
    target.detailInfoItemUserTwo = null;
    target.image_click = null;
  }
}
