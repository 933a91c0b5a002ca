/*
 * Bridges page JavaScript to native screens: once an instance is added to a WebView as a
 * JavaScript interface, the page can call each @JavascriptInterface method by name. Each jsTo
 * method opens one activity through the stored context and passes the page's id string under the
 * "id" extra, and getImageView opens the picture viewer with a one-item URL list.
 */
package com.mimetra.toydb.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.mimetra.toydb.activity.DetailInfoActivity;
import com.mimetra.toydb.activity.DiscountsInfoActivity;
import com.mimetra.toydb.activity.FirmInfoActivity;
import com.mimetra.toydb.activity.PersonActivity;
import com.mimetra.toydb.activity.PictureInfoActivity;
import com.mimetra.toydb.activity.ToyInfoActivity;
import com.mimetra.toydb.activity.VideoActivity;

import java.util.ArrayList;

/**
 * Android和js交互类
 */

public class AndroidToJs {

    private static final String TAG = "==AndroidToJs";
    /**
     * Every method starts activities through this context, so it must stay valid while the page is
     * shown.
     */
    private Context mContext;

    public AndroidToJs(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void jsToToy(String id) {
        mContext.startActivity(new Intent(mContext, ToyInfoActivity.class).putExtra("id", id));
    }

    @JavascriptInterface
    public void jsToUser(String id) {
        mContext.startActivity(new Intent(mContext, PersonActivity.class).putExtra("id", id));
    }

    @JavascriptInterface
    public void jsToInformation(String id) {
        mContext.startActivity(new Intent(mContext, DetailInfoActivity.class).putExtra("id", id));
        // Writes to standard output, not through Logger.
        System.out.println("JS调用了Android的hello方法" + id);
    }

    @JavascriptInterface
    public void jsToPromotion(String id) {
        mContext.startActivity(new Intent(mContext, DiscountsInfoActivity.class).putExtra("id", id));
    }

    @JavascriptInterface
    public void jsToVideo(String id) {
        mContext.startActivity(new Intent(mContext, VideoActivity.class).putExtra("id", id));
    }

    @JavascriptInterface
    public void jsToFirm(String id) {
        mContext.startActivity(new Intent(mContext, FirmInfoActivity.class).putExtra("id", id));
    }

    @JavascriptInterface
    public void jsToFollow() {

    }

    @JavascriptInterface
    public void getImageView(String url) {
        Logger.e("getImageView");
        // The viewer reads a list under "pic_url", so the single URL is wrapped in a one-item
        // list.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        mContext.startActivity(new Intent(mContext, PictureInfoActivity.class).putStringArrayListExtra("pic_url", urls));
    }
}
