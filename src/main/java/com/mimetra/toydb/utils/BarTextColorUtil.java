package com.mimetra.toydb.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏文字颜色：浅色状态栏上使用深色文字。
 */
public class BarTextColorUtil {

    /**
     * White status bar with dark text.
     *
     * @return 3 when the light status bar was set (Android 6.0 and later), otherwise 0
     */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.setStatusBarColor(Color.WHITE);
            setLightStatusBar(window);
            return 3;
        }
        return 0;
    }

    /**
     * Dark status bar text, keeping the status bar colour of the theme.
     *
     * @return 3 when the light status bar was set (Android 6.0 and later), otherwise 0
     */
    public static int StatusBarLightMode2(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(activity.getWindow());
            return 3;
        }
        return 0;
    }

    private static void setLightStatusBar(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
