/*
 * Builds its content once in the constructor: one ProgressBar sized 30dp square and centred in the
 * frame. The header keeps no state and has no refresh callbacks of its own.
 */
package com.mimetra.toydb.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The refresh header above the discounts list: a round spinner shown while pulling and refreshing.
 */
public class CircleRefreshHeaderView extends FrameLayout {

    /**
     * Chains down to the three-argument constructor, so every way of creating the header adds the
     * spinner.
     */
    public CircleRefreshHeaderView(Context context) {
        this(context, null);
    }

    public CircleRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 30dp is converted to pixels for the screen density, so a density of 2.0 gives 60 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                getResources().getDisplayMetrics());
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }
}
