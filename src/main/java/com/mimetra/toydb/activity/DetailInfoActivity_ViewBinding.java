/*
 * Connects DetailInfoActivity's fields to the views of its layout and sends clicks on six of those
 * views to the activity's onViewClicked. The constructor looks up each view by id, casts it to the
 * field's type and keeps the clickable views in its own fields; unbind later clears the activity's
 * fields and removes those listeners. The one-argument constructor searches the window's decor
 * view, so it must run after the activity's content view is set, and unbind may be called only
 * once.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.MyView.MyScrollView;
import com.mimetra.toydb.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected.
   */
  private DetailInfoActivity target;

  /**
   * Clickable views kept so that unbind can remove their listeners; the two title views have no
   * activity field and are held only here.
   */
  private View detailInfoCircleImageView;
  private View detailInfoAttentionView;
  private View sendView;
  private View textZanView;
  private View title1BackView;
  private View title1RightView;

  @UiThread
  public DetailInfoActivity_ViewBinding(DetailInfoActivity target) {
    // Searches the whole window through its decor view, so the layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailInfoActivity_ViewBinding(final DetailInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from this
    // description, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.detail_info_circleImage, "field 'detailInfoCircleImage' and method 'onViewClicked'");
    target.detailInfoCircleImage = Utils.castView(view, R.id.detail_info_circleImage, "field 'detailInfoCircleImage'", CircleImageView.class);
    detailInfoCircleImageView = view;
    // Each click listener is ButterKnife's DebouncingOnClickListener, which drops a repeat click
    // that arrives before the previous one has been handled; all six pass the clicked view to the
    // same onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step and throws if the view has a
    // different class than the field.
    target.detailInfoName = Utils.findRequiredViewAsType(source, R.id.detail_info_userName, "field 'detailInfoName'", TextView.class);
    target.detailInfoTitle = Utils.findRequiredViewAsType(source, R.id.detail_info_title, "field 'detailInfoTitle'", TextView.class);
    target.detailInfoTime = Utils.findRequiredViewAsType(source, R.id.detail_info_time, "field 'detailInfoTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_info_attention, "field 'detailInfoAttention' and method 'onViewClicked'");
    target.detailInfoAttention = Utils.castView(view, R.id.detail_info_attention, "field 'detailInfoAttention'", TextView.class);
    detailInfoAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailInfoAttentionCount = Utils.findRequiredViewAsType(source, R.id.detail_info_attentionCount, "field 'detailInfoAttentionCount'", TextView.class);
    target.detailInfoWebView = Utils.findRequiredViewAsType(source, R.id.detail_info_webView, "field 'detailInfoWebView'", WebView.class);
    target.detailEditText = Utils.findRequiredViewAsType(source, R.id.detail_info_editText, "field 'detailEditText'", EditText.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.detail_send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.detail_send, "field 'send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.share_zan = Utils.findRequiredViewAsType(source, R.id.linear_share_zan, "field 'share_zan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.detail_info_bottomZan, "field 'text_zan' and method 'onViewClicked'");
    target.text_zan = Utils.castView(view, R.id.detail_info_bottomZan, "field 'text_zan'", TextView.class);
    textZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'loadingTip'", LoadingTip.class);
    target.detailInfoZanCount = Utils.findRequiredViewAsType(source, R.id.detail_info_zanCount, "field 'detailInfoZanCount'", TextView.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", MyScrollView.class);
    target.noDiscuss = Utils.findRequiredViewAsType(source, R.id.noDiscuss, "field 'noDiscuss'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.searchHisTag = Utils.findRequiredViewAsType(source, R.id.search_hisTag, "field 'searchHisTag'", TagFlowLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
    target.imageClick = Utils.findRequiredViewAsType(source, R.id.imageClick, "field 'imageClick'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
    target.hotItemAll = Utils.findRequiredViewAsType(source, R.id.hot_item_all, "field 'hotItemAll'", LinearLayout.class);
    target.rlDetailinfo = Utils.findRequiredViewAsType(source, R.id.rl_detailinfo, "field 'rlDetailinfo'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.hot_progress, "field 'progress'", ProgressBar.class);
    // Views bound only for their click listener are stored in no activity field.
    view = Utils.findRequiredView(source, R.id.title1_back, "method 'onViewClicked'");
    title1BackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title1_right, "method 'onViewClicked'");
    title1RightView = view;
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
    DetailInfoActivity target = this.target;
    // Throws on a second call, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field leaves the activity with no references to the bound views.
    target.detailInfoCircleImage = null;
    target.detailInfoName = null;
    target.detailInfoTitle = null;
    target.detailInfoTime = null;
    target.detailInfoAttention = null;
    target.detailInfoAttentionCount = null;
    target.detailInfoWebView = null;
    target.detailEditText = null;
    target.loading = null;
    target.send = null;
    target.share_zan = null;
    target.text_zan = null;
    target.loadingTip = null;
    target.detailInfoZanCount = null;
    target.myScrollView = null;
    target.noDiscuss = null;
    target.llContent = null;
    target.searchHisTag = null;
    target.image = null;
    target.title1Name = null;
    target.imageClick = null;
    target.listView = null;
    target.hotItemAll = null;
    target.rlDetailinfo = null;
    target.progress = null;

    // Listeners are removed first so the views stop calling into the activity, and then the held
    // views are released.
    detailInfoCircleImageView.setOnClickListener(null);
    detailInfoCircleImageView = null;
    detailInfoAttentionView.setOnClickListener(null);
    detailInfoAttentionView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    textZanView.setOnClickListener(null);
    textZanView = null;
    title1BackView.setOnClickListener(null);
    title1BackView = null;
    title1RightView.setOnClickListener(null);
    title1RightView = null;
  }
}
