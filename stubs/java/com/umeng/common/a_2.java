// Stand-in for the analytics SDK's log helper (not served by any registry): writes to android.util.Log.
package com.umeng.common;

import android.util.Log;

public final class a_2 {

	public static void a(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void b(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void b(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}
}
