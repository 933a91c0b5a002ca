// Stand-in for the PLDroid player (com.pili.pldroid.player): the playback controls a PLVideoView
// is given. The view hands itself over as the MediaPlayerControl and as the anchor, and a tap on
// the view shows or hides the controls.
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {
    void setMediaPlayer(MediaPlayerControl player);

    /** The view the controls belong to (the PLVideoView). */
    void setAnchorView(View view);

    void show();

    void hide();

    boolean isShowing();

    /** What the controls can do with the player. Times are in milliseconds. */
    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();
    }
}
