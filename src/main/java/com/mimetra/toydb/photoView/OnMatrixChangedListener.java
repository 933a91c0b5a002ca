package com.mimetra.toydb.photoView;

import android.graphics.RectF;

/**
 * Callback when the Matrix has changed, will return the Matrix's current rect.
 */
public interface OnMatrixChangedListener {
    /**
     * Implementers receive only the resulting rectangle; the Matrix itself is not passed.
     */
    void onMatrixChanged(RectF rect);
}
