/*
 * Binds the view fields of DynamicAdapter.ViewHolder to the views of an inflated item layout, and
 * later clears them. The constructor looks up each view by resource ID, checks its class and
 * stores it on the holder. unbind releases the same fields and only works once. The holder's
 * constructor creates this binding through ButterKnife.bind, so every field is set before the
 * adapter fills in any data.
 */
package com.mimetra.toydb.adapter.persen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.HttpTextView;
import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled in; unbind sets this to null so that a second unbind call can be
   * detected.
   */
  private DynamicAdapter.ViewHolder target;

  @UiThread
  public DynamicAdapter$ViewHolder_ViewBinding(DynamicAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the ID or the view has another class, so every item
    // layout must contain all twelve IDs; the quoted field name only labels that error.
    target.friendsItemImage = Utils.findRequiredViewAsType(source, R.id.friends_item_image, "field 'friendsItemImage'", CircleImageView.class);
    target.image_click = Utils.findRequiredViewAsType(source, R.id.image_click, "field 'image_click'", FrameLayout.class);
    target.friendsItemUserName = Utils.findRequiredViewAsType(source, R.id.friends_item_userName, "field 'friendsItemUserName'", TextView.class);
    target.friendsItemTime = Utils.findRequiredViewAsType(source, R.id.friends_item_time, "field 'friendsItemTime'", TextView.class);
    target.friendsItemUnfold = Utils.findRequiredViewAsType(source, R.id.friends_item_unfold, "field 'friendsItemUnfold'", IconTextView.class);
    target.friendsContent = Utils.findRequiredViewAsType(source, R.id.friends_content, "field 'friendsContent'", HttpTextView.class);
    // The field item_click is bound to the ID friends, not to an ID named after the field.
    target.item_click = Utils.findRequiredViewAsType(source, R.id.friends, "field 'item_click'", RelativeLayout.class);
    target.friendsItemZanCount = Utils.findRequiredViewAsType(source, R.id.friends_item_zanCount, "field 'friendsItemZanCount'", TextView.class);
    target.friendsItemDiscussCount = Utils.findRequiredViewAsType(source, R.id.friends_item_discussCount, "field 'friendsItemDiscussCount'", TextView.class);
    target.friendsItemZan = Utils.findRequiredViewAsType(source, R.id.friends_item_zan, "field 'friendsItemZan'", LinearLayout.class);
    target.friendsItemDiscuss = Utils.findRequiredViewAsType(source, R.id.friends_item_discuss, "field 'friendsItemDiscuss'", LinearLayout.class);
    target.zanPic = Utils.findRequiredViewAsType(source, R.id.friends_item_zanPic, "field 'zanPic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the holder.
    this.target = null;

    target.friendsItemImage = null;
    target.image_click = null;
    target.friendsItemUserName = null;
    target.friendsItemTime = null;
    target.friendsItemUnfold = null;
    target.friendsContent = null;
    target.item_click = null;
    target.friendsItemZanCount = null;
    target.friendsItemDiscussCount = null;
    target.friendsItemZan = null;
    target.friendsItemDiscuss = null;
    target.zanPic = null;
  }
}
