package com.mimetra.toydb.photoView;

import android.widget.ImageView;

/**
 * Callback when the user tapes the screen, will return the coordinates valid
 * to the current photo's displayed matrix
 * {@link android.graphics.Matrix}
 */
public interface OnPhotoTapListener {
    /**
     * Coordinates follow the displayed matrix, so the same screen point maps differently as the
     * photo zooms or pans.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
