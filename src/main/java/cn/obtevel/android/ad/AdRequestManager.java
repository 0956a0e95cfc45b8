/*
 * Builds the SDK's JSON requests (init, ad and click statistics), wraps each with
 * AdCrypto.buildPayload using the app-key JSON and a service name, posts it through
 * MediaView.createRequest, and decodes replies. requestDetector posts the init request to the ad
 * server URL and parses an AdDetector. requestAd posts to the slot id and parses an AdResponse.
 * Click reports run on their own thread through ClickReportTask, which calls back into
 * buildClickRequest. Static fields accumulate ad response times for getAvgTime and are shared by
 * all instances.
 */
package cn.obtevel.android.ad;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import cn.obtevel.android.ad.log.AdCrypto;
import cn.obtevel.android.ad.log.DownloadTask;
import cn.obtevel.android.ad.log.MediaView;
import cn.obtevel.android.ad.log.Utils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 发送请求的manager类
 * 
 *
 */
public class AdRequestManager {
	/**
	 * Divisor for getAvgTime; reset clears it together with totalResponseTime.
	 */
	private static int requestCount = 0;
	/**
	 * Sum in milliseconds of requestAd round trips, measured whether or not a response arrived.
	 */
	private static long totalResponseTime = 0;
	private static String masterServiceName = "ucad_master_service";
	private static String slotServiceName = "ucad_slot_service";
	static String statServiceName = "ucad_stat_service";
	/**
	 * Holds the last task created by sendRequest; exposed through getHttpTask.
	 */
	private DownloadTask httpTask = null;
	private AdController adManager = null;

	public AdRequestManager(AdController adController) {
		this.httpTask = null;
		this.adManager = adController;
	}

	/**
	 * @param type
	 *            事件类型
	 * @return 事件名称(pv|spv|dv), 提交统计数据时使用
	 */

	private static String getEventType(int type) {
		String eventType;
		// The name becomes the count key in click statistics: 0 gives "pv", 1 "spv", 2 "dv", and
		// any other code an empty key.
		switch (type) {
		case 0:
			eventType = "pv";
			break;
		case 1:
			eventType = "spv";
			break;
		case 2:
			eventType = "dv";
			break;
		default:
			eventType = "";
		}

		return eventType;
	}

	// 得到appKey的Json数据
	static String buildKeyJson(String key) {
		JSONObject json = new JSONObject();
		try {
			json.put("key", (Object) key);
		} catch (Exception e) {
		}

		return json.toString();
	}

	/**
	 * Returns null if any put fails, and callers then leave out "sdk_param". A null ad id is sent
	 * as "" so the "ai" key is always present.
	 */
	private static JSONObject buildSdkParam(Context context, boolean addRequestMode) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", (Object) UMOBAdView.getVersion());
			String aid = AdConfig.getInstance().loadAdId(context);
			json.put("ai", aid == null ? "" : (Object) aid);
			json.put("ch", (Object) AdConfig.getInstance().getChId(context));
			json.put("la", (Object) AdConfig.getInstance().getAppLanguage(context));
			// Only click requests pass true and include the request mode.
			if (addRequestMode) {
				json.put("mode", AdConfig.getInstance().getRequestMode());
			}
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	/**
	 * Returns the response body, or null when permissions, the request or its result fail or the
	 * body is null; each failure is logged.
	 */
	private byte[] sendRequest(Context context, String surl, byte[] reqData) {
		byte[] rspData = null;
		try {
			AdManager.getInstance().ensurePermissions(context);
			this.httpTask = MediaView.createRequest(surl, null, 30000, reqData);
			this.httpTask.setContext(context);
			if (this.httpTask.isSuccess()) {
				rspData = this.httpTask.getResponse();
				if (rspData != null) {
					return rspData;
				}
			}
		} catch (Exception e) {
			Utils.logThrowable(e);
		}
		Utils.logError(this, "收到响应为空....");
		return null;
	}

