package com.mimetra.toydb.photoView;

import android.view.MotionEvent;

/**
 * Both events and both velocities describe a single fling. Return true only when this listener
 * handles the fling itself.
 */
public interface OnSingleFlingListener {

    /**
     * Callback for when the photo is flinged
     *
     * @param e1        MotionEvent a
     * @param e2        MotionEvent b
     * @param velocityX distance a / second on X axis
     * @param velocityY distance b / second on Y axis
     * @return true if the event is consumed, else false
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
