package com.mimetra.toydb.photoView;

import android.widget.ImageView;

/**
 * Callback when the user tapes outside of the photo.
 */
public interface OnOutsidePhotoTapListener {
    /**
     * Only the view is passed; a tap outside the photo carries no coordinates.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
