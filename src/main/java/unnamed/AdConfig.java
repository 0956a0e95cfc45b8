package unnamed;

/**
 * The ad settings: the encoded app key and test flag (set by the host in code, or read from the
 * manifest by the AdView), and the ad server host from the "HttpHost" meta-data.
 */
public final class AdConfig {
	private static boolean configured = false;
	private static String appKey = null;
	private static boolean testMode = false;
	private static boolean useCache = true;
	private static String httpHost = null;
	private static String adDb = null;

	public static boolean isConfigured() {
		return configured;
	}

	public static void setConfig(String key, boolean test, boolean cache) {
		appKey = key;
		testMode = test;
		useCache = cache;
		configured = true;
	}

	public static void setHosts(String host, String db) {
		httpHost = host;
		adDb = db;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static boolean isTestMode() {
		return testMode;
	}

	/** Whether the last stored ad may be shown while no new ad has come. */
	public static boolean isUseCache() {
		return useCache;
	}

	public static String getHttpHost() {
		return httpHost;
	}

	/** The next AdView reads the manifest again. */
	public static void reset() {
		configured = false;
	}
}
