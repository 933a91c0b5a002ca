/*
 * Modal two-button prompt. The constructor inflates the layout, sizes the window, fills in the
 * title and button texts and sends both button clicks to one OnRemindListener. The back key and
 * outside taps cannot close it, and onClick does not dismiss it either, so the listener has to.
 */
package com.mimetra.toydb.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mimetra.toydb.R;

/**
 * 两个按钮提醒
 */

public class RemindDlg extends Dialog implements View.OnClickListener {
    private Context mContext;
    public OnRemindListener mListener;

    private TextView tvTitle, tvMsg;
    private TextView tvCancel, tvSure;

    public RemindDlg(Context context, String title, String cancel, String sure, OnRemindListener listener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mListener = listener;
        setContentView(R.layout.dialog_remind);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Multiplying before dividing keeps precision: a display 1080px wide gives a dialog 864px
        // wide.
        params.width = metrics.widthPixels * 4 / 5;
        window.setAttributes(params);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // This must come after setContentView, or findViewById finds no views.
        initView(title, cancel, sure);
    }

    private void initView(String title, String cancel, String sure) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);

        tvCancel = (TextView) findViewById(R.id.id_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(this);

        tvSure = (TextView) findViewById(R.id.id_sure);
        tvSure.setText(sure);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_cancel:
                // With a null listener a click does nothing and the dialog stays open, since
                // neither button can dismiss it.
                if (null != mListener) mListener.cancel(this);
                break;
            case R.id.id_sure:
                if (null != mListener) mListener.sure(this);
                break;
        }
    }
}
