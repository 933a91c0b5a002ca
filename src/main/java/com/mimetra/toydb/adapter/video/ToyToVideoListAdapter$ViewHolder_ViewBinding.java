/*
 * Connects a ToyToVideoListAdapter.ViewHolder to the views of its row. The constructor finds each
 * of fourteen ids under the source view and assigns the matching typed field of the holder. unbind
 * sets those same fields back to null. The binding holds its target only until unbind runs, so a
 * second unbind finds it null and throws. Each id and class here has to match the holder's
 * @BindView annotations, because the lookup is by that id and the cast is to that class.
 */
package com.mimetra.toydb.adapter.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ToyToVideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ToyToVideoListAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. Each lookup is required, so a missing view or one of another class
   * fails with an error that includes the quoted field description.
   */
  @UiThread
  public ToyToVideoListAdapter$ViewHolder_ViewBinding(ToyToVideoListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // person_click, videoClick, zanClick and discussClick are the click areas that the adapter
    // later tags with row positions.
    target.person_click = Utils.findRequiredViewAsType(source, R.id.person_click, "field 'person_click'", LinearLayout.class);
    target.videoClick = Utils.findRequiredViewAsType(source, R.id.video_click, "field 'videoClick'", FrameLayout.class);
    target.videoListImage = Utils.findRequiredViewAsType(source, R.id.video_list_image, "field 'videoListImage'", ImageView.class);
    target.videoListCount = Utils.findRequiredViewAsType(source, R.id.video_list_count, "field 'videoListCount'", TextView.class);
    target.videoListTime = Utils.findRequiredViewAsType(source, R.id.video_list_time, "field 'videoListTime'", TextView.class);
    target.videoListTitle = Utils.findRequiredViewAsType(source, R.id.video_list_title, "field 'videoListTitle'", TextView.class);
    target.videoListUserImage = Utils.findRequiredViewAsType(source, R.id.video_list_userImage, "field 'videoListUserImage'", CircleImageView.class);
    target.videoListUserName = Utils.findRequiredViewAsType(source, R.id.video_list_userName, "field 'videoListUserName'", TextView.class);
    target.videoListZan = Utils.findRequiredViewAsType(source, R.id.video_list_zan, "field 'videoListZan'", IconTextView.class);
    target.videoListZanCount = Utils.findRequiredViewAsType(source, R.id.video_list_zanCount, "field 'videoListZanCount'", TextView.class);
    target.zanClick = Utils.findRequiredViewAsType(source, R.id.zan_click, "field 'zanClick'", LinearLayout.class);
    target.videoListDiscuss = Utils.findRequiredViewAsType(source, R.id.video_list_discuss, "field 'videoListDiscuss'", IconTextView.class);
    target.videoListDiscussCount = Utils.findRequiredViewAsType(source, R.id.video_list_discussCount, "field 'videoListDiscussCount'", TextView.class);
    target.discussClick = Utils.findRequiredViewAsType(source, R.id.discuss_click, "field 'discussClick'", LinearLayout.class);
  }

  /**
   * A subclass that overrides this must call it, so that the fields below still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ToyToVideoListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so repeat calls fail here and not silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, which makes any later call take the guard above.
    this.target = null;

    // Nulling the fields lets the holder stop referencing the row's views.
    target.person_click = null;
    target.videoClick = null;
    target.videoListImage = null;
    target.videoListCount = null;
    target.videoListTime = null;
    target.videoListTitle = null;
    target.videoListUserImage = null;
    target.videoListUserName = null;
    target.videoListZan = null;
    target.videoListZanCount = null;
    target.zanClick = null;
    target.videoListDiscuss = null;
    target.videoListDiscussCount = null;
    target.discussClick = null;
  }
}
