/*
 * Binds MessageNewActivity's title, pager, tab strip, back button and four header views from the
 * layout into the activity's fields, and wires the back button to onViewClicked. The constructor
 * does all lookups at once and fails on any missing or wrongly typed view. unbind reverses this by
 * nulling each field and detaching the click listener, and may run only once.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

public class MessageNewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private MessageNewActivity target;

  /**
   * Kept only so unbind can remove the click listener it set on the back view.
   */
  private View view2131231430;

  @UiThread
  public MessageNewActivity_ViewBinding(MessageNewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageNewActivity_ViewBinding(final MessageNewActivity target, View source) {
    this.target = target;

    View view;
    target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tbi = Utils.findRequiredViewAsType(source, R.id.message_tab, "field 'tbi'", TabLayout.class);
    // The back view is found once and then used twice: cast into the back field, and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.title1_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.title1_back, "field 'back'", TextView.class);
    view2131231430 = view;
    // The debouncing listener ignores further clicks that arrive right after one it has just
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.vHeadMsg = Utils.findRequiredView(source, R.id.v_head_msg, "field 'vHeadMsg'");
    target.headCom = Utils.findRequiredView(source, R.id.v_head_com, "field 'headCom'");
    target.headre = Utils.findRequiredView(source, R.id.v_head_re, "field 'headre'");
    target.headZan = Utils.findRequiredView(source, R.id.v_head_zan, "field 'headZan'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNewActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1Name = null;
    target.vp = null;
    target.tbi = null;
    target.back = null;
    target.vHeadMsg = null;
    target.headCom = null;
    target.headre = null;
    target.headZan = null;

    // Detaching the listener stops the view from holding the anonymous listener, which still
    // refers to the released activity.
    view2131231430.setOnClickListener(null);
    view2131231430 = null;
  }
}
