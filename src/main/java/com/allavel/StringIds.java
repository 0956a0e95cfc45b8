package com.allavel;

/**
 * Integer resource ids for string resources; values must match the generated resource table.
 */
public final class StringIds {
	public static final int loadFailed = R.string.loadFailed;
	public static final int loading = R.string.loading;
	public static final int menuTitle = R.string.menuTitle;
	public static final int message_enabled = R.string.message_enabled;
	public static final int notification_enabled = R.string.notification_enabled;
	public static final int enterCaptchaHint = R.string.enterCaptchaHint;
	public static final int enterCaptchaCloseLabel = R.string.enterCaptchaCloseLabel;
	public static final int bindSuccessHint = R.string.bindSuccessHint;
}
