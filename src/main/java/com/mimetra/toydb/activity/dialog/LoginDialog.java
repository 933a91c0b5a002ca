/*
 * Builds a RemindDlg with a fixed prompt and two buttons. The cancel callback only dismisses the
 * dialog. The sure callback dismisses it and then starts LoginActivity from the context the dialog
 * was given.
 */
package com.mimetra.toydb.activity.dialog;

import android.content.Context;
import android.content.Intent;

import com.mimetra.toydb.activity.LoginActivity;

/**
 * 游客访问需要登录的内容时弹出，确定后打开登录页。
 */
public class LoginDialog extends RemindDlg {

    public LoginDialog(final Context context) {
        super(context, "您还没有登录，请先登录", "取消", "去登录", new OnRemindListener() {
            @Override
            public void cancel(RemindDlg remindDlg) {
                remindDlg.dismiss();
            }

            @Override
            public void sure(RemindDlg remindDlg) {
                remindDlg.dismiss();
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }
}
