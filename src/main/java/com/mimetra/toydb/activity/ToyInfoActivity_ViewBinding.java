/*
 * Wires the views of a ToyInfoActivity into its fields and click handlers, and undoes this on
 * unbind. The two-argument constructor looks up each view under the given root by id, casts it to
 * the field's type and stores it in the activity. Eleven of these views also get a debouncing
 * click listener that calls back into the activity, and this object keeps those views in its own
 * fields. unbind may be called at most once after construction: it nulls every activity field it
 * set, removes the listeners and drops the activity reference.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;

/**
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class ToyInfoActivity_ViewBinding implements Unbinder {
  private ToyInfoActivity target;

  /**
   * Each view-prefixed field keeps a view that received a click listener, so unbind can remove
   * that listener without searching the layout again.
   */
  private View viewAllStar;

  private View viewPosition2Go;

  private View viewPosition3Go;

  private View viewPosition4Go;

  private View viewPosition4Discounts;

  private View viewPosition5Go;

  private View viewPosition6Go;

  private View viewPosition7Go;

  private View viewPosition8Go;

  private View viewTitle1Back;

  private View viewTitle1Right;

  @UiThread
  public ToyInfoActivity_ViewBinding(ToyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToyInfoActivity_ViewBinding(final ToyInfoActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a saved reference and a listener.
    View view;
    // Header section: image, title, name, bottom row and brand; each cast is checked against the
    // requested class.
    target.firmInfoHeadImage = Utils.findRequiredViewAsType(source, R.id.firm_info_headImage, "field 'firmInfoHeadImage'", ImageView.class);
    target.firmInfoHeadTitle = Utils.findRequiredViewAsType(source, R.id.firm_info_headTitle, "field 'firmInfoHeadTitle'", TextView.class);
    target.firmInfoHeadName = Utils.findRequiredViewAsType(source, R.id.firm_info_headName, "field 'firmInfoHeadName'", TextView.class);
    target.firmInfoHeadBottom = Utils.findRequiredViewAsType(source, R.id.firm_info_headBottom, "field 'firmInfoHeadBottom'", LinearLayout.class);
    target.firmInfoHeadBrand = Utils.findRequiredViewAsType(source, R.id.firm_info_headBrand, "field 'firmInfoHeadBrand'", TextView.class);
    target.firmInfoTabs = Utils.findRequiredViewAsType(source, R.id.firm_info_tabs, "field 'firmInfoTabs'", TabLayout.class);
    target.toyInfoScrollView = Utils.findRequiredViewAsType(source, R.id.toy_info_scrollView, "field 'toyInfoScrollView'", NestedScrollView.class);
    target.position0 = Utils.findRequiredViewAsType(source, R.id.position0, "field 'position0'", LinearLayout.class);
    target.position1 = Utils.findRequiredViewAsType(source, R.id.position1, "field 'position1'", LinearLayout.class);
    target.position2 = Utils.findRequiredViewAsType(source, R.id.position2, "field 'position2'", LinearLayout.class);
    target.position3 = Utils.findRequiredViewAsType(source, R.id.position3, "field 'position3'", LinearLayout.class);
    target.position4 = Utils.findRequiredViewAsType(source, R.id.position4, "field 'position4'", LinearLayout.class);
    target.position5 = Utils.findRequiredViewAsType(source, R.id.position5, "field 'position5'", LinearLayout.class);
    target.position6 = Utils.findRequiredViewAsType(source, R.id.position6, "field 'position6'", LinearLayout.class);
    target.position7 = Utils.findRequiredViewAsType(source, R.id.position7, "field 'position7'", LinearLayout.class);
    target.position8 = Utils.findRequiredViewAsType(source, R.id.position8, "field 'position8'", LinearLayout.class);
    target.position9 = Utils.findRequiredViewAsType(source, R.id.position9, "field 'position9'", LinearLayout.class);
    target.position2RecycleView = Utils.findRequiredViewAsType(source, R.id.position2_recycleView, "field 'position2RecycleView'", RecyclerView.class);
    target.position3RecycleView = Utils.findRequiredViewAsType(source, R.id.position3_recycleView, "field 'position3RecycleView'", RecyclerView.class);
    // Despite its recycler-style id, this view is cast to ExpandableListView, so the layout must
    // declare that type or the cast check fails.
    target.listView = Utils.findRequiredViewAsType(source, R.id.position4_recycleView, "field 'listView'", ExpandableListView.class);
    target.position5RecycleView = Utils.findRequiredViewAsType(source, R.id.position5_recycleView, "field 'position5RecycleView'", RecyclerView.class);
    target.position6RecycleView = Utils.findRequiredViewAsType(source, R.id.position6_recycleView, "field 'position6RecycleView'", RecyclerView.class);
    target.position7RecycleView = Utils.findRequiredViewAsType(source, R.id.position7_recycleView, "field 'position7RecycleView'", RecyclerView.class);
    target.position8RecycleView = Utils.findRequiredViewAsType(source, R.id.position8_recycleView, "field 'position8RecycleView'", RecyclerView.class);
    target.position9RecyclerView = Utils.findRequiredViewAsType(source, R.id.position9_recycleView, "field 'position9RecyclerView'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.firm_info_appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tableListView = Utils.findRequiredViewAsType(source, R.id.table_listVIew, "field 'tableListView'", RecyclerView.class);
    // all_star is both a field and a click target. It is looked up untyped first, then cast for
    // the field, while the untyped reference is kept for its listener.
    view = Utils.findRequiredView(source, R.id.all_star, "field 'allStar' and method 'onStarClicked'");
    target.allStar = Utils.castView(view, R.id.all_star, "field 'allStar'", LinearLayout.class);
    viewAllStar = view;
    // The debouncing listener drops repeat taps that arrive before the main thread re-enables
    // clicks after the first one, then forwards to onStarClicked, which takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked();
      }
    });
    // The input, send label, discussion area and "more" rows are plain fields; none of them gets a
    // listener here.
    target.toyInfoEditText = Utils.findRequiredViewAsType(source, R.id.toy_info_editText, "field 'toyInfoEditText'", EditText.class);
    target.toySend = Utils.findRequiredViewAsType(source, R.id.toy_send, "field 'toySend'", TextView.class);
    target.toyInfoDiscuss = Utils.findRequiredViewAsType(source, R.id.toy_info_discuss, "field 'toyInfoDiscuss'", LinearLayout.class);
    target.lookContent = Utils.findRequiredViewAsType(source, R.id.look_content, "field 'lookContent'", TextView.class);
    target.lookMore2 = Utils.findRequiredViewAsType(source, R.id.toy_look_more2, "field 'lookMore2'", TextView.class);
    target.lookMore3 = Utils.findRequiredViewAsType(source, R.id.toy_look_more3, "field 'lookMore3'", IconTextView.class);
    target.lookClick = Utils.findRequiredViewAsType(source, R.id.toy_look_click, "field 'lookClick'", LinearLayout.class);
    target.toyInfoMore2 = Utils.findRequiredViewAsType(source, R.id.toy_info_more2, "field 'toyInfoMore2'", TextView.class);
    target.toyInfoMore3 = Utils.findRequiredViewAsType(source, R.id.toy_info_more3, "field 'toyInfoMore3'", IconTextView.class);
    target.toyInfoClick = Utils.findRequiredViewAsType(source, R.id.toy_info_click, "field 'toyInfoClick'", LinearLayout.class);
    target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'loadingTip'", LoadingTip.class);
    target.not_discuss = Utils.findRequiredViewAsType(source, R.id.not_discuss, "field 'not_discuss'", TextView.class);
    // From here on the views are click targets only, not fields. Ten of them forward to
    // onViewClicked2 with the tapped view, and that view argument is the only thing that differs
    // between these callbacks.
    view = Utils.findRequiredView(source, R.id.position2_go, "method 'onViewClicked2'");
    viewPosition2Go = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.position3_go, "method 'onViewClicked2'");
    viewPosition3Go = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.position4_go, "method 'onViewClicked2'");
    viewPosition4Go = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    // position4_discounts shares the handler used by the go buttons. Any new clickable view needs
    // its own lookup, saved field, listener and matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.position4_discounts, "method 'onViewClicked2'");
    viewPosition4Discounts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.position5_go, "method 'onViewClicked2'");
    viewPosition5Go = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.position6_go, "method 'onViewClicked2'");
    viewPosition6Go = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.position7_go, "method 'onViewClicked2'");
    viewPosition7Go = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.position8_go, "method 'onViewClicked2'");
    viewPosition8Go = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    // The title bar's back and right views use this same handler too, rather than a separate back
    // method.
    view = Utils.findRequiredView(source, R.id.title1_back, "method 'onViewClicked2'");
    viewTitle1Back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title1_right, "method 'onViewClicked2'");
    viewTitle1Right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  /**
   * Call once only; because of CallSuper, a subclass that overrides this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    ToyInfoActivity target = this.target;
    // A second call throws instead of passing silently, because the first call already dropped the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later call hits the check above.
    this.target = null;

    // Nulling each view field releases the activity's references to the layout. This list mirrors
    // the constructor's assignments one for one and must be kept in step with them.
    target.firmInfoHeadImage = null;
    target.firmInfoHeadTitle = null;
    target.firmInfoHeadName = null;
    target.firmInfoHeadBottom = null;
    target.firmInfoHeadBrand = null;
    target.firmInfoTabs = null;
    target.toyInfoScrollView = null;
    target.position0 = null;
    target.position1 = null;
    target.position2 = null;
    target.position3 = null;
    target.position4 = null;
    target.position5 = null;
    target.position6 = null;
    target.position7 = null;
    target.position8 = null;
    target.position9 = null;
    target.position2RecycleView = null;
    target.position3RecycleView = null;
    target.listView = null;
    target.position5RecycleView = null;
    target.position6RecycleView = null;
    target.position7RecycleView = null;
    target.position8RecycleView = null;
    target.position9RecyclerView = null;
    target.appBarLayout = null;
    target.tableListView = null;
    target.allStar = null;
    target.toyInfoEditText = null;
    target.toySend = null;
    target.toyInfoDiscuss = null;
    target.lookContent = null;
    target.lookMore2 = null;
    target.lookMore3 = null;
    target.lookClick = null;
    target.toyInfoMore2 = null;
    target.toyInfoMore3 = null;
    target.toyInfoClick = null;
    target.title1Name = null;
    target.loadingTip = null;
    target.not_discuss = null;

    // Removing the listeners matters because each debouncing callback captures the activity; after
    // that, each saved view reference is dropped.
    viewAllStar.setOnClickListener(null);
    viewAllStar = null;
    viewPosition2Go.setOnClickListener(null);
    viewPosition2Go = null;
    viewPosition3Go.setOnClickListener(null);
    viewPosition3Go = null;
    viewPosition4Go.setOnClickListener(null);
    viewPosition4Go = null;
    viewPosition4Discounts.setOnClickListener(null);
    viewPosition4Discounts = null;
    viewPosition5Go.setOnClickListener(null);
    viewPosition5Go = null;
    viewPosition6Go.setOnClickListener(null);
    viewPosition6Go = null;
    viewPosition7Go.setOnClickListener(null);
    viewPosition7Go = null;
    viewPosition8Go.setOnClickListener(null);
    viewPosition8Go = null;
    viewTitle1Back.setOnClickListener(null);
    viewTitle1Back = null;
    viewTitle1Right.setOnClickListener(null);
    viewTitle1Right = null;
  }
}