	/**
	 * useTime adds cell info and GPS data; ad and init requests pass true, click requests false.
	 * Any failure nulls the whole object, and callers then leave out "client_param".
	 */
	private static JSONObject buildClientParam(Context context, boolean useTime) {
		JSONObject params = new JSONObject();
		try {
			params.put("fr", (Object) "android");
			String model = Build.MODEL;
			if (model.length() > 0)
				model = model.replaceAll(",", "_");
			params.put("mtype", (Object) model);
			params.put("brand", (Object) Build.BRAND);
			AdManager.getInstance();
			params.put("net_type", (Object) AdManager.getNetType(context));
			AdManager.getInstance();
			params.put("imei", (Object) AdManager.getImei(context));
			AdManager.getInstance();
			params.put("imsi", (Object) AdManager.getImsi(context));
			params.put("height", AdManager.getInstance().getScreenHeight(context));
			params.put("width", AdManager.getInstance().getScreenWidth(context));
			params.put("os_ver", (Object) Build.VERSION.RELEASE);
			if (useTime) {
				AdManager.getInstance();
				JSONArray cidArray = AdManager.getCidInfo(context);
				if (cidArray != null) {
					params.put("cid_info", cidArray);
				}

				JSONObject gpsParams = buildGpsInfo(context);
				// No location yields null here, and the gps_info key is then left out.
				if (gpsParams != null)
					params.put("gps_info", gpsParams);
			}
		} catch (Exception e) {
			Utils.logThrowable(e);
			Utils.logVerbose(AdRequestManager.class, "读取手机基础信息失败....");
			params = null;
		}
		return params;
	}

	private static JSONObject buildGpsInfo(Context context) {
		JSONObject params = new JSONObject();
		try {
			Location location = AdManager.getInstance().getLocation(context);
			if (location != null) {
				// Degrees are scaled by 360000 and formatted with six decimals, e.g. latitude 31.2
				// is sent as "11232000.000000".
				params.put("lat", (Object) String.format("%f", new Object[] { Double
						.valueOf(location.getLatitude() * 360000.0D) }));
				params.put("lon", (Object) String.format("%f", new Object[] { Double
						.valueOf(location.getLongitude() * 360000.0D) }));
			} else {
				params = null;
			}
		} catch (Exception e) {
			Utils.logError(AdRequestManager.class.getSimpleName(), "组装GPS Json信息时出现异常");
			params = null;
		}
		return params;
	}

	public static void reset() {
		requestCount = 0;
		totalResponseTime = 0;
	}

	public static long getInvalidTime() {
		return -1L;
	}

