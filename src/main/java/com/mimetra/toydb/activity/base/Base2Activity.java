/*
 * Base activity that locks the screen to portrait, caches the screen size and closes itself on a
 * rightward swipe. onCreate applies a status bar mode through BarTextColorUtil, logs the returned
 * code and stores the width and height. dispatchTouchEvent reads the cached width on every
 * gesture, so subclasses must still call super.onCreate. A subclass can set isBack to false to
 * turn the swipe off.
 */
package com.mimetra.toydb.activity.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.mimetra.toydb.utils.BarTextColorUtil;
import com.mimetra.toydb.utils.DisplayUtil;

public class Base2Activity extends Activity {
    /// 点击位置
    float startX, startY;
    /// 滑动结束位置
    float endX, endY;
    /**
     * distanceX keeps its sign so only left-to-right moves count; distanceY is absolute, so up and
     * down drift weigh the same.
     */
    float distanceX, distanceY;
    /**
     * 是否可以返回
     */
    protected boolean isBack = true;
    /**
     * 屏幕宽度
     */
    protected int screenWidth;
    /**
     * 屏幕高度
     */
    protected int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int type = BarTextColorUtil.StatusBarLightMode2(this);
        Log.e("===当前手机的型号:","" + type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        screenWidth = DisplayUtil.getScreenWidth(this);
        screenHeight = DisplayUtil.getScreenHeight(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isBack) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = ev.getX();
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    endX = ev.getX();
                    endY = ev.getY();
                    distanceX = endX - startX;
                    distanceY = Math.abs(endY - startY);
                    // Example: a width of 1080 gives a threshold of 270 by integer division. Down
                    // at x=100 and up at x=400 with 50px of vertical drift closes the screen.
                    // Returning true consumes the up event, so no child view sees it.
                    if (distanceX > 0 && distanceX > distanceY && distanceX > screenWidth / 4) {
                        ///向右滑动
                        finish();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
