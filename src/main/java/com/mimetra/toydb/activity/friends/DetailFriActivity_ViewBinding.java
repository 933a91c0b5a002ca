/*
 * Connects DetailFriActivity's view fields and click handling to its layout, and later releases
 * them. The constructor finds each required view by id and stores it in the activity's field. It
 * hooks seven clickable views to the activity's single onViewClicked, which tells them apart by
 * the clicked view's id. Those seven views are also kept here, because unbind must remove their
 * listeners. After unbind every bound field is null, so the activity must not touch those views
 * again.
 */
package com.mimetra.toydb.activity.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.HttpTextView;
import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailFriActivity_ViewBinding implements Unbinder {
  private DetailFriActivity target;

  /**
   * Each view field here holds one clickable view set in the constructor, kept only so unbind can
   * clear its listener.
   */
  private View view2131231207;

  private View view2131231350;

  private View view2131231580;

  private View view2131231005;

  private View view2131231430;

  private View view2131231106;

  private View view2131231047;

  @UiThread
  public DetailFriActivity_ViewBinding(DetailFriActivity target) {
    // Binding against the decor view means the activity's content view must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailFriActivity_ViewBinding(final DetailFriActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted text names the field in that message.
    target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
    target.friendsItemImage = Utils.findRequiredViewAsType(source, R.id.friends_item_image, "field 'friendsItemImage'", CircleImageView.class);
    target.friendsItemUserName = Utils.findRequiredViewAsType(source, R.id.friends_item_userName, "field 'friendsItemUserName'", TextView.class);
    target.friendsItemTime = Utils.findRequiredViewAsType(source, R.id.friends_item_time, "field 'friendsItemTime'", TextView.class);
    target.friendsContent = Utils.findRequiredViewAsType(source, R.id.friends_content, "field 'friendsContent'", HttpTextView.class);
    target.friendsImage = Utils.findRequiredViewAsType(source, R.id.friends_image, "field 'friendsImage'", ImageView.class);
    target.friendsTitle = Utils.findRequiredViewAsType(source, R.id.friends_title, "field 'friendsTitle'", TextView.class);
    target.friendsItemZanPic = Utils.findRequiredViewAsType(source, R.id.friends_item_zanPic, "field 'friendsItemZanPic'", IconTextView.class);
    target.friendsItemZanCount = Utils.findRequiredViewAsType(source, R.id.friends_item_zanCount, "field 'friendsItemZanCount'", TextView.class);
    target.friendsItemDiscussCount = Utils.findRequiredViewAsType(source, R.id.friends_item_discussCount, "field 'friendsItemDiscussCount'", TextView.class);
    target.notDiscuss = Utils.findRequiredViewAsType(source, R.id.not_discuss, "field 'notDiscuss'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ExpandableListView.class);
    // A view that is both a field and a click source is fetched once untyped and then cast, so the
    // stored instance is the one that gets the listener.
    view = Utils.findRequiredView(source, R.id.not_more_discuss, "field 'notMoreDiscuss' and method 'onViewClicked'");
    target.notMoreDiscuss = Utils.castView(view, R.id.not_more_discuss, "field 'notMoreDiscuss'", TextView.class);
    view2131231207 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-enabled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    view2131231350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zan, "field 'zan' and method 'onViewClicked'");
    target.zan = Utils.castView(view, R.id.zan, "field 'zan'", IconTextView.class);
    view2131231580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
    // The views from here on are click-only: the activity has no field for them, just the shared
    // handler.
    view = Utils.findRequiredView(source, R.id.friends, "method 'onViewClicked'");
    view2131231005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title1_back, "method 'onViewClicked'");
    view2131231430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_click, "method 'onViewClicked'");
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friends_item_unfold, "method 'onViewClicked'");
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFriActivity target = this.target;
    // Clearing this.target first makes a second unbind fail here with a clear message, rather than
    // on a nulled view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on any access to these fields from the activity throws NullPointerException.
    target.title1Name = null;
    target.friendsItemImage = null;
    target.friendsItemUserName = null;
    target.friendsItemTime = null;
    target.friendsContent = null;
    target.friendsImage = null;
    target.friendsTitle = null;
    target.friendsItemZanPic = null;
    target.friendsItemZanCount = null;
    target.friendsItemDiscussCount = null;
    target.notDiscuss = null;
    target.swipeTarget = null;
    target.notMoreDiscuss = null;
    target.editText = null;
    target.send = null;
    target.zan = null;
    target.loading = null;

    // Removing the listeners releases the anonymous listeners and, with them, their reference to
    // the activity.
    view2131231207.setOnClickListener(null);
    view2131231207 = null;
    view2131231350.setOnClickListener(null);
    view2131231350 = null;
    view2131231580.setOnClickListener(null);
    view2131231580 = null;
    view2131231005.setOnClickListener(null);
    view2131231005 = null;
    view2131231430.setOnClickListener(null);
    view2131231430 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
  }
}
