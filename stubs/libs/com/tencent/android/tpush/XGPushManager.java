// Stand-in for Tencent XG push (com.tencent.android.tpush): no push service is reached; the
// device token is made locally, and a notification click is handed in with clickNotification.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class XGPushManager {
    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");
    private static XGPushClickedResult clicked;

    /**
     * Reports success at once, with this process's token as the data.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(TOKEN, 0);
    }

    /**
     * Stands in for the user tapping a notification with this custom content: the next
     * onActivityStarted returns it.
     */
    public static void clickNotification(String customContent) {
        clicked = new XGPushClickedResult(customContent);
    }

    /**
     * The notification clicked since the last call, or null.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        XGPushClickedResult result = clicked;
        clicked = null;
        return result;
    }

    public static void onActivityStoped(Activity activity) {
    }
}
