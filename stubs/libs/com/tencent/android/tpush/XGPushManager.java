// Stand-in for Tencent XG push (com.tencent.android.tpush): no push service is reached; the
// device token is made locally and no notification is ever clicked.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class XGPushManager {
    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");

    /**
     * Reports success at once, with this process's token as the data.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(TOKEN, 0);
    }

    /**
     * Always null: no notification opened the activity.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }

    public static void onActivityStoped(Activity activity) {
    }
}
