package com.mimetra.toydb.photoView;

/**
 * Callback for when the user drags the view by a single pointer
 */
public interface OnViewDragListener {
    /**
     * Only single-pointer drags arrive here; multi-pointer movement is not reported.
     */
    void onDrag(float dx, float dy);
}
