/*
 * Compares the scroll offset with its first child's measured height on every scroll change. It
 * calls the listener on each change that ends at an edge, not once per arrival at that edge.
 */
package com.mimetra.toydb.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it is scrolled to the top or to the bottom.
 */
public class MyScrollView extends ScrollView {

    public interface IMyScrollChangeListener {
        void scrollToTop();

        void scrollToBottom();
    }

    private IMyScrollChangeListener listener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMyScrollChangeListener(IMyScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener or no child there is nothing to measure and no one to tell.
        if (listener == null || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        // The bottom is reached when the offset plus the visible height covers the child: a 2000
        // px child in an 800 px view is at the bottom once t reaches 1200. The bottom test runs
        // first, so a child no taller than the view reports bottom even at t = 0.
        if (t + getHeight() >= child.getMeasuredHeight()) {
            listener.scrollToBottom();
        } else if (t == 0) {
            listener.scrollToTop();
        }
    }
}
