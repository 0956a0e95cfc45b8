/*
 * Turns server JSON text into AdInfo values. parseAdList reads appid, check_time and up_time from
 * the "head" of the "ad" object through getHeaderField and stores both intervals in preferences.
 * It then filters each entry of the body's "ads" array by installed packages, device model and the
 * "r" number, copies each kept entry's fields into an AdInfo, and saves the list through
 * BannerDatabase outside test mode. parseAdInfo and parseStatus each read one string from a flat
 * JSON object. A JSONException gives null from parseAdList and parseAdInfo and an empty string
 * from parseStatus and getHeaderField.
 */
package com.solretix.android.banner.ads;

import android.content.Context;
import android.os.Build;

import com.solretix.android.banner.asset.DataValidator;
import com.solretix.android.banner.asset.DeviceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

final class AdParser {
	/**
	 * parse an Ad Info from String
	 */
	public static AdInfo parseAdInfo(String resultStr, String adid) {
		// The string under key adid becomes the category; null input, empty input, bad JSON or a
		// missing key all give null.
		AdInfo adInfo = null;
		String category = "";
		if (resultStr != null && resultStr.length() != 0) {
			adInfo = new AdInfo();
			try {
				JSONObject object = new JSONObject(resultStr.toString());
				category = object.getString(adid);

				adInfo.setCategory(category);
				return adInfo;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * parse status from String
	 */
	public static String parseStatus(String result) {
		String status = "";
		if (result != null && result.length() != 0) {
			try {
				// Line breaks are stripped before parsing; on failure the raw text is printed and
				// "" is returned.
				result = result.replaceAll("\n", "");
				result = result.replaceAll("\r", "");
				JSONObject object = new JSONObject(result);
				status = object.getString("status");
			} catch (JSONException e) {
				System.out.println(result);
			}
		}
		return status;
	}

	/**
	 * parse an Ad Info List from String
	 */
	protected static ArrayList parseAdList(Context context, String result) {
		ArrayList adInfos = null;
		if (result != null && result.length() != 0) {
			adInfos = new ArrayList();
			AdInfo adInfo = new AdInfo();
			try {
				result = result.replaceAll("\n", "");
				result = result.replaceAll("\r", "");
				String adId = getHeaderField(result, "appid");
				// An appid of "error" returns the empty list at once, leaving both preferences
				// unchanged.
				if ("error".equalsIgnoreCase(adId)) {
					System.out.println(result.toString());
					return adInfos;
				}
				String check_time = getHeaderField(result, "check_time");
				// A missing or empty value falls back to "60"; a non-numeric value makes
				// Integer.parseInt throw NumberFormatException, which this method does not catch.
				if (DataValidator.isEmpty(check_time)) {
					check_time = "60";
				}
				DeviceUtil.putIntPref(context, "winadparams", "synchecktime", Integer.parseInt(check_time));

				String up_time = getHeaderField(result, "up_time");
				if (DataValidator.isEmpty(up_time)) {
					up_time = "60";
				}
				DeviceUtil.putIntPref(context, "winadparams", "synuptime", Integer.parseInt(up_time));

				JSONObject bodyObj = getAdBody(result);
				JSONArray ads = bodyObj.getJSONArray("ads");

				String product = Build.MODEL.toLowerCase();

				String pkg = DeviceUtil.getInstalledPackageNames(context);
				for (int i = 0; i < ads.length(); i++) {
					boolean checkOk;
					adInfo = new AdInfo();
					adInfo.setAdId(adId);
					JSONObject object = ads.getJSONObject(i);
					// skip ads whose package is already installed or whose model rule excludes this device
					boolean o_allow = (pkg.indexOf(object.getString("o")) != -1) ? true : false;
					String r_pointer = object.getString("r");
					String t_pointer = object.getString("t");

					if (product == null) {
						product = "";
					}
					String[] tt2 = null;
					checkOk = true;
					String[] tt = t_pointer.split(",");

					// With several comma-separated entries, the ad is dropped when the model
					// contains any entry's part before "@". For example "abc@1,xyz@0" on model
					// "abc-10" is dropped. A single entry "name@0" drops the ad when the model
					// contains name; "name@1" keeps it only when name contains the model, or when
					// name is "0". An entry with no "@" keeps it.
					if (tt.length > 1) {
						for (int k = 0; k < tt.length; k++) {
							String per = tt[k].split("@")[0].toLowerCase();
							if (product.indexOf(per) != -1) {
								checkOk = false;
								break;
							}
						}
					} else {
						tt2 = t_pointer.split("@");
						if (tt2.length > 1) {
							if (tt2[1].equals("0") && product.indexOf(tt2[0].toLowerCase()) != -1) {
								checkOk = false;
							} else if (tt2[1].equals("1")) {
								if (tt2[0].equals("0")) {
									checkOk = true;
								} else {
									if (tt2[0].toLowerCase().indexOf(product) != -1) {
										checkOk = true;
									} else {
										checkOk = false;
									}
								}
							}
						}
					}

					if (DataValidator.isEmpty(r_pointer)) {
						r_pointer = "0";
					}
					// An empty "r" counts as "0"; only a negative value drops the ad.
					boolean r_allow = (Integer.parseInt(r_pointer) >= 0) ? true : false;

					if (!o_allow && r_allow && checkOk) {
						adInfo.setBrand(object.getString("a"));
						adInfo.setLogoUrl(object.getString("b"));
						adInfo.setEndDate(object.getString("c"));
						adInfo.setStartDate(object.getString("g"));

						adInfo.setButtonText(object.getString("d"));
						adInfo.setBackupUrl(object.getString("e"));
						adInfo.setTrackUrl(object.getString("f"));

						adInfo.setImpressionUrl(object.getString("h"));
						adInfo.setCloseUrl(object.getString("i"));
						adInfo.setAppPackage(object.getString("j"));

						adInfo.setLandingPage(object.getString("k"));
						adInfo.setExtra(object.getString("l"));
						adInfo.setDuration(object.getString("m"));

						adInfo.setTitle(object.getString("o"));
						adInfo.setDescription(object.getString("p"));

						// Colors are parsed as hex, so "FF0000" gives 16711680; the alpha "w" is
						// parsed as decimal.
						adInfo.setBackgroundColor(Integer.parseInt(object.getString("v"), 16));
						adInfo.setOverlayAlpha(Integer.parseInt(object.getString("w")));

						adInfo.setTitleColor(Integer.parseInt(object.getString("x"), 16));
						adInfo.setSubtitleColor(Integer.parseInt(object.getString("y"), 16));
						adInfo.setRatio(Double.parseDouble(object.getString("q")));

						adInfo.setImageUrl(object.getString("s"));
						// The raw "r" and "t" rule strings are kept on the AdInfo as content and
						// link URL.
						adInfo.setContent(r_pointer);
						adInfo.setLinkUrl(t_pointer);
						adInfo.setClickUrl(object.getString("u"));

						adInfos.add(adInfo);
					}
				}

				// The list is returned whether or not it was saved.
				if (!AdRequestBuilder.isTestMode(context)) {
					BannerDatabase.saveBanners(context, adInfos);
				}
				return adInfos;

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * get field from Ad Head
	 */
	private static String getHeaderField(String result, String key) {
		// Walks ad, then head, then key; a parse error or any missing level leaves the result as
		// "".
		String value = "";
		if (result != null && result.length() != 0) {
			try {
				JSONObject object = new JSONObject(result.toString());
				JSONObject adObj = object.getJSONObject("ad");
				JSONObject headObj = adObj.getJSONObject("head");
				value = headObj.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * get Ad Body
	 */
	private static JSONObject getAdBody(String result) {
		// Returns null when the text is empty, fails to parse, or lacks ad.body.
		JSONObject bodyObj = null;
		if (result != null && result.length() != 0) {
			try {
				JSONObject object = new JSONObject(result.toString());
				JSONObject adObj = object.getJSONObject("ad");
				bodyObj = adObj.getJSONObject("body");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bodyObj;
	}
}
