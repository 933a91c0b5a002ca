/*
 * Wraps sending and dynamic registration of app-wide broadcasts. The string constants serve as
 * action names, so senders and registered receivers match on the same values.
 */
package com.mimetra.toydb.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 自定义的广播
 */

public class BroadcastUtils {

    public static final String TOY = "toy";
    public static final String INFORMATION = "information";
    public static final String PROMOTION = "promotion";
    public static final String VIDEO = "video";
    public static final String TOPIC = "topic";
    public static final String FANS = "fans";
    public static final String ZAN = "zan";
    public static final String COMMENT = "comment";
    public static final String URL = "url";
    public static final String ZANGONE = "zangone";
    public static final String ZANVIS = "zanvis";
    public static final String COMGONE = "comgone";
    public static final String REPLYGONE = "replygone";
    public static final String COMVIS = "comvis";
    public static final String FANSGONE = "fansgone";
    public static final String FANSVIS = "fansvis";

    /**
     * 不携带参数的广播
     */
    public static void setSendBroadcast(String action, Context context) {
        // The intent carries only the action, so a receiver learns nothing beyond which event
        // fired.
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * 普通的发送广播
     *
     * @param intent
     * @param context
     */
    public static void setSendBroadcast(Intent intent, Context context) {
        // Sends the caller's intent as given; its action and extras decide which receivers get it.
        context.sendBroadcast(intent);
    }

    /**
     * 动态注册广播
     *
     * @param receiver    广播接收者
     * @param context
     * @param actionArray
     */
    public static void setRegisterReceiver(BroadcastReceiver receiver, Context context, String... actionArray) {
        // One filter holds all given actions, so the receiver fires for any of them; with no
        // actions passed it matches nothing.
        IntentFilter filter = new IntentFilter();
        for (String action : actionArray) {
            filter.addAction(action);
        }
        // The receiver stays registered until unregisterReceiver is called on the same context.
        context.registerReceiver(receiver, filter);
    }
}
