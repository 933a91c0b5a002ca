package com.mimetra.toydb.MyView;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.mimetra.toydb.utils.Constant;

/**
 * A TextView drawn with the app's icon font, so icon strings set as its text show as icons.
 */
public class IconTextView extends AppCompatTextView {

    /**
     * Loaded once from the assets and shared by every IconTextView.
     */
    private static Typeface iconfont;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (iconfont == null) {
            iconfont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), Constant.ICONFONT_LOCATION);
        }
        setTypeface(iconfont);
    }
}
