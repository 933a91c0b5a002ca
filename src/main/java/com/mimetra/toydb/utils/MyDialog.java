package com.mimetra.toydb.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹出的对话框，内容为调用方传入的 View；返回已显示的对话框，由调用方关闭。
 */
public class MyDialog {

    /**
     * 更多菜单（收藏、举报、转发）
     */
    public static AlertDialog showDialog(Context context, View view) {
        return showAtBottom(context, view);
    }

    /**
     * 拍照/相册选择、取消关注、删除确认
     */
    public static AlertDialog showPictureDialog(Context context, View view) {
        return showAtBottom(context, view);
    }

    /**
     * 购买渠道列表
     */
    public static AlertDialog showBuyDialog(Context context, View view) {
        return showAtBottom(context, view);
    }

    private static AlertDialog showAtBottom(Context context, View view) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
