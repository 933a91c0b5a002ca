package com.mimetra.toydb;

import android.app.Application;

import com.mimetra.toydb.utils.MyExceptionHandler;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The application. Models that hold no screen take their context from getMyApplication().
 */
public class MyApplication extends Application {

    private static MyApplication myApplication;

    public static MyApplication getMyApplication() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        // 全局异常捕获，崩溃后重启应用
        MyExceptionHandler.create(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
