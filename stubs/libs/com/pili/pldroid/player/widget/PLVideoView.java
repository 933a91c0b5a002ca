// Stand-in for the PLDroid player (com.pili.pldroid.player.widget.PLVideoView): renders nothing.
// It keeps the path and the playing state of a made-up video of fixed length, advances the
// position by the clock while playing, and reports completion when the end is reached.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {
    /** Length of every video, in milliseconds. */
    private static final long DURATION = 60 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PLMediaPlayer mMediaPlayer;
    private String mVideoPath;
    private int mDisplayAspectRatio;
    private IMediaController mMediaController;
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener;
    private boolean mPlaying;
    /** Position when playback last started, was paused or sought. */
    private long mPosition;
    /** Clock time at which mPosition was taken while playing. */
    private long mStartedAt;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            complete();
        }
    };

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMediaPlayer = new PLMediaPlayer(context);
    }

    public void setVideoPath(String path) {
        stopPlayback();
        mVideoPath = path;
    }

    public void setDisplayAspectRatio(int ratio) {
        mDisplayAspectRatio = ratio;
    }

    public void setMediaController(IMediaController controller) {
        mMediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * Plays from the current position, or from the start once the end was reached. Does nothing
     * without a path.
     */
    @Override
    public void start() {
        if (mVideoPath == null || mPlaying) {
            return;
        }
        if (mPosition >= DURATION) {
            mPosition = 0;
        }
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.postDelayed(mCompletion, DURATION - mPosition);
    }

    @Override
    public void pause() {
        if (!mPlaying) {
            return;
        }
        mPosition = getCurrentPosition();
        mPlaying = false;
        mHandler.removeCallbacks(mCompletion);
    }

    public void stopPlayback() {
        mHandler.removeCallbacks(mCompletion);
        mPlaying = false;
        mPosition = 0;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public long getDuration() {
        return mVideoPath == null ? 0 : DURATION;
    }

    @Override
    public long getCurrentPosition() {
        if (!mPlaying) {
            return mPosition;
        }
        return Math.min(DURATION, mPosition + SystemClock.uptimeMillis() - mStartedAt);
    }

    @Override
    public int getBufferPercentage() {
        return mVideoPath == null ? 0 : 100;
    }

    /**
     * Moves to pos (kept within the video); seeking to the end completes the playback.
     */
    @Override
    public void seekTo(long pos) {
        if (mVideoPath == null) {
            return;
        }
        mHandler.removeCallbacks(mCompletion);
        mPosition = Math.max(0, Math.min(DURATION, pos));
        if (mPosition >= DURATION) {
            complete();
        } else if (mPlaying) {
            mStartedAt = SystemClock.uptimeMillis();
            mHandler.postDelayed(mCompletion, DURATION - mPosition);
        }
    }

    private void complete() {
        mHandler.removeCallbacks(mCompletion);
        mPlaying = false;
        mPosition = DURATION;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mMediaPlayer);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMediaController == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        return true;
    }
}
