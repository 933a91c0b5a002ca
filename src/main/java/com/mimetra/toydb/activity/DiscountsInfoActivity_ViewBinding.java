/*
 * Connects a DiscountsInfoActivity to its layout. The constructor looks up each view by id under
 * the given root, casts it and stores it in the matching activity field. It also sends clicks on
 * the back and send views to the activity's onViewClicked, passing the clicked view. unbind undoes
 * this by clearing every field it set, removing both click listeners and dropping the activity
 * reference, and a second call throws.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;

public class DiscountsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a repeated call.
   */
  private DiscountsInfoActivity target;

  /**
   * Kept so unbind can remove the click listener from the back view.
   */
  private View view2131230917;

  /**
   * Kept so unbind can remove the click listener from the send view.
   */
  private View view2131230937;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public DiscountsInfoActivity_ViewBinding(DiscountsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountsInfoActivity_ViewBinding(final DiscountsInfoActivity target, View source) {
    this.target = target;

    // Scratch holder for the two clickable views, which need both a field assignment and a
    // listener.
    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type, so every listed id must exist in the layout.
    target.discountsInfoEditText = Utils.findRequiredViewAsType(source, R.id.discounts_info_editText, "field 'discountsInfoEditText'", EditText.class);
    target.discountsInfoWebView = Utils.findRequiredViewAsType(source, R.id.discounts_info_webView, "field 'discountsInfoWebView'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.discounts_info_scrollView, "field 'scrollView'", ScrollView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'loadingTip'", LoadingTip.class);
    view = Utils.findRequiredView(source, R.id.discounts_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.discounts_back, "field 'back'", TextView.class);
    view2131230917 = view;
    // Both listeners forward the clicked view, so onViewClicked must tell back from send by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text_zan = Utils.findRequiredViewAsType(source, R.id.discounts_info_bottomZan, "field 'text_zan'", TextView.class);
    target.linear_three = Utils.findRequiredViewAsType(source, R.id.linear_three, "field 'linear_three'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.discounts_send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.discounts_send, "field 'send'", TextView.class);
    view2131230937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.discountsInfoTime = Utils.findRequiredViewAsType(source, R.id.discounts_info_time, "field 'discountsInfoTime'", TextView.class);
    target.discountsInfoCount = Utils.findRequiredViewAsType(source, R.id.discounts_info_count, "field 'discountsInfoCount'", TextView.class);
    target.discountsInfoZanCount = Utils.findRequiredViewAsType(source, R.id.discounts_info_zanCount, "field 'discountsInfoZanCount'", TextView.class);
    target.discountsInfoTitle = Utils.findRequiredViewAsType(source, R.id.discounts_info_title, "field 'discountsInfoTitle'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
    target.hotItemAll = Utils.findRequiredViewAsType(source, R.id.hot_item_all, "field 'hotItemAll'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.hot_progress, "field 'progress'", ProgressBar.class);
    target.noDiscuss = Utils.findRequiredViewAsType(source, R.id.noDiscuss, "field 'noDiscuss'", LinearLayout.class);
    target.imageClick = Utils.findRequiredViewAsType(source, R.id.imageClick, "field 'imageClick'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountsInfoActivity target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so any newly bound field needs a
    // matching line in both places.
    target.discountsInfoEditText = null;
    target.discountsInfoWebView = null;
    target.scrollView = null;
    target.loadingTip = null;
    target.back = null;
    target.text_zan = null;
    target.linear_three = null;
    target.send = null;
    target.discountsInfoTime = null;
    target.discountsInfoCount = null;
    target.discountsInfoZanCount = null;
    target.discountsInfoTitle = null;
    target.loading = null;
    target.listView = null;
    target.hotItemAll = null;
    target.progress = null;
    target.noDiscuss = null;
    target.imageClick = null;

    // Listeners are removed through the stored views rather than the cleared fields, which are
    // already null at this point.
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
  }
}
