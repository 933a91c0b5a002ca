/*
 * Sends messages to Android's log under the tag "applog"; DEBUG is the constant true, so every
 * call logs, and false would silence all four levels.
 */
package com.mimetra.toydb.utils;

import android.util.Log;

public class Logger {

	private static final String TAG = "applog";

	private static final boolean DEBUG = true;

	public static void i(String msg) {
		if (DEBUG) {
			Log.i(TAG, msg);
		}
	}

	public static void d(String msg) {
		if (DEBUG) {
			Log.d(TAG, msg);
		}
	}

	public static void w(String msg) {
		if (DEBUG) {
			Log.w(TAG, msg);
		}
	}

	public static void e(String msg) {
		if (DEBUG) {
			Log.e(TAG, msg);
		}
	}
}
