// Stand-in for the analytics SDK's public facade (not served by any registry): hands each call on to
// the SDK core that the tree holds, com.umeng.a.a_2.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

	public static void onResume(Context context) {
		com.umeng.a.a_2.b(context);
	}

	public static void onPause(Context context) {
		com.umeng.a.a_2.a(context);
	}

	public static void onEvent(Context context, String eventId) {
		com.umeng.a.a_2.a(context, eventId, eventId);
	}

	/** onPause. */
	public static void a(Context context) {
		com.umeng.a.a_2.a(context);
	}

	/** onResume. */
	public static void b(Context context) {
		com.umeng.a.a_2.b(context);
	}
}
