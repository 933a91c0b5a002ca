/*
 * Connects the six view fields of a DiscussListRecycleAdapter.ViewHolder to the views with
 * matching ids in a hot_discuss_item row, and releases them in unbind. The constructor performs
 * every lookup up front. unbind works once and then refuses further calls.
 */
package com.mimetra.toydb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DiscussListRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are assigned. Nulling it in unbind is what marks the bindings as
   * cleared.
   */
  private DiscussListRecycleAdapter.ViewHolder target;

  @UiThread
  public DiscussListRecycleAdapter$ViewHolder_ViewBinding(
      DiscussListRecycleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not the requested class, so the
    // comment row layout must define all six ids.
    target.detailInfoItemImage = Utils.findRequiredViewAsType(source, R.id.detail_info_item_image, "field 'detailInfoItemImage'", CircleImageView.class);
    target.detailInfoItemUsername = Utils.findRequiredViewAsType(source, R.id.detail_info_item_username, "field 'detailInfoItemUsername'", TextView.class);
    target.detailInfoItemTime = Utils.findRequiredViewAsType(source, R.id.detail_info_item_time, "field 'detailInfoItemTime'", TextView.class);
    target.detailInfoItemReply = Utils.findRequiredViewAsType(source, R.id.detail_info_item_reply, "field 'detailInfoItemReply'", TextView.class);
    target.detailInfoItemDiscussText = Utils.findRequiredViewAsType(source, R.id.detail_info_item_discussText, "field 'detailInfoItemDiscussText'", TextView.class);
    target.detailInfoItemUserTwo = Utils.findRequiredViewAsType(source, R.id.detail_info_item_userTwo, "field 'detailInfoItemUserTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before the field is nulled, so the clearing below still
    // reaches the holder.
    DiscussListRecycleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailInfoItemImage = null;
    target.detailInfoItemUsername = null;
    target.detailInfoItemTime = null;
    target.detailInfoItemReply = null;
    target.detailInfoItemDiscussText = null;
    target.detailInfoItemUserTwo = null;
  }
}
