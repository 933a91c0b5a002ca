/*
 * Connects a FriendsRecycleAdapter.ViewHolder to the views of one list row. The constructor finds
 * each child view by id under the row's root view and stores it in the matching holder field, and
 * unbind clears those same fields again. Between the two calls the binding keeps the holder in its
 * own field, and a null there marks that unbind has already run.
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

public class FriendsRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which is how a second unbind call is detected.
     */
    private FriendsRecycleAdapter.ViewHolder target;

    @UiThread
    public FriendsRecycleAdapter$ViewHolder_ViewBinding(FriendsRecycleAdapter.ViewHolder target, View source) {
        this.target = target;

        // Every lookup is required: if source has no view with the id, or that view is of another
        // type, ButterKnife throws and puts the quoted field name into the error message. These
        // direct assignments need the holder's fields to be non-private.
        target.friendsItemImage = Utils.findRequiredViewAsType(source, R.id.friends_item_image, "field 'friendsItemImage'", CircleImageView.class);
        target.image_click = Utils.findRequiredViewAsType(source, R.id.image_click, "field 'image_click'", FrameLayout.class);
        target.friendsItemUserName = Utils.findRequiredViewAsType(source, R.id.friends_item_userName, "field 'friendsItemUserName'", TextView.class);
        target.friendsItemTime = Utils.findRequiredViewAsType(source, R.id.friends_item_time, "field 'friendsItemTime'", TextView.class);
        target.friendsItemUnfold = Utils.findRequiredViewAsType(source, R.id.friends_item_unfold, "field 'friendsItemUnfold'", IconTextView.class);
        target.friendsContent = Utils.findRequiredViewAsType(source, R.id.friends_content, "field 'friendsContent'", HttpTextView.class);
        // The field item_click is bound to the R.id.friends view, not to an id named after the
        // field.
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
        // The field is copied into a local and cleared before the holder's fields are nulled, so a
        // second call finds null and throws instead of running again.
        FriendsRecycleAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
