/*
 * Binds FirmInfoActivity's annotated views by id and routes four click listeners to its
 * onViewClicked overloads. The website, weibo and back views pass the clicked view to
 * onViewClicked(View), which switches on its id; the introduction area calls the no-argument
 * overload. Each clicked view is kept in a field so unbind can detach its listener after clearing
 * the target's view fields.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.MyView.MyGridView;
import com.mimetra.toydb.R;

public class FirmInfoActivity_ViewBinding implements Unbinder {
  private FirmInfoActivity target;

  /**
   * These four fields each hold one view that was given a click listener, so unbind can remove it
   * again.
   */
  private View view2131230975;

  private View view2131230976;

  private View view2131231430;

  private View view2131230978;

  @UiThread
  public FirmInfoActivity_ViewBinding(FirmInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmInfoActivity_ViewBinding(final FirmInfoActivity target, View source) {
    this.target = target;

    target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
    View view;
    // This view is needed twice, as the firmInfoWebsite field and as a click source, so it is
    // looked up once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.firm_info_website, "field 'firmInfoWebsite' and method 'onViewClicked'");
    target.firmInfoWebsite = Utils.castView(view, R.id.firm_info_website, "field 'firmInfoWebsite'", Button.class);
    view2131230975 = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been released, which keeps a double tap from opening the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.firm_info_weibo, "field 'firmInfoWeibo' and method 'onViewClicked'");
    target.firmInfoWeibo = Utils.castView(view, R.id.firm_info_weibo, "field 'firmInfoWeibo'", Button.class);
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.firmIntroduction = Utils.findRequiredViewAsType(source, R.id.firm_introduction, "field 'firmIntroduction'", TextView.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.firm_info_recycleView, "field 'myGridView'", MyGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.firm_scrollView, "field 'scrollView'", ScrollView.class);
    target.firmIntroductionMore = Utils.findRequiredViewAsType(source, R.id.firm_introduction_more, "field 'firmIntroductionMore'", TextView.class);
    target.firmIntroductionMore2 = Utils.findRequiredViewAsType(source, R.id.firm_introduction_more2, "field 'firmIntroductionMore2'", TextView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'loadingTip'", LoadingTip.class);
    target.firmInfoTopBackground = Utils.findRequiredViewAsType(source, R.id.firm_info_topBackground, "field 'firmInfoTopBackground'", ImageView.class);
    target.firmInfoTopImage = Utils.findRequiredViewAsType(source, R.id.firm_info_topImage, "field 'firmInfoTopImage'", ImageView.class);
    target.firmInfoTopTitle = Utils.findRequiredViewAsType(source, R.id.firm_info_topTitle, "field 'firmInfoTopTitle'", TextView.class);
    target.text_bottom = Utils.findRequiredViewAsType(source, R.id.text_bottom, "field 'text_bottom'", TextView.class);
    // The back view gets a listener but no field on the target.
    view = Utils.findRequiredView(source, R.id.title1_back, "method 'onViewClicked'");
    view2131231430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.firm_introduction_click, "method 'onViewClicked'");
    view2131230978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three, this listener calls the no-argument overload, which toggles the
        // introduction.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmInfoActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1Name = null;
    target.firmInfoWebsite = null;
    target.firmInfoWeibo = null;
    target.firmIntroduction = null;
    target.myGridView = null;
    target.scrollView = null;
    target.firmIntroductionMore = null;
    target.firmIntroductionMore2 = null;
    target.loadingTip = null;
    target.firmInfoTopBackground = null;
    target.firmInfoTopImage = null;
    target.firmInfoTopTitle = null;
    target.text_bottom = null;

    // Detaching the listeners stops these views from calling into an activity whose bindings are
    // cleared.
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131231430.setOnClickListener(null);
    view2131231430 = null;
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
  }
}
