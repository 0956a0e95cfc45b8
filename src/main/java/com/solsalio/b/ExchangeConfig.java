package com.solsalio.b;

/**
 * Settings of the app exchange wall. DataLoader lowers the window sizes to the catalog size.
 */
public final class ExchangeConfig {
	public static final String LOG_TAG = "exchange";
	/** Held while a loader fills the catalog. */
	public static final Object lock = new Object();
	/** Take the catalog from the last saved answer instead of the network. */
	public static boolean useCache = false;
	public static boolean fullScreen = false;
	public static boolean showSize = true;
	/** Placeholder images of the banner list, set by DataLoader. */
	public static int[] placeholders;
	/** Apps shown in the list on normal screens. */
	public static int listCount = 10;
	public static int landscapeWindowSize = 6;
	public static int portraitWindowSize = 4;
	public static int landscapeMinSize = 3;
	public static int portraitMinSize = 2;
	public static int minSize = 1;
	/** Height of the download dialog's detail area in dip. */
	public static int detailHeightLarge = 240;
	public static int detailHeightSmall = 120;

	/** 1536 gives "1.5K", 3 * 1024 * 1024 gives "3.0M"; below 1K the bytes, "B". */
	public static String formatSize(long size) {
		if (size < 1024)
			return size + "B";
		if (size < 1024 * 1024)
			return String.format("%.1fK", size / 1024.0);
		return String.format("%.1fM", size / (1024.0 * 1024.0));
	}
}
