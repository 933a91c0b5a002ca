package com.mimetra.toydb.photoView;

/**
 * Notified on every scale change with the factor and the focal point it scales around.
 */
public interface OnScaleChangedListener {

    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor the scale factor (less than 1 for zoom out, greater than 1 for zoom in)
     * @param focusX      focal x
     * @param focusY      focal y
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
