/*
 * Inflates one layout holding four child views and keeps references to them. setLoadStatus decides
 * from the status whether the tip is visible and which single child it shows. Taps on the error
 * text and on the back and re-upload buttons go to the ReloadingListener, if one is set. Moving to
 * a new state after a tap is left to the owner, through another setLoadStatus call.
 */
package com.mimetra.toydb.MyView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mimetra.toydb.R;
import com.mimetra.toydb.utils.ToastUtils;

/**
 * Full-screen tip laid over a screen's content: loading, empty, error and upload-failed states.
 * It starts hidden, every state but finish shows it, and finish hides it again.
 */
public class LoadingTip extends FrameLayout {

    public enum LoadStatus {
        loading,     //正在加载
        finish,      //加载完成，隐藏
        empty,       //没有数据，并提示
        onlyEmpty,   //没有数据，不提示（页面不可见时）
        error,       //加载失败，点击重新加载
        serverError, //服务器出错，点击重新加载
        uploadError  //上传失败，可重新上传或返回
    }

    /**
     * reloading: the error text was tapped; onBack and reUpload: the buttons of the upload-failed
     * state. The tip sets no state itself before calling back.
     */
    public interface ReloadingListener {
        void reloading();

        void onBack();

        void reUpload();
    }

    private View loadingView;
    private View emptyView;
    private TextView errorView;
    private View uploadErrorView;
    private ReloadingListener listener;

    public LoadingTip(Context context) {
        this(context, null);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching the layout to this frame makes the four state views its children, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_loading_tip, this, true);
        loadingView = findViewById(R.id.tip_loading);
        emptyView = findViewById(R.id.tip_empty);
        errorView = (TextView) findViewById(R.id.tip_error);
        uploadErrorView = findViewById(R.id.tip_upload_error);
        setBackgroundColor(Color.WHITE);
        // Touches must not reach the content under the tip.
        setClickable(true);
        // The three click handlers read listener at tap time, so a listener set after construction
        // still gets taps. With no listener set, taps do nothing.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reloading();
                }
            }
        });
        findViewById(R.id.tip_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        findViewById(R.id.tip_reupload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reUpload();
                }
            }
        });
        // The tip stays hidden until the first setLoadStatus call with any status other than
        // finish.
        setVisibility(GONE);
    }

    public void setReloadingListener(ReloadingListener listener) {
        this.listener = listener;
    }

    /**
     * finish only hides the tip and leaves the child views as they were. Every other status shows
     * the tip and exactly one child: loading for loading, empty for empty and onlyEmpty, the error
     * text for error and serverError, and the upload-failed view for uploadError.
     */
    public void setLoadStatus(LoadStatus status) {
        if (status == LoadStatus.finish) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        loadingView.setVisibility(status == LoadStatus.loading ? VISIBLE : GONE);
        emptyView.setVisibility(status == LoadStatus.empty || status == LoadStatus.onlyEmpty ? VISIBLE : GONE);
        errorView.setVisibility(status == LoadStatus.error || status == LoadStatus.serverError ? VISIBLE : GONE);
        uploadErrorView.setVisibility(status == LoadStatus.uploadError ? VISIBLE : GONE);
        // Some statuses do extra work. empty also shows a bottom toast, while onlyEmpty shows the
        // empty view silently. error and serverError set different text on the same error view, so
        // the last call wins. The other statuses change no text.
        switch (status) {
            case empty:
                ToastUtils.getBottomToast(getContext(), "暂无数据");
                break;
            case error:
                errorView.setText("网络出错了\n点击重新加载");
                break;
            case serverError:
                errorView.setText("服务器出错了\n点击重新加载");
                break;
            default:
                break;
        }
    }
}
