/*
 * Links each view field of TutorActivity to the view with the matching id under a source view, and
 * connects clicks on the back title to onViewClicked. The one-argument constructor uses the
 * window's decor view as the source. unbind undoes this by nulling each field and removing the
 * click listener, and it throws if called a second time.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TutorActivity_ViewBinding implements Unbinder {
  private TutorActivity target;

  /**
   * Holds the back view only so that unbind can clear its listener; TutorActivity has no field for
   * this view.
   */
  private View view2131231430;

  @UiThread
  public TutorActivity_ViewBinding(TutorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorActivity_ViewBinding(final TutorActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails, naming the quoted field, if the id is missing or the
    // view has another type.
    target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.detail_info_title, "field 'title'", TextView.class);
    target.circleImage = Utils.findRequiredViewAsType(source, R.id.detail_info_circleImage, "field 'circleImage'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.detail_info_userName, "field 'userName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.detail_info_time, "field 'time'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.detail_info_attentionCount, "field 'count'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.detail_info_webView, "field 'webView'", WebView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'loadingTip'", LoadingTip.class);
    // The back view is looked up only for its click handler, so the message names just the method.
    view = Utils.findRequiredView(source, R.id.title1_back, "method 'onViewClicked'");
    view2131231430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1Name = null;
    target.title = null;
    target.circleImage = null;
    target.userName = null;
    target.time = null;
    target.count = null;
    target.webView = null;
    target.loadingTip = null;

    // Removing the listener lets go of the anonymous class that holds a reference to the activity.
    view2131231430.setOnClickListener(null);
    view2131231430 = null;
  }
}