	// 初始化请求
	private String buildInitRequest(Context context) {
		JSONObject json = new JSONObject();
		JSONObject data = new JSONObject();
		JSONObject adSdkParams = new JSONObject();
		JSONObject clientParams = new JSONObject();
		try {
			adSdkParams.put("ver", (Object) UMOBAdView.getVersion());
			String aid = AdConfig.getInstance().loadAdId(context);
			adSdkParams.put("ai", aid == null ? "" : (Object) aid);
			adSdkParams.put("ch", (Object) AdConfig.getInstance().getChId(context));
			adSdkParams.put("la", (Object) AdConfig.getInstance().getAppLanguage(context));
			data.put("sdk_param", adSdkParams);
			clientParams = buildClientParam(context, true);
			if (clientParams != null)
				data.put("client_param", clientParams);
			json.put("data", data);
			Utils.logDebug(this, "初始化请求内容" + json.toString(2));
			return json.toString();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return null;
	}

	// 生成广告的Json字符串
	private String buildAdRequest(Context context) {
		JSONObject json = new JSONObject();
		JSONObject data = new JSONObject();
		JSONObject adSdkParams = new JSONObject();
		JSONObject clientParams = new JSONObject();
		try {
			adSdkParams = buildSdkParam(context, false);
			if (adSdkParams != null)
				data.put("sdk_param", adSdkParams);
			clientParams = buildClientParam(context, true);
			if (clientParams != null)
				data.put("client_param", clientParams);

			JSONArray ids = new JSONArray();
			ids = this.adManager.getShownAds();
			if (ids != null)
				data.put("last_ad_list", ids);

			JSONObject cpInfo = buildCpInfo();
			if (cpInfo != null)
				data.put("cp", cpInfo);
			json.put("data", data);
			Utils.logDebug(this, "AD req:" + json.toString(2));
			return json.toString();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return null;
	}

	/**
	 * Values come from AdConfig. Putting a null value removes the key in org.json, so unset fields
	 * such as province are simply absent, while "tm" is -1 until set.
	 */
	private static JSONObject buildCpInfo() {
		JSONObject params = new JSONObject();
		try {
			params.put("prov", (Object) AdConfig.getInstance().getProvince());
			params.put("city", (Object) AdConfig.getInstance().getCity());
			params.put("isp", (Object) AdConfig.getInstance().getIsp());
			params.put("ac", (Object) AdConfig.getInstance().getAreaCode());
			params.put("ic", (Object) AdConfig.getInstance().getIpCountry());
			params.put("tm", AdConfig.getInstance().getRequestTime());
		} catch (Exception e) {
			Utils.logError(AdRequestManager.class.getSimpleName(),
					"组装cp信息时出现错误:" + e.getMessage());
			params = null;
		}
		return params;
	}

	protected final AdController getAdManager() {
		return this.adManager;
	}

	// 请求广告
	public final AdResponse requestAd(Context context) {
		AdResponse adResponse = null;
		Utils.logDebug(this, "Start to request AD");
		Utils.logDebug(this, "Timestamp[Start ad request]:" + System.currentTimeMillis());
		try {
			String httpData = buildAdRequest(context);
			String key = AdConfig.getInstance().getAppKey(context);
			String aidKey = buildKeyJson(key);

			byte[] reqData = AdCrypto.buildPayload(context, httpData, aidKey,
					slotServiceName);
			long tpStart = System.currentTimeMillis();
			// The slot id is used as the request address.
			byte[] response = sendRequest(context, AdConfig.getInstance().getSlotId(),
					reqData);
			if (response != null) {
				String adRsp = AdCrypto.decode(response);
				try {
					JSONTokener jsonParser = new JSONTokener(adRsp);
					JSONObject jObj = new JSONObject(jsonParser);
					Utils.logDebug(this, "请求广告响应内容" + jObj.toString(2));
					adResponse = AdResponse.create(context, jObj);
				} catch (Exception e) {
					Utils.logError(this, "Failed to init adResponse!");
					Utils.logThrowable(e);
					adResponse = null;
				}
			}
			long tpEnd = System.currentTimeMillis();
			long tpCost = tpEnd - tpStart;
			// Response time is added even when the response was null.
			totalResponseTime += tpCost;
			Utils.logVerbose(this, "ad response time is:" + tpCost);
		} catch (Exception e) {
			Utils.logThrowable(e);
		}
		return adResponse;
	}

	// 生成点击的Json数据
	protected final String buildClickRequest(Context context, int planId, int matId,
			int eventType, boolean fromDb) {
		JSONObject json = new JSONObject();
		JSONObject data = new JSONObject();
		JSONObject adSdkParams = new JSONObject();
		JSONObject clientParams = new JSONObject();
		Cursor statDBCursor = null;
		try {
			adSdkParams = buildSdkParam(context, true);
			if (adSdkParams != null)
				data.put("sdk_param", adSdkParams);
			clientParams = buildClientParam(context, false);
			if (clientParams != null)
				data.put("client_param", clientParams);

			JSONObject cpInfo = buildCpInfo();

			if (cpInfo != null) {
				data.put("cp", cpInfo);
			}

			JSONArray statArray = new JSONArray();
			boolean logged = false;
			if (fromDb) {
				statDBCursor = AdDatabase.getInstance(context).getStats();
				if (statDBCursor.moveToFirst()) {
					do {
						JSONObject planData = new JSONObject();
						// Columns read: 0 is plan id, 1 material id, 2 event count and 3 event
						// type.
						int dbPlanId = statDBCursor.getInt(0);
						int dbMatId = statDBCursor.getInt(1);
						int dbEventType = statDBCursor.getInt(3);
						int dbEventCount = statDBCursor.getInt(2);
						// Matching row plus one: a stored (plan 5, mat 7, count 3, type 1) and a
						// call with 5, 7, 1 give {"plan_id":5,"mat_id":7,"spv":4}.
						if (planId == dbPlanId && matId == dbMatId
								&& eventType == dbEventType) {
							logged = true;
							dbEventCount++;
						}
						planData.put("plan_id", statDBCursor.getInt(0));
						planData.put("mat_id", statDBCursor.getInt(1));
						planData.put(getEventType(statDBCursor.getInt(3)),
								dbEventCount);
						statArray.put(planData);
					} while (statDBCursor.moveToNext());
				}
				if (statDBCursor != null) {
					statDBCursor.close();
				}
			}

			// A new entry with count 1 is added only for a real event (both ids other than -1)
			// that no stored row already counted.
			if ((planId != -1) && (matId != -1) && (logged == false)) {
				JSONObject planData = new JSONObject();
				planData.put("plan_id", Integer.valueOf(planId));
				planData.put("mat_id", Integer.valueOf(matId));
				planData.put(getEventType(eventType), 1);
				statArray.put(planData);
			}

			data.put("stat_data", statArray);
			json.put("data", data);
			Utils.logDebug(this, "click req：" + json.toString(4));
			return json.toString();
		} catch (Exception ee) {
			if (statDBCursor != null) {
				statDBCursor.close();
			}
			return null;
		}
	}

	// 发送Click统计请求
	protected final void sendClickReport(Context context, int planId, int matId,
			int eventType) {
		Utils.logDebug((Object) AdRequestManager.class.getSimpleName(), "发送点击报告...");
		ClickReportTask task = new ClickReportTask(this, context, planId, matId,
				eventType);
		Thread clickReportThread = new Thread(task);
		clickReportThread.start();
	}

	public final DownloadTask getHttpTask() {
		return this.httpTask;
	}

	/**
	 * Sends the init request to the ad server URL and parses the reply into an AdDetector; null if
	 * nothing arrived or parsing failed.
	 */
	public final AdDetector requestDetector(Context context) {
		AdDetector detector = null;
		String httpData = buildInitRequest(context);
		String key = AdConfig.getInstance().getAppKey(context);
		String aidKey = buildKeyJson(key);
		byte[] reqData = AdCrypto.buildPayload(context, httpData, aidKey,
				masterServiceName);
		byte[] response = sendRequest(context, AdConfig.getInstance().getAdServerUrl(),
				reqData);
		if (response != null) {
			String adRsp = AdCrypto.decode(response);
			try {
				JSONTokener jsonParser = new JSONTokener(adRsp);
				JSONObject jObj = new JSONObject(jsonParser);

				Utils.logDebug(this, "广告初始化响应内容" + jObj.toString(2));
				detector = AdDetector.parse(context, jObj);
			} catch (Exception e) {
				Utils.logThrowable(e);
				Utils.logVerbose(this, "Failed to init detector!");
			}
		}

		return detector;
	}

	/** The mean response time of the ad requests, or getInvalidTime() before any. */
	public static long getAvgTime() {
		// Integer division truncates: 1000 ms over 3 requests gives 333.
		return requestCount == 0 ? getInvalidTime() : totalResponseTime / requestCount;
	}
}
