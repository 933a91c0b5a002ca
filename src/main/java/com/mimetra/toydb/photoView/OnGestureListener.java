package com.mimetra.toydb.photoView;

/**
 * Callbacks for drag, fling and scale gestures.
 */
interface OnGestureListener {

    /**
     * Package-private interface, so only classes in photoView can implement it.
     */
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
