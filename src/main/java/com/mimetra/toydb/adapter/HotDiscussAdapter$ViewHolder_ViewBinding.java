/*
 * Wires a HotDiscussAdapter.ViewHolder to one inflated row. The constructor finds each required
 * child view by id in the source view, casts it and stores it in the holder's fields. It also
 * gives the avatar and reply views click listeners that forward to the holder's onViewClicked.
 * unbind reverses this by nulling the holder fields and detaching those two listeners, and it may
 * run only once per binding.
 */
package com.mimetra.toydb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HotDiscussAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private HotDiscussAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the avatar view after the holder field has
   * been cleared.
   */
  private View detailInfoItemImageView;

  private View detailInfoItemReplyView;

  @UiThread
  public HotDiscussAdapter$ViewHolder_ViewBinding(final HotDiscussAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Looked up first as a plain View because the same view serves as both the holder field and
    // the click target; a missing id fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.detail_info_item_image, "field 'detailInfoItemImage' and method 'onViewClicked'");
    target.detailInfoItemImage = Utils.castView(view, R.id.detail_info_item_image, "field 'detailInfoItemImage'", CircleImageView.class);
    detailInfoItemImageView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so onViewClicked runs
    // once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailInfoItemUsername = Utils.findRequiredViewAsType(source, R.id.detail_info_item_username, "field 'detailInfoItemUsername'", TextView.class);
    target.detailInfoItemTime = Utils.findRequiredViewAsType(source, R.id.detail_info_item_time, "field 'detailInfoItemTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_info_item_reply, "field 'detailInfoItemReply' and method 'onViewClicked'");
    target.detailInfoItemReply = Utils.castView(view, R.id.detail_info_item_reply, "field 'detailInfoItemReply'", TextView.class);
    detailInfoItemReplyView = view;
    // HotDiscussAdapter.getView later replaces this listener with the adapter itself, so reply
    // taps on a bound row reach the adapter's onClick instead of onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailInfoItemDiscussText = Utils.findRequiredViewAsType(source, R.id.detail_info_item_discussText, "field 'detailInfoItemDiscussText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotDiscussAdapter.ViewHolder target = this.target;
    // Rejects a repeat unbind; the holder is captured in a local before the field is cleared so
    // its fields can still be nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailInfoItemImage = null;
    target.detailInfoItemUsername = null;
    target.detailInfoItemTime = null;
    target.detailInfoItemReply = null;
    target.detailInfoItemDiscussText = null;

    detailInfoItemImageView.setOnClickListener(null);
    detailInfoItemImageView = null;
    detailInfoItemReplyView.setOnClickListener(null);
    detailInfoItemReplyView = null;
  }
}
