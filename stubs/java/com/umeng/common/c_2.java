// Stand-in for the analytics SDK's resource lookup (not served by any registry): the id of an app
// resource by name, through Resources.getIdentifier.
package com.umeng.common;

import android.content.Context;

public final class c_2 {
	private static Context context;

	public static void a(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static int a(String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
