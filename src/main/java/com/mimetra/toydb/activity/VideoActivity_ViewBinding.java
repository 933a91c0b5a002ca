/*
 * Looks up the video screen's views inside a given root view, stores them in the target activity's
 * fields, and attaches debounced click listeners that all forward to the activity's single
 * onViewClicked method. The constructor must run after the activity's layout is set, because every
 * lookup is required and fails if its id is absent. Views that get a listener are also kept in
 * private fields so that unbind can later detach those listeners. unbind nulls the activity's
 * fields and may be called only once per instance.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoView;
import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private VideoActivity target;

  /**
   * Each of these fields holds one view that received a click listener, so unbind can remove that
   * listener later. Views bound without a listener are not kept here.
   */
  private View view2131231528;

  private View view2131231533;

  private View view2131231538;

  private View view2131231527;

  private View view2131231566;

  private View view2131231530;

  private View view2131231558;

  private View view2131231537;

  private View view2131231531;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. The lookups do not depend on each other, but the constructor
   * stops at the first missing or mistyped view, and the fields assigned before that point stay
   * assigned.
   */
  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: the view is looked up once,
    // cast into its field, then remembered for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.video_info_back, "field 'videoInfoBack' and method 'onViewClicked'");
    // castView checks the widget type and names the field if it does not match, so a layout change
    // that swaps the widget class fails here rather than at first use.
    target.videoInfoBack = Utils.castView(view, R.id.video_info_back, "field 'videoInfoBack'", IconTextView.class);
    view2131231528 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step runs on the
    // main thread, so a rapid double tap reaches onViewClicked once. All nine listeners call the
    // same onViewClicked with the clicked view, so that method must tell the views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view bound without a listener is fetched and type-checked in one call, and this class does
    // not remember it.
    target.videoVideoView = Utils.findRequiredViewAsType(source, R.id.video_videoView, "field 'videoVideoView'", PLVideoView.class);
    target.videoInfoPlayIcon = Utils.findRequiredViewAsType(source, R.id.video_info_playIcon, "field 'videoInfoPlayIcon'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.video_info_playPause, "field 'videoInfoPlayPause' and method 'onViewClicked'");
    target.videoInfoPlayPause = Utils.castView(view, R.id.video_info_playPause, "field 'videoInfoPlayPause'", FrameLayout.class);
    view2131231533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_info_userImage, "field 'videoInfoUserImage' and method 'onViewClicked'");
    target.videoInfoUserImage = Utils.castView(view, R.id.video_info_userImage, "field 'videoInfoUserImage'", CircleImageView.class);
    view2131231538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoInfoUserName = Utils.findRequiredViewAsType(source, R.id.video_info_userName, "field 'videoInfoUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_info_attention, "field 'videoInfoAttention' and method 'onViewClicked'");
    target.videoInfoAttention = Utils.castView(view, R.id.video_info_attention, "field 'videoInfoAttention'", TextView.class);
    view2131231527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoInfoTitle = Utils.findRequiredViewAsType(source, R.id.video_info_title, "field 'videoInfoTitle'", TextView.class);
    target.videoInfoTime = Utils.findRequiredViewAsType(source, R.id.video_info_time, "field 'videoInfoTime'", TextView.class);
    target.videoInfoCount = Utils.findRequiredViewAsType(source, R.id.video_info_count, "field 'videoInfoCount'", TextView.class);
    target.videoZanCount = Utils.findRequiredViewAsType(source, R.id.video_info_zanCount, "field 'videoZanCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_zan, "field 'videoZan' and method 'onViewClicked'");
    target.videoZan = Utils.castView(view, R.id.video_zan, "field 'videoZan'", IconTextView.class);
    view2131231566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView_recommend = Utils.findRequiredViewAsType(source, R.id.video_info_recycleView, "field 'recycleView_recommend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.video_info_editText, "field 'videoInfoEditText' and method 'onViewClicked'");
    target.videoInfoEditText = Utils.castView(view, R.id.video_info_editText, "field 'videoInfoEditText'", EditText.class);
    view2131231530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_magnify, "field 'videoMagnify' and method 'onViewClicked'");
    target.videoMagnify = Utils.castView(view, R.id.video_magnify, "field 'videoMagnify'", IconTextView.class);
    view2131231558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.allTime = Utils.findRequiredViewAsType(source, R.id.all_time, "field 'allTime'", TextView.class);
    target.videoSeekBar = Utils.findRequiredViewAsType(source, R.id.video_seekBar, "field 'videoSeekBar'", SeekBar.class);
    target.videoController = Utils.findRequiredViewAsType(source, R.id.video_controller, "field 'videoController'", LinearLayout.class);
    // The container with id video_info_top is stored in the field frameLayout and is also
    // clickable, so taps on that area reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.video_info_top, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.video_info_top, "field 'frameLayout'", FrameLayout.class);
    view2131231537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.center_layout = Utils.findRequiredViewAsType(source, R.id.video_center, "field 'center_layout'", ScrollView.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.video_bottom, "field 'bottom_layout'", RelativeLayout.class);
    target.video_parent = Utils.findRequiredViewAsType(source, R.id.video_parent, "field 'video_parent'", RelativeLayout.class);
    target.is4G_text = Utils.findRequiredViewAsType(source, R.id.is4G, "field 'is4G_text'", TextView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'loadingTip'", LoadingTip.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
    target.hotItemAll = Utils.findRequiredViewAsType(source, R.id.hot_item_all, "field 'hotItemAll'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.hot_progress, "field 'progress'", ProgressBar.class);
    target.imageClick = Utils.findRequiredViewAsType(source, R.id.imageClick, "field 'imageClick'", ImageView.class);
    target.noDiscuss = Utils.findRequiredViewAsType(source, R.id.noDiscuss, "field 'noDiscuss'", LinearLayout.class);
    // This view has no field in the activity. It is bound only for its click listener, so its
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.video_info_more, "method 'onViewClicked'");
    view2131231531 = view;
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
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as unbound from this point on.
    this.target = null;

    // Nulling the activity's view fields lets the views be released with the layout while the
    // activity object lives on. After this, any access to these fields in the activity sees null.
    target.videoInfoBack = null;
    target.videoVideoView = null;
    target.videoInfoPlayIcon = null;
    target.videoInfoPlayPause = null;
    target.videoInfoUserImage = null;
    target.videoInfoUserName = null;
    target.videoInfoAttention = null;
    target.videoInfoTitle = null;
    target.videoInfoTime = null;
    target.videoInfoCount = null;
    target.videoZanCount = null;
    target.videoZan = null;
    target.recycleView_recommend = null;
    target.videoInfoEditText = null;
    target.currentTime = null;
    target.videoMagnify = null;
    target.allTime = null;
    target.videoSeekBar = null;
    target.videoController = null;
    target.frameLayout = null;
    target.center_layout = null;
    target.bottom_layout = null;
    target.video_parent = null;
    target.is4G_text = null;
    target.loadingTip = null;
    target.listView = null;
    target.hotItemAll = null;
    target.progress = null;
    target.imageClick = null;
    target.noDiscuss = null;

    // Detaching each listener breaks the reference from the view to the anonymous listener, which
    // captures the final target parameter. The stored view references are then dropped too.
    view2131231528.setOnClickListener(null);
    view2131231528 = null;
    view2131231533.setOnClickListener(null);
    view2131231533 = null;
    view2131231538.setOnClickListener(null);
    view2131231538 = null;
    view2131231527.setOnClickListener(null);
    view2131231527 = null;
    view2131231566.setOnClickListener(null);
    view2131231566 = null;
    view2131231530.setOnClickListener(null);
    view2131231530 = null;
    view2131231558.setOnClickListener(null);
    view2131231558 = null;
    view2131231537.setOnClickListener(null);
    view2131231537 = null;
    view2131231531.setOnClickListener(null);
    view2131231531 = null;
  }
}
