/*
 * Holds the ad settings in one process-wide instance from getInstance, which the request code
 * reads while building requests. App key, channel id and app language are read lazily from the
 * application's manifest meta-data and cached in fields on first success. The ad id is loaded
 * lazily from the first row of the conf table. The interval setters clamp values into 20 to 500
 * seconds, with 0 meaning no interval. Platform key, secret and request limit each carry a flag
 * that records whether their setter has run. Only getInstance is synchronized.
 */
package cn.obtevel.android.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import cn.obtevel.android.ad.log.Utils;

public final class AdConfig {
	private String adServerUrl = null;
	private String slotId = null;
	private String deviceId = null;
	private String appKey = null;
	private String adId = null;
	private String chId = null;
	private String appLanguage = null;
	private String platformKey = null;
	/**
	 * Set true by setPlatformKey even when the key passed is null, so it records that the setter
	 * ran, not that a key exists.
	 */
	private boolean platformKeySet = false;
	private String adSecret = null;
	private boolean adSecretSet = false;
	/**
	 * Stays 100 until setAdRequestLimit runs; adRequestLimitSet tells callers whether the value
	 * was given explicitly.
	 */
	private int adRequestLimit = 100;
	private boolean adRequestLimitSet = false;
	private String province = null;
	private String city = null;
	private String isp = null;
	private String areaCode = null;
	private String ipCountry = null;
	/**
	 * Stays -1 until setRequestTime runs; AdRequestManager.buildCpInfo sends it as the "tm" field.
	 */
	private Long requestTime = -1L;
	
	private boolean sandboxEnabled = false;
	/**
	 * In seconds; 0 means no minimum, and any other value passes through limitInterval.
	 */
	private int minRequestInterval = 0;
	/**
	 * Derived by setRequestInterval from its argument and minRequestInterval.
	 */
	private int requestInterval = 0;
	private boolean logEnabled = true;
	private int requestMode = 0;
	private int timeout = 0;

	private static AdConfig instance = null;
	
	/**
	 * Synchronized, so two threads making the first call cannot each create an instance.
	 */
	public static synchronized AdConfig getInstance() {
		if(instance == null) {
			instance = new AdConfig();
		}
		return instance;
	}
	
	public AdConfig() {
		// Server address that AdRequestManager.requestDetector posts the init request to.
		this.adServerUrl = "http://ad-master.example/admaster";
	}
	
	/**
	 * @return 将传入值限制在 20 - 500 之间
	 */
	private int limitInterval(int refreshInterval) {
		Utils.logDebug(this, "limitedInterval: " + refreshInterval + " s");
		// Clamps rather than rejects: 5 becomes 20, 600 becomes 500 and 60 stays 60. The "Set
		// request interval" line is logged only for values already in range.
		if (refreshInterval < 20) {
			refreshInterval = 20;
		} else if (refreshInterval > 500) {
			refreshInterval = 500;
		} else {
			Utils.logDebug(this, "Set request interval to: " + refreshInterval + " s");
		}
		return refreshInterval;
	}
	
