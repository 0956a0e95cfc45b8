package com.solsalio.util;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtil {

	public static int dipToPx(int dip, Context context) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A large or extra-large screen. */
	public static boolean isLargeScreen(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
