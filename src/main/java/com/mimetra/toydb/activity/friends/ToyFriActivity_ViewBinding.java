/*
 * Links a ToyFriActivity to its layout's views and unlinks it again. The constructor stores
 * seventeen typed views in the activity's fields and gives seven views a click listener that
 * forwards to onViewClicked. Four of those seven are bound for clicks only and have no activity
 * field. unbind clears the fields, detaches all seven listeners and forbids a second call.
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

public class ToyFriActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null is what makes a repeated unbind throw.
   */
  private ToyFriActivity target;

  /**
   * One field per view with a click listener, kept so that unbind can detach it. For four of them
   * this is the only reference, since the activity has no field for those ids.
   */
  private View notMoreDiscussView;

  private View sendView;

  private View zanView;

  private View friendsView;

  private View titleBackView;

  private View imageClickView;

  private View friendsItemUnfoldView;

  @UiThread
  public ToyFriActivity_ViewBinding(ToyFriActivity target) {
    // Relies on the window's decor view holding the inflated layout, so the content view must be
    // set first or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToyFriActivity_ViewBinding(final ToyFriActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup throw IllegalStateException, using
    // the quoted field description in the message.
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
    // notMoreDiscuss is both stored and clickable, so it is fetched untyped, cast into the field
    // and kept here.
    view = Utils.findRequiredView(source, R.id.not_more_discuss, "field 'notMoreDiscuss' and method 'onViewClicked'");
    target.notMoreDiscuss = Utils.castView(view, R.id.not_more_discuss, "field 'notMoreDiscuss'", TextView.class);
    notMoreDiscussView = view;
    // ButterKnife's debouncing listener drops a click that quickly follows another debounced
    // click, so onViewClicked sees one call per rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener sends the clicked view to onViewClicked, which must branch on its id. The
        // captured constructor parameter is used, so this keeps firing until the listener is
        // removed.
        target.onViewClicked(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zan, "field 'zan' and method 'onViewClicked'");
    target.zan = Utils.castView(view, R.id.zan, "field 'zan'", IconTextView.class);
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
    // friends, title1_back, image_click and friends_item_unfold are bound only for clicks, so
    // nothing is written into the activity for them.
    view = Utils.findRequiredView(source, R.id.friends, "method 'onViewClicked'");
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title1_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_click, "method 'onViewClicked'");
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friends_item_unfold, "method 'onViewClicked'");
    friendsItemUnfoldView = view;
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
    ToyFriActivity target = this.target;
    // A second unbind sees target already null and throws, so call it once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the binder counts as unbound even if a later step throws.
    this.target = null;

    // All seventeen activity view fields are released, and the activity must not use them
    // afterwards.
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

    // Each listener is removed before its reference is dropped, which ends the views' hold on the
    // activity through the captured parameter.
    notMoreDiscussView.setOnClickListener(null);
    notMoreDiscussView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    zanView.setOnClickListener(null);
    zanView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    friendsItemUnfoldView.setOnClickListener(null);
    friendsItemUnfoldView = null;
  }
}
