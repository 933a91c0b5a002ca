/*
 * Builds a fixed, centred row in the constructor: a 20dp ProgressBar followed by a TextView. No
 * method changes the text or stops the spinner afterwards.
 */
package com.mimetra.toydb.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The load-more footer under a swipe-to-load list: a small spinner and a loading text.
 */
public class LoaderMoreView extends LinearLayout {

    /**
     * Chains down to the three-argument constructor, which does all the building.
     */
    public LoaderMoreView(Context context) {
        this(context, null);
    }

    public LoaderMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoaderMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The same 20dp size sets the spinner's width and height. Halved, it also sets the gap to
        // the left of the text, which is 10dp.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setPadding(size / 2, 0, 0, 0);
        addView(textView);
    }
}
