package com.caldavel.android.corp.util;

import android.util.Log;

/**
 * The caller-ID service's log. The calls carry no message: each writes the calling class, method
 * and line under the tag "isw" at its level.
 */
public class LOG {

	private static String caller() {
		StackTraceElement[] st = new Throwable().getStackTrace();
		StackTraceElement e = st.length > 2 ? st[2] : st[st.length - 1];
		return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
	}

	public static void logInfo() {
		Log.i("isw", caller());
	}

	public static void logError() {
		Log.e("isw", caller());
	}

	public static void logDebug() {
		Log.d("isw", caller());
	}
}
