// Stand-in for JiGuang analytics (cn.jiguang.analytics.android.api.JAnalyticsInterface): nothing
// is reported; it only holds the application context that callers read.
package cn.jiguang.analytics.android.api;

import android.app.ActivityThread;
import android.content.Context;

public class JAnalyticsInterface {
    /** The running application, taken when this class is first used. */
    public static Context mContext = ActivityThread.currentApplication();
}
