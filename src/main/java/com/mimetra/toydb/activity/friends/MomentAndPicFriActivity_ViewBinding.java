/*
 * Connects a MomentAndPicFriActivity to the views of its inflated layout and later disconnects it.
 * The constructor finds each required view by id under a root view and stores it in the activity's
 * fields. It also attaches a listener to six clickable views, and every one of them forwards to
 * the activity's single onViewClicked handler. unbind reverses both steps, so it must run after
 * construction and only once. The six clickable views are also kept in this binder so that unbind
 * can still reach them to detach their listeners.
 */
package com.mimetra.toydb.activity.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.HttpTextView;
import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MomentAndPicFriActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private MomentAndPicFriActivity target;

  /**
   * Each View field here holds a view that got a click listener, so that unbind can remove it. The
   * activity's field for the same id is cleared separately.
   */
  private View imageClickView;

  private View friendsItemUnfoldView;

  private View notMoreDiscussView;

  private View sendView;

  private View zanView;

  private View titleBackView;

  @UiThread
  public MomentAndPicFriActivity_ViewBinding(MomentAndPicFriActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. Otherwise every required lookup below finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentAndPicFriActivity_ViewBinding(final MomentAndPicFriActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class. The quoted description names the field in that message.
    // A layout change that drops or retypes one of these views therefore fails here, at bind time,
    // instead of leaving a null field.
    target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
    target.friendsItemImage = Utils.findRequiredViewAsType(source, R.id.friends_item_image, "field 'friendsItemImage'", CircleImageView.class);
    // A view that is both stored and clickable is fetched untyped first. That one instance is then
    // cast into the activity field and also kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.image_click, "field 'imageClick' and method 'onViewClicked'");
    target.imageClick = Utils.castView(view, R.id.image_click, "field 'imageClick'", FrameLayout.class);
    imageClickView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that closely follows another debounced
    // click, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onViewClicked with the clicked view, which must branch
        // on that view's id. The listener captures the constructor parameter, not this.target, so
        // clearing the field in unbind does not silence it; only removing the listener does.
        target.onViewClicked(p0);
      }
    });
    target.friendsItemUserName = Utils.findRequiredViewAsType(source, R.id.friends_item_userName, "field 'friendsItemUserName'", TextView.class);
    target.friendsItemTime = Utils.findRequiredViewAsType(source, R.id.friends_item_time, "field 'friendsItemTime'", TextView.class);
    target.friendsContent = Utils.findRequiredViewAsType(source, R.id.friends_content, "field 'friendsContent'", HttpTextView.class);
    target.friendsRecyclerView = Utils.findRequiredViewAsType(source, R.id.friends_recyclerView, "field 'friendsRecyclerView'", RecyclerView.class);
    target.friends = Utils.findRequiredViewAsType(source, R.id.friends, "field 'friends'", RelativeLayout.class);
    target.friendsItemZanPic = Utils.findRequiredViewAsType(source, R.id.friends_item_zanPic, "field 'friendsItemZanPic'", IconTextView.class);
    target.friendsItemZanCount = Utils.findRequiredViewAsType(source, R.id.friends_item_zanCount, "field 'friendsItemZanCount'", TextView.class);
    target.friendsItemZan = Utils.findRequiredViewAsType(source, R.id.friends_item_zan, "field 'friendsItemZan'", LinearLayout.class);
    target.friendsItemDiscussCount = Utils.findRequiredViewAsType(source, R.id.friends_item_discussCount, "field 'friendsItemDiscussCount'", TextView.class);
    target.friendsItemDiscuss = Utils.findRequiredViewAsType(source, R.id.friends_item_discuss, "field 'friendsItemDiscuss'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.friends_item_unfold, "field 'friendsItemUnfold' and method 'onViewClicked'");
    target.friendsItemUnfold = Utils.castView(view, R.id.friends_item_unfold, "field 'friendsItemUnfold'", IconTextView.class);
    friendsItemUnfoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.notDiscuss = Utils.findRequiredViewAsType(source, R.id.not_discuss, "field 'notDiscuss'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.not_more_discuss, "field 'notMoreDiscuss' and method 'onViewClicked'");
    target.notMoreDiscuss = Utils.castView(view, R.id.not_more_discuss, "field 'notMoreDiscuss'", TextView.class);
    notMoreDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadPro = Utils.findRequiredViewAsType(source, R.id.load_pro, "field 'loadPro'", ProgressBar.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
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
    // title1_back is bound only for its click, so the activity has no field for it. titleBackView
    // is the one reference to it that this binder keeps.
    view = Utils.findRequiredView(source, R.id.title1_back, "method 'onViewClicked'");
    titleBackView = view;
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
    MomentAndPicFriActivity target = this.target;
    // A second call finds target already null and throws, so each binder must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before any other step, so the binder already counts as unbound if a
    // later line in this method throws.
    this.target = null;

    // Clearing the activity's view fields lets the view hierarchy be released while the activity
    // object is still referenced. Code in the activity must not touch these fields afterwards.
    target.title1Name = null;
    target.friendsItemImage = null;
    target.imageClick = null;
    target.friendsItemUserName = null;
    target.friendsItemTime = null;
    target.friendsContent = null;
    target.friendsRecyclerView = null;
    target.friends = null;
    target.friendsItemZanPic = null;
    target.friendsItemZanCount = null;
    target.friendsItemZan = null;
    target.friendsItemDiscussCount = null;
    target.friendsItemDiscuss = null;
    target.friendsItemUnfold = null;
    target.notDiscuss = null;
    target.swipeTarget = null;
    target.notMoreDiscuss = null;
    target.loadPro = null;
    target.loading = null;
    target.editText = null;
    target.send = null;
    target.zan = null;

    // Removing each listener cuts the path from the view back to the activity through the captured
    // parameter. Nulling the View fields then leaves this binder holding no views at all.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    friendsItemUnfoldView.setOnClickListener(null);
    friendsItemUnfoldView = null;
    notMoreDiscussView.setOnClickListener(null);
    notMoreDiscussView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    zanView.setOnClickListener(null);
    zanView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