	/**
	 * Returns the cached language, or reads APP_LANGUAGE from manifest meta-data on first use. It
	 * returns null when the entry or package info is unavailable, and nothing is cached then, so
	 * the next call looks it up again.
	 */
	protected final String getAppLanguage(Context context)
	{
	    String language = null;
	    if (this.appLanguage == null || this.appLanguage.length() <= 0) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    // GET_META_DATA is needed or appInfo.metaData comes back null and the lookup
                    // is skipped.
                    ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);         
                    if ((appInfo != null) && (appInfo.metaData != null)) {
                        try {
                            String elementKey = "APP_LANGUAGE";
                            // A missing key makes get return null, so toString throws; the catch
                            // below logs it and returns null.
                            String elementValu = appInfo.metaData.get(elementKey).toString();
                            if (elementValu != null)
                                this.appLanguage = elementValu;
                        } catch (Exception e) {
                            android.util.Log.e("UMOBSDK", "AndroidManifest.xml中未设置APP_LANGUAGE");
                            return language;
                        }
                    }
                }
            } catch (Exception e2) {
                android.util.Log.e("UMOBSDK", "Failed to get applicationInfo.");
                Utils.logThrowable(e2);
                return language;
            }
        }
        language = this.appLanguage;
        return language;	
	}
	
	protected final void setMinRequestInterval(int minRequestInterval) {
		// 0 switches the minimum off instead of clamping it up to 20; e.g. 0 stays 0 while 10
		// becomes 20.
		if (minRequestInterval == 0) {
			this.minRequestInterval = 0;
		} else {
			this.minRequestInterval = limitInterval(minRequestInterval);
		}
		
	}

	protected final void setRequestTime(Long requestTime) {
		this.requestTime = requestTime;
	}

	protected final void setSlotId(String slotId) {
		this.slotId = slotId;
	}

	protected final void setSandboxEnabled(boolean sandboxEnabled) {
		this.sandboxEnabled = sandboxEnabled;
	}
	
	/**
	 * Same lazy manifest lookup as getAppLanguage, using the UMOB_CHID entry; returns null and
	 * caches nothing when the entry is absent.
	 */
	protected final String getChId(Context context)	{
		String channelId = null;
		if ((this.chId == null) || (this.chId.length() <= 0)) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);         
                    if ((appInfo != null) && (appInfo.metaData != null)) {
                        try {
                            String elementKey = "UMOB_CHID";
                            String elementValu = appInfo.metaData.get(elementKey).toString();
                            if (elementValu != null)
                                this.chId = elementValu;
                        } catch (Exception e) {
                            android.util.Log.e("UMOBSDK", "AndroidManifest.xml中未设置CHID");
                            return channelId;
                        }
                    }
                }
            } catch (Exception e2) {
                android.util.Log.e("UMOBSDK", "Failed to get applicationInfo.");
                Utils.logThrowable(e2);
                return channelId;
            }
        }
		channelId = this.chId;
		return channelId;
	}

	protected final void setRequestInterval(int requestInterval) {
		// A value of 1 picks the configured minimum: with minRequestInterval 30, passing 1 gives
		// 30. Passing 0 with no minimum keeps refresh off at 0. Anything else is clamped, so 0
		// with a minimum of 30 gives 20, and 1 with no minimum also gives 20.
		if (requestInterval == 1 && this.minRequestInterval != 0) {
			this.requestInterval = this.minRequestInterval;
		} else if (requestInterval == 0 && this.minRequestInterval == 0) {
			this.requestInterval = 0;
		} else {
			this.requestInterval = limitInterval(requestInterval);
		}

		Utils.logDebug(this, "Set request interval:" + this.requestInterval);
	}

	protected final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	protected final boolean isSandboxEnabled() {
		return this.sandboxEnabled;
	}

	protected final int getMinRequestInterval() {
		return this.minRequestInterval;
	}
	
	/**
	 * Same lazy manifest lookup, using the UMOB_APPKEY entry; every request builder passes the
	 * result to AdRequestManager.buildKeyJson.
	 */
	protected final String getAppKey(Context context) {
		String appKey =null;
        if (this.appKey == null || this.appKey.length() <= 0) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);         
                    if ((appInfo != null) && (appInfo.metaData != null)) {
                        try {
                            String elementKey = "UMOB_APPKEY";
                            String elementValu = appInfo.metaData.get(elementKey).toString();
                            if (elementValu != null)
                                this.appKey = elementValu;
                        } catch (Exception e) {
                            android.util.Log.e("UMOBSDK", "AndroidManifest.xml中未设置APPKEY");
                            return appKey;
                        }
                    }
                }
            } catch (Exception e2) {
                android.util.Log.e("UMOBSDK", "Failed to get applicationInfo.");
                Utils.logThrowable(e2);
                return appKey;
            }
        }
        appKey = this.appKey;
		return appKey;
	}

	protected final void setAdId(String adId) {
		this.adId = adId;
	}

	protected final void setAdRequestLimit(int adRequestLimit) {
		this.adRequestLimit = adRequestLimit;
		this.adRequestLimitSet = true;
	}

	protected final int getRequestInterval() {
		return this.requestInterval;
	}

	/**
	 * Uses an ad id already set or loaded; otherwise reads the "_aid" column of the first conf row
	 * through AdDatabase and caches it.
	 */
	protected final String loadAdId(Context context) {
	    //得到aid
		if (this.adId == null || this.adId.length() <= 0) {
			Cursor cursor = null;
			try {
				cursor = AdDatabase.getInstance(context).queryConf();
				// With no rows adId stays null, so null is returned and the next call queries
				// again.
				if (cursor == null || cursor.getCount() == 0) {
					// conf表为空
					Utils.logDebug(this, "Conf db is empty!");
				} else {
					cursor.moveToFirst();
					// getColumnIndexOrThrow throws if the column is missing; the catch logs it and
					// adId stays unchanged.
					this.adId = cursor.getString(cursor.getColumnIndexOrThrow("_aid"));
				}
			} catch (Exception e) {
				Utils.logThrowable(e);
			} finally {
				// Closed in finally, so the cursor is released on both the success and the
				// exception path.
				if (cursor != null) {
					cursor.close();
				}
			}
		} 
		return adId;
	}

	protected final void setRequestMode(int requestMode) {
		this.requestMode = requestMode;
	}

	protected final void setPlatformKey(String platformKey) {
		this.platformKey = platformKey;
		this.platformKeySet = true;
	}

	protected final void setAdSecret(String adSecret) {
		this.adSecret = adSecret;
		this.adSecretSet = true;
	}

	protected final boolean isLogEnabled() {
		return this.logEnabled;
	}

	protected final String getAdServerUrl() {
		return this.adServerUrl;
	}

	protected final void setCity(String city) {
		this.city = city;
	}

	protected final String getSlotId() {
		return this.slotId;
	}

	protected final void setIsp(String isp) {
		this.isp = isp;
	}

	protected final String getDeviceId() {
		return this.deviceId;
	}

	protected final void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	protected final String getPlatformKey() {
		return this.platformKey;
	}

	protected final void setIpCountry(String ipCountry) {
		this.ipCountry = ipCountry;
	}

	protected final String getAdSecret() {
		return this.adSecret;
	}

	protected final void setProvince(String province) {
		this.province = province;
	}

	protected final int getAdRequestLimit() {
		return this.adRequestLimit;
	}

	protected final String getCity() {
		return this.city;
	}

	protected final String getIsp() {
		return this.isp;
	}

	protected final String getAreaCode() {
		return this.areaCode;
	}

	protected final String getIpCountry() {
		return this.ipCountry;
	}
	
	protected final String getProvince() {
		return this.province;
	}

	protected final boolean isPlatformKeySet() {
		return this.platformKeySet;
	}

	protected final boolean isAdSecretSet() {
		return this.adSecretSet;
	}

	protected final boolean isAdRequestLimitSet() {
		return this.adRequestLimitSet;
	}

	protected final Long getRequestTime() {
		return this.requestTime;
	}

	protected final int getRequestMode() {
		return this.requestMode;
	}

	protected final int getTimeout() {
		return this.timeout;
	}

	protected final void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
