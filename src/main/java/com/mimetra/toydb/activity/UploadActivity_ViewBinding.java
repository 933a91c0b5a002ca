/*
 * Binds UploadActivity's view fields to views found by id under a root view, and routes clicks on
 * six views to onViewClicked through debouncing listeners. Each clickable view is kept in a field
 * so unbind can detach its listener, and unbind also nulls every bound field.
 */
package com.mimetra.toydb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;

public class UploadActivity_ViewBinding implements Unbinder {
  private UploadActivity target;

  /**
   * Holds the media_upType view so unbind can detach its click listener; the other view fields
   * below do the same for their views.
   */
  private View view2131231176;

  private View view2131231168;

  private View view2131231170;

  private View view2131231430;

  private View view2131231177;

  private View view2131231163;

  @UiThread
  public UploadActivity_ViewBinding(UploadActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has a different type.
    target.title1Name = Utils.findRequiredViewAsType(source, R.id.title1_name, "field 'title1Name'", TextView.class);
    target.mediaVideoView = Utils.findRequiredViewAsType(source, R.id.media_videoView, "field 'mediaVideoView'", VideoView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.allTime = Utils.findRequiredViewAsType(source, R.id.all_time, "field 'allTime'", TextView.class);
    target.videoSeekBar = Utils.findRequiredViewAsType(source, R.id.video_seekBar, "field 'videoSeekBar'", SeekBar.class);
    target.videoController = Utils.findRequiredViewAsType(source, R.id.video_controller, "field 'videoController'", LinearLayout.class);
    target.mediaPlayIcon = Utils.findRequiredViewAsType(source, R.id.media_playIcon, "field 'mediaPlayIcon'", IconTextView.class);
    target.mediaUpTitle = Utils.findRequiredViewAsType(source, R.id.media_upTitle, "field 'mediaUpTitle'", EditText.class);
    // Finding and casting are split here because the same view is both stored in a field and given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.media_upType, "field 'mediaUpType' and method 'onViewClicked'");
    target.mediaUpType = Utils.castView(view, R.id.media_upType, "field 'mediaUpType'", TextView.class);
    view2131231176 = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, then passes the
    // clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_moreType, "field 'mediaMoreType' and method 'onViewClicked'");
    target.mediaMoreType = Utils.castView(view, R.id.media_moreType, "field 'mediaMoreType'", IconTextView.class);
    view2131231168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_playPause, "field 'mediaPlayPause' and method 'onViewClicked'");
    target.mediaPlayPause = Utils.castView(view, R.id.media_playPause, "field 'mediaPlayPause'", FrameLayout.class);
    view2131231170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoMagnify = Utils.findRequiredViewAsType(source, R.id.video_magnify, "field 'videoMagnify'", IconTextView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'loadingTip'", LoadingTip.class);
    target.uploadLayout = Utils.findRequiredViewAsType(source, R.id.upload_layout, "field 'uploadLayout'", RelativeLayout.class);
    // title1_back, media_upload and media_all get only a click handler and no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.title1_back, "method 'onViewClicked'");
    view2131231430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_upload, "method 'onViewClicked'");
    view2131231177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_all, "method 'onViewClicked'");
    view2131231163 = view;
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
    UploadActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1Name = null;
    target.mediaVideoView = null;
    target.currentTime = null;
    target.allTime = null;
    target.videoSeekBar = null;
    target.videoController = null;
    target.mediaPlayIcon = null;
    target.mediaUpTitle = null;
    target.mediaUpType = null;
    target.mediaMoreType = null;
    target.mediaPlayPause = null;
    target.videoMagnify = null;
    target.loadingTip = null;
    target.uploadLayout = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by those
    // views.
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131231168.setOnClickListener(null);
    view2131231168 = null;
    view2131231170.setOnClickListener(null);
    view2131231170 = null;
    view2131231430.setOnClickListener(null);
    view2131231430 = null;
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
  }
}
