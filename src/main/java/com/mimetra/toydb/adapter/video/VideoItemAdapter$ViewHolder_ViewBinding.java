/*
 * Binds the four views of a VideoItemAdapter.ViewHolder by id in the constructor and sets them
 * back to null in unbind. A second unbind throws because the target has already been cleared.
 */
package com.mimetra.toydb.adapter.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.R;

public class VideoItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoItemAdapter.ViewHolder target;

  @UiThread
  public VideoItemAdapter$ViewHolder_ViewBinding(VideoItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and must find a view of the given class under source, or the binding
    // fails with the quoted field description.
    target.videoItemImage = Utils.findRequiredViewAsType(source, R.id.video_item_image, "field 'videoItemImage'", ImageView.class);
    target.videoItemTitle = Utils.findRequiredViewAsType(source, R.id.video_item_title, "field 'videoItemTitle'", TextView.class);
    target.videoItemCount = Utils.findRequiredViewAsType(source, R.id.video_item_count, "field 'videoItemCount'", TextView.class);
    target.videoItemAuthor = Utils.findRequiredViewAsType(source, R.id.video_item_author, "field 'videoItemAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoItemAdapter.ViewHolder target = this.target;
    // A null target marks bindings that are already cleared, which makes repeat calls fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoItemImage = null;
    target.videoItemTitle = null;
    target.videoItemCount = null;
    target.videoItemAuthor = null;
  }
}
