/*
 * Base activity that forces portrait, caches the screen size, registers for push messages and
 * finishes on a rightward swipe. onCreate sets the status bar mode and logs its code, then stores
 * the width and height that dispatchTouchEvent later needs. It then starts push registration and
 * looks up the app's uid by package name only to log it. isBack, screenWidth and screenHeight are
 * protected, so subclasses can read them or turn off the swipe.
 */
package com.mimetra.toydb.activity.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.mimetra.toydb.utils.BarTextColorUtil;
import com.mimetra.toydb.utils.DisplayUtil;

public class BaseActivity extends Activity {
    /// 点击位置
    float startX, startY;
    /// 滑动结束位置
    float endX, endY;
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

        int type = BarTextColorUtil.StatusBarLightMode(this);
        Log.e("===当前手机的型号:","" + type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        screenWidth = DisplayUtil.getScreenWidth(this);
        screenHeight = DisplayUtil.getScreenHeight(this);
        // Registration runs each time any subclass is created. The callback only logs the token or
        // the error code, and nothing is stored.
        initXG();
        try {
            // If the package name is not found, the catch only prints the stack trace and creation
            // goes on.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo("com.mimetra.toydb", PackageManager.GET_ACTIVITIES);
            Log.d("!!", "!!"+applicationInfo.uid);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
    //注册推送信息
    private void initXG() {
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {

                Log.v("TPush", "注册成功,Token值为：" + data);
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.v("TPush", "注册失败,错误码为：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    @Override
    protected void onResume() {
        System.out.println("注册");
        super.onResume();
    }

    @Override
    protected void onPause() {
        System.out.println("注销");
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isBack) {
            // getAction() is compared without masking, so secondary-pointer events match neither
            // case and pass to normal dispatch. A swipe must move right further than it moves
            // vertically, and further than a quarter of screenWidth.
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
