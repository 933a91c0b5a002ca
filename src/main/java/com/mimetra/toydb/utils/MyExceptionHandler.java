/*
 * Catches crashes process-wide: create() installs one instance as the default uncaught-exception
 * handler and keeps the previous one. On a crash it writes a report file to external storage,
 * shows a toast, schedules WelcomeActivity to start, finishes the tracked activities, then passes
 * the exception to the earlier handler.
 */
package com.mimetra.toydb.utils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.mimetra.toydb.activity.WelcomeActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
	// 存储LOG的文件夹名称
	private static final String LOG_FILE_DIR = "toyDB_Log";
	// 存储LOG的文件的名称
	private static final String FILE_NAME = ".log";
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private static MyExceptionHandler instance = null;
	private Context mContext;

	/**
	 * The old handler is read before this one is installed; in the reverse order mDefaultHandler
	 * would be this object and the final delegation would call itself without end.
	 */
	private MyExceptionHandler(Context context) {
		// 默认的异常处理handler
		this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 将当前异常处理句柄设为系统默认处理句柄
		Thread.setDefaultUncaughtExceptionHandler(this);
		mContext = context.getApplicationContext();
	}

	public static synchronized MyExceptionHandler create(Context context) {
		// Only the first call builds and installs the handler; later calls return it and ignore
		// their context.
		if (instance == null) {
			instance = new MyExceptionHandler(context);
		}
		return instance;
	}

	/**
	 * 当程序中有未被捕获的异常，系统将会自动调用uncaughtException方法
	 *
	 * @param thread 为出现未捕获异常的线程
	 * @param ex     为未捕获的异常，有了这个ex，就可以得到异常信息。
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			saveExToSDCard(ex);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block runs whether or not the report was written, so a failed save still
			// leads to restart and delegation.
			ToastUtils.getBottomToast(mContext, "程序报错");
			// 重启应用程序
			Intent intent = new Intent(mContext, WelcomeActivity.class);
			PendingIntent restartIntent = PendingIntent.getActivity(mContext,
					0, intent,PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager mgr = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			// An RTC alarm set to the current time fires at once, and FLAG_CANCEL_CURRENT replaces
			// any earlier pending intent with request code 0.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis(),
					restartIntent); // 立即重启应用

			// 关闭当前调用栈的所有activity
			ActivityUtils.create().finishAllActivity();

			if (mDefaultHandler != null) {
				// 交给系统默认handler处理
				mDefaultHandler.uncaughtException(thread, ex);
			} else {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * save error log file to sd card
	 *
	 * @param ex
	 * @throws Exception
	 */
	private void saveExToSDCard(Throwable ex) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory()
				+ File.separator + LOG_FILE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Named by the time to the second; two crashes in the same second get the same name, and
		// FileWriter without append overwrites the earlier report.
		String fileName = getDataTime("yyyy-MM-dd-HH-mm-ss") + FILE_NAME;
		File file = new File(dir, fileName);
		if (!file.exists()) {
			file.createNewFile();
		}

		PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(
				file)));
		// The report holds the time, the app version as name_code, the OS release_SDK level, maker
		// and model, then the stack trace.
		pw.println(getDataTime("yyyy-MM-dd-HH-mm-ss"));
		pw.print("App Version:");
		pw.print(mContext.getPackageManager().getPackageInfo(
				mContext.getPackageName(), PackageManager.GET_ACTIVITIES).versionName);
		pw.print("_");
		pw.println(mContext.getPackageManager().getPackageInfo(
				mContext.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode);

		pw.print("OS Version:");
		pw.print(Build.VERSION.RELEASE);
		pw.print("_");
		pw.println(Build.VERSION.SDK_INT);

		pw.print("Manufacturer:");
		pw.println(Build.MANUFACTURER);

		pw.print("Model:");
		pw.println(Build.MODEL);

		ex.printStackTrace(pw);

		pw.close();
	}

	@SuppressLint("SimpleDateFormat")
	private String getDataTime(String format) {
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(new Date());
	}
}
