/*
 * Shows a short toast with the given text, either centred or at the default position, building a
 * new Toast on every call.
 */
package com.mimetra.toydb.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast统一管理类
 *
 */
public class ToastUtils {

    /*
     * 在父布局中央显示
     */
    public static void getCenterToast(Context context, String text){
        Toast toast =null;
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /*
     * 在父布局底部显示
     */
    public static void getBottomToast(Context context, String text){
        Toast toast =null;
        // No gravity is set, so this toast keeps the system's default placement.
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
