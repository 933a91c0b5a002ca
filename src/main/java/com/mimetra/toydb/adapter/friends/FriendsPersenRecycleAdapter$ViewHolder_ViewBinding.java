/*
 * Binds and releases the view references of FriendsPersenRecycleAdapter.ViewHolder for
 * ButterKnife. The constructor looks up twelve child views of a row's root view by id and stores
 * them in the holder's fields, and unbind sets those same fields back to null. The target
 * reference is the only state: it is set on construction and cleared by the first unbind, so
 * unbind can succeed once.
 */
package com.mimetra.toydb.adapter.friends;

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

public class FriendsPersenRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  private FriendsPersenRecycleAdapter.ViewHolder target;

  /**
   * Each lookup searches source for the id and checks the view's class, and the quoted string
   * names the field in the failure message. Every one of the six row layouts the adapter inflates
   * must therefore contain all twelve ids with matching types.
   */
  @UiThread
  public FriendsPersenRecycleAdapter$ViewHolder_ViewBinding(FriendsPersenRecycleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.friendsItemImage = Utils.findRequiredViewAsType(source, R.id.friends_item_image, "field 'friendsItemImage'", CircleImageView.class);
    target.image_click = Utils.findRequiredViewAsType(source, R.id.image_click, "field 'image_click'", FrameLayout.class);
    target.friendsItemUserName = Utils.findRequiredViewAsType(source, R.id.friends_item_userName, "field 'friendsItemUserName'", TextView.class);
    target.friendsItemTime = Utils.findRequiredViewAsType(source, R.id.friends_item_time, "field 'friendsItemTime'", TextView.class);
    target.friendsItemUnfold = Utils.findRequiredViewAsType(source, R.id.friends_item_unfold, "field 'friendsItemUnfold'", IconTextView.class);
    target.friendsContent = Utils.findRequiredViewAsType(source, R.id.friends_content, "field 'friendsContent'", HttpTextView.class);
    // item_click is bound to the id friends, not to an id matching the field's name.
    target.item_click = Utils.findRequiredViewAsType(source, R.id.friends, "field 'item_click'", RelativeLayout.class);
    target.friendsItemZanCount = Utils.findRequiredViewAsType(source, R.id.friends_item_zanCount, "field 'friendsItemZanCount'", TextView.class);
    target.friendsItemDiscussCount = Utils.findRequiredViewAsType(source, R.id.friends_item_discussCount, "field 'friendsItemDiscussCount'", TextView.class);
    target.friendsItemZan = Utils.findRequiredViewAsType(source, R.id.friends_item_zan, "field 'friendsItemZan'", LinearLayout.class);
    target.friendsItemDiscuss = Utils.findRequiredViewAsType(source, R.id.friends_item_discuss, "field 'friendsItemDiscuss'", LinearLayout.class);
    target.zanPic = Utils.findRequiredViewAsType(source, R.id.friends_item_zanPic, "field 'zanPic'", TextView.class);
  }

  /**
   * Clearing this.target before the fields makes a repeated call throw instead of silently nulling
   * again; nulling the fields lets the holder drop its view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    FriendsPersenRecycleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
