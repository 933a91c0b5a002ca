/*
 * Button callbacks for RemindDlg; each receives the dialog so it can dismiss it.
 */
package com.mimetra.toydb.activity.dialog;

public interface OnRemindListener {
    void cancel(RemindDlg remindDlg);

    void sure(RemindDlg remindDlg);
}
