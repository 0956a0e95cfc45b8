// Stand-in for the Tencent MobWIN ads SDK (com.tencent.exmobwin), which no registry serves: a plain
// ad service stand-in with only the members the app calls. init records the application context.
package com.tencent.exmobwin;

import android.content.Context;

public final class MobWINManager {
	static Context context;
	static int mode;

	public static void init(Context context, int mode) {
		MobWINManager.context = context;
		MobWINManager.mode = mode;
	}
}
