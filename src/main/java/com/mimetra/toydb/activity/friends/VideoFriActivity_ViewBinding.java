/*
 * Binds the views of a VideoFriActivity layout to its fields and sends clicks on seven of those
 * views to the activity's one onViewClicked handler. The constructor looks up each id in the
 * source view and assigns seventeen fields on the target. Each clickable view is also kept in a
 * private field here, so unbind can remove its listener. unbind clears the target's fields and
 * this object's view references. Because it nulls target first, a second call throws
 * IllegalStateException.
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

public class VideoFriActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Null means the bindings are already cleared, and
   * unbind checks for that.
   */
  private VideoFriActivity target;

  /**
   * Holds the not_more_discuss view so unbind can remove its listener. The other view fields below
   * do the same for the send, zan, friends, title1_back, image_click and friends_item_unfold
   * views, in that order.
   */
  private View view2131231207;

  private View view2131231350;

  private View view2131231580;

  private View view2131231005;

  private View view2131231430;

  private View view2131231106;

  private View view2131231047;

  /**
   * Binds against the window's decor view, so every id must be found somewhere in the activity's
   * whole view tree.
   */
  @UiThread
  public VideoFriActivity_ViewBinding(VideoFriActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired lookup fails if the id is missing from source, and its message names the
   * field or method from the description string. A layout change that drops one of these ids
   * breaks binding for the whole screen.
   */
  @UiThread
  public VideoFriActivity_ViewBinding(final VideoFriActivity target, View source) {
    this.target = target;

    View view;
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
    // A view that is both a field and a click source is looked up once as a plain View. It is then
    // cast to the field's type, so the same instance is stored in the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.not_more_discuss, "field 'notMoreDiscuss' and method 'onViewClicked'");
    target.notMoreDiscuss = Utils.castView(view, R.id.not_more_discuss, "field 'notMoreDiscuss'", TextView.class);
    view2131231207 = view;
    // All seven listeners forward to the same target.onViewClicked. That method must tell the
    // views apart by the id of the view it receives. DebouncingOnClickListener also drops a repeat
    // click that arrives before its re-enable step has run on the main thread.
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
    // friends, title1_back, image_click and friends_item_unfold take clicks but have no field on
    // the activity, so only this binding keeps a reference to them.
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

  /**
   * target is read and nulled before anything else is touched, so a failed second call leaves
   * everything as it was.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoFriActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the old target.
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
