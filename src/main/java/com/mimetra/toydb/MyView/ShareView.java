/*
 * The setters store type, title, shareId, img and the dialog before any tap. A tap picks the
 * WeChat scene. share() then checks the WeChat API and loads img as a bitmap with Glide. When the
 * load succeeds or fails, send() builds a web page message from the stored fields and sends it.
 * The dialog must be set beforehand, because share() dismisses it on every path that gets past the
 * install check.
 */
package com.mimetra.toydb.MyView;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mimetra.toydb.R;
import com.mimetra.toydb.utils.Constant;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.WXApi;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The share row of the "more" popup: shares the shown item as a web page to a WeChat friend or to
 * the WeChat moments, then closes the popup.
 */
public class ShareView extends LinearLayout implements View.OnClickListener {

    /**
     * Thumbnail edge length in pixels, used both for the size requested from Glide and for the
     * final scaling.
     */
    private static final int THUMB_SIZE = 100;

    private AlertDialog dialog;
    private String type;
    private String title;
    private String shareId;
    private String img;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_share, this, true);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The kind of the shared item, e.g. "toy", "video", "information" or "promotion".
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public void onClick(View v) {
        // WXSceneSession sends to a single chat and WXSceneTimeline posts to moments. Other view
        // ids are ignored.
        switch (v.getId()) {
            case R.id.share_wechat:
                share(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.share_moments:
                share(SendMessageToWX.Req.WXSceneTimeline);
                break;
        }
    }

    private void share(final int scene) {
        // The shared WXApi holder is registered on first use, whenever no API exists yet.
        if (WXApi.getInstance().getApi() == null) {
            WXApi.getInstance().registerApi(getContext());
        }
        final IWXAPI api = WXApi.getInstance().getApi();
        if (!api.isWXAppInstalled()) {
            ToastUtils.getBottomToast(getContext(), "请先安装微信客户端");
            return;
        }
        // The picture becomes the thumbnail; without it the page is shared with no thumbnail.
        Glide.with(getContext()).asBitmap().load(img).into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            // Whichever callback runs, it ends in a single send, so a failed or missing image
            // still shares the page.
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                send(api, scene, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                send(api, scene, null);
            }
        });
        // Runs as soon as the load has started, so the popup is already closed when send() runs
        // later.
        dialog.dismiss();
    }

    private void send(IWXAPI api, int scene, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The link comes from the stored fields. For example, type "toy" and id "42" give
        // WEBVIEW_LOCATION followed by "?type=toy&id=42".
        webpage.webpageUrl = Constant.WEBVIEW_LOCATION + "?type=" + type + "&id=" + shareId;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        // The title doubles as the description.
        message.description = title;
        if (thumb != null) {
            // Scaling sets the thumbnail to exactly 100 by 100, whatever size the loaded bitmap
            // has.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags each request with "webpage" followed by the current time in milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // WXEntryActivity handles WeChat's reply only while this flag is set.
        MySingle.getApplication().setWXLogin(true);
        api.sendReq(req);
    }
}
