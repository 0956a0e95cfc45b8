package com.solsalio.b;

import android.content.Context;

/**
 * Finds the wall's resources by name in the host app's resource table; -1 when the app has none
 * of that name.
 */
public final class ResourceUtil {
	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}

	private static int find(String name, String type) {
		if (context == null)
			return -1;
		int id = context.getResources().getIdentifier(name, type, context.getPackageName());
		return id == 0 ? -1 : id;
	}

	public static int getId(String name) {
		return find(name, "id");
	}

	public static int getLayoutId(String name) {
		return find(name, "layout");
	}

	public static int getLayout(String name) {
		return find(name, "layout");
	}

	public static int getDrawableId(String name) {
		return find(name, "drawable");
	}

	/** A drawable, or else an animation, of that name. */
	public static int getResource(String name) {
		int id = find(name, "drawable");
		return id != -1 ? id : find(name, "anim");
	}
}
