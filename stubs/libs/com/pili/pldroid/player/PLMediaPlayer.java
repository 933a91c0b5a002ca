// Stand-in for the PLDroid player (com.pili.pldroid.player): the player handle that PLVideoView
// passes to its listeners; nothing is decoded.
package com.pili.pldroid.player;

import android.content.Context;

public class PLMediaPlayer {

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer plMediaPlayer);
    }

    public PLMediaPlayer(Context context) {
    }
}
