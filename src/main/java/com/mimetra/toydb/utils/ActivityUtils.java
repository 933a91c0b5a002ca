package com.mimetra.toydb.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity，退出登录、注册完成或退出程序时一起关闭。
 */
public class ActivityUtils {

    private static ActivityUtils instance;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityUtils() {
    }

    public static synchronized ActivityUtils create() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every recorded activity and forgets them.
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 退出程序时关闭全部记录的 Activity
     */
    public void clear() {
        finishAllActivity();
    }

    public static class IntentUtils {

        private static long lastClickTime;

        /**
         * @return true when the previous click was less than 500 ms ago
         */
        public static boolean isFastDoubleClick() {
            long time = System.currentTimeMillis();
            long interval = time - lastClickTime;
            if (interval >= 0 && interval < 500) {
                return true;
            }
            lastClickTime = time;
            return false;
        }
    }
}
