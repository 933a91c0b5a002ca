/*
 * Attaches a MomentFriActivity to its laid-out views and later detaches it. The constructor
 * resolves each required id under a root view, writes the result into the activity's fields, and
 * hooks six views to the shared onViewClicked handler. unbind clears the activity fields, removes
 * those six listeners and drops this binder's own references. It may be called only once per
 * binder.
 */
package com.mimetra.toydb.activity.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class MomentFriActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats an existing null as "already
   * unbound".
   */
  private MomentFriActivity target;

  /**
   * Only views that carry a click listener get a field here. unbind needs these references after
   * the activity's own fields are gone.
   */
  private View imageClickView;

  private View friendsItemUnfoldView;

  private View notMoreDiscussView;

  private View sendView;

  private View zanView;

  private View titleBackView;

  @UiThread
  public MomentFriActivity_ViewBinding(MomentFriActivity target) {
    // Binding through the decor view only works after the activity's layout is in the window,
    // because each missing id throws below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentFriActivity_ViewBinding(final MomentFriActivity target, View source) {
    // Any root view can be supplied through this constructor, as long as every id listed below is
    // found inside it.
    this.target = target;

    View view;
    // Each lookup fails fast with IllegalStateException if its id is missing or has the wrong view
    // class. The quoted text is the field description used in that error.
    target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
    target.friendsItemImage = Utils.findRequiredViewAsType(source, R.id.friends_item_image, "field 'friendsItemImage'", CircleImageView.class);
    // A clickable view is found without a type first, so one instance serves both the typed
    // activity field and the listener bookkeeping here.
    view = Utils.findRequiredView(source, R.id.image_click, "field 'imageClick' and method 'onViewClicked'");
    target.imageClick = Utils.castView(view, R.id.image_click, "field 'imageClick'", FrameLayout.class);
    imageClickView = view;
    // The debouncing listener from ButterKnife ignores a click that comes right after another
    // debounced one, which guards onViewClicked against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the six listeners passes its view to onViewClicked, which has to switch on the
        // view's id. Because the captured parameter is used, these calls keep working until unbind
        // removes the listener.
        target.onViewClicked(p0);
      }
    });
    target.friendsItemUserName = Utils.findRequiredViewAsType(source, R.id.friends_item_userName, "field 'friendsItemUserName'", TextView.class);
    target.friendsItemTime = Utils.findRequiredViewAsType(source, R.id.friends_item_time, "field 'friendsItemTime'", TextView.class);
    target.friendsContent = Utils.findRequiredViewAsType(source, R.id.friends_content, "field 'friendsContent'", HttpTextView.class);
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
    // title1_back has no activity field; only its click is bound, so titleBackView is the sole
    // reference to it.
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
    MomentFriActivity target = this.target;
    // A repeated call reaches this check with target already null and throws, so pair each binder
    // with one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, so the binder stays marked unbound even if a
    // later step fails.
    this.target = null;

    // The activity's view fields are released here, and the activity must not read them after this
    // point.
    target.title1Name = null;
    target.friendsItemImage = null;
    target.imageClick = null;
    target.friendsItemUserName = null;
    target.friendsItemTime = null;
    target.friendsContent = null;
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

    // Detaching the listeners removes the views' references back to the activity held through the
    // captured parameter. Clearing the fields afterwards means this binder retains no views.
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
