/*
 * Turns a server config response into an AdDetector and applies it; parse returns null unless
 * ret_code is 200. From ret_data it reads the ad id, hosts, ads status, refresh interval, mode,
 * cache, style and location fields, and treats a missing value (-1 or null) as absent. Each
 * present value goes both into one ContentValues batch, written to AdDatabase by updateConf, and
 * into the AdConfig singleton. After that, the instance only serves its refresh interval and
 * disabled flag.
 */
package cn.obtevel.android.ad;

import android.content.ContentValues;
import android.content.Context;
import cn.obtevel.android.ad.log.Utils;
import org.json.JSONObject;

public final class AdDetector {

	// SDK context.
	private Context context = null;

	// Refresh interval.
	private int refreshInterval = 0;

	// Whether ads are disabled.
	private boolean disabled = false;

	// Ad id.
	private String aid = null;

	// Slot host and stat host.
	private String slotHost = null;
	private String statHost = null;

	// Ad status.
	private int adsStatus = -1;

	/**
	 * SDK running mode.
	 */
	private int mode = 0;

	// Cache, style and location settings.
	private int adNum = 0;
	private int imgMaxAge = 7;
	private String bgColor = null;
	private String fgColor = null;
	private int transparent = 100;
	private String province = null;
	private String city = null;
	private String isp = null;
	private String adCode = null;
	private String identCode = null;
	private long time = 0L;

	// Private constructor.
	private AdDetector(Context context) {
		this.context = context;
	}

	/**
	 * Parse ad detector from json object.
	 */
	public static AdDetector parse(Context context, JSONObject json) {
		boolean ret = false;
		final AdDetector temp = new AdDetector(context);
		// optInt yields 0 when ret_code is missing, so such a response also ends in null.
		int code = json.optInt("ret_code");
		if (code == 200) {
			ret = true;
			// From here on, json is the ret_data object, and every field below is read from it.
			json = json.optJSONObject("ret_data");
			temp.aid = json.optString("ai", null);

			JSONObject hosts = json.optJSONObject("host");
			if (null != hosts) {
				temp.slotHost = hosts.optString("slot", null);
				temp.statHost = hosts.optString("stat", null);
			}

			temp.adsStatus = json.optInt("ads_status", -1);
			// Only status 0 disables ads. A missing status (-1) leaves ads enabled, and the flag
			// is then not stored below.
			if (temp.adsStatus == 0) {
				temp.disabled = true;
			} else {
				temp.disabled = false;
			}
			Utils.logVerbose(temp, "AD disabled:" + temp.disabled);

			// A missing interval defaults to 1, unlike the other numeric fields, which default to
			// -1.
			temp.refreshInterval = json.optInt("refresh_interval", 1);
			Utils.logVerbose(temp, "Request interval:" + temp.refreshInterval);

			temp.mode = json.optInt("mode", -1);
			temp.adNum = json.optInt("ad_num", -1);
			temp.imgMaxAge = json.optInt("img_max_age", -1);

			// 广告外观
			JSONObject style = json.optJSONObject("style");
			if (null != style) {
				temp.bgColor = style.optString("bg_color", null);
				// An invalid color is set to null, so it is neither stored nor applied.
				if (!Utils.isValidColor(temp.bgColor)) {
					temp.bgColor = null;
				}

				temp.fgColor = style.optString("fg_color", null);
				if (!Utils.isValidColor(temp.fgColor)) {
					temp.fgColor = null;
				}

				temp.transparent = style.optInt("transparent", -1);
			}

			// 地理位置
			JSONObject cp = json.optJSONObject("cp");
			if (null != cp) {
				temp.province = cp.optString("prov", null);
				temp.city = cp.optString("city", null);
				temp.isp = cp.optString("isp", null);
				temp.adCode = cp.optString("ac", null);
				temp.identCode = cp.optString("ic", null);
				temp.time = cp.optLong("tm", -1L);
			}

			Utils.logDebug(temp, "Update config to DB");
			AdDatabase db = AdDatabase.getInstance(temp.context);
			ContentValues values = new ContentValues();
			 // Only the database write is guarded; the next line passes the interval to AdConfig
			 // even when it is -1. Because the default is 1, _interval is written unless the
			 // server sends -1.
			 if (-1 != temp.refreshInterval) {
			 values.put("_interval", temp.refreshInterval);
			 }
			AdConfig.getInstance().setRequestInterval(temp.refreshInterval);
			if ((null != temp.aid) && temp.aid.length() > 0) {
				values.put("_aid", temp.aid);
				AdConfig.getInstance().setAdId(temp.aid);
			}

			if (-1 != temp.mode) {
				values.put("_mode", temp.mode);
				AdConfig.getInstance().setRequestMode(temp.mode);
			}

			if (-1 != temp.adsStatus) {
				values.put("_dis_flag", temp.disabled);
				AdConfig.getInstance().setSandboxEnabled(temp.disabled);
			}

			if (null != temp.slotHost) {
				values.put("_slot_host", temp.slotHost);
				AdConfig.getInstance().setSlotId(temp.slotHost);
			}

			if (null != temp.statHost) {
				values.put("_stat_host", temp.statHost);
				AdConfig.getInstance().setDeviceId(temp.statHost);
			}

			// 缓存、外观和地理位置
			if (-1 != temp.adNum) {
				values.put("_ad_cache_count", temp.adNum);
				AdConfig.getInstance();
			}

			if (-1 != temp.imgMaxAge) {
				values.put("_img_max_age", temp.imgMaxAge);
				AdConfig.getInstance();
			}

			if (null != temp.bgColor) {
				values.put("_bg_color", temp.bgColor);
				AdConfig.getInstance().setPlatformKey(temp.bgColor);
			}

			if (null != temp.fgColor) {
				values.put("_text_color", temp.fgColor);
				AdConfig.getInstance().setAdSecret(temp.fgColor);
			}

			if (-1 != temp.transparent) {
				// The value is stored as a Long, e.g. transparent 80 becomes 80L.
				values.put("_transparent", Long.valueOf(temp.transparent));
				AdConfig.getInstance().setAdRequestLimit(temp.transparent);
			}

			if (null != temp.province) {
				values.put("_prov", temp.province);
				AdConfig.getInstance().setProvince(temp.province);
			}

			if (null != temp.city) {
				values.put("_city", temp.city);
				AdConfig.getInstance().setCity(temp.city);
			}

			if (null != temp.isp) {
				values.put("_isp", temp.isp);
				AdConfig.getInstance().setIsp(temp.isp);
			}

			if (null != temp.adCode) {
				values.put("_ac", temp.adCode);
				AdConfig.getInstance().setAreaCode(temp.adCode);
			}

			if (null != temp.identCode) {
				values.put("_ic", temp.identCode);
				AdConfig.getInstance().setIpCountry(temp.identCode);
			}

			if (-1 != temp.time) {
				values.put("_tm", temp.time);
				AdConfig.getInstance().setRequestTime(temp.time);
			}

			// A single update writes every key collected above.
			db.updateConf(values);
		}

		// On null, neither AdConfig nor the database has been touched.
		return (ret ? temp : null);
	}

	// Get refresh interval.
	protected final int getRefreshInterval() {
		// Value from the last successful parse, or 1 when the response omitted it.
		return this.refreshInterval;
	}

	// Return is disabled or not.
	protected final boolean isDisabled() {
		// True only when ads_status was 0.
		return this.disabled;
	}

}
