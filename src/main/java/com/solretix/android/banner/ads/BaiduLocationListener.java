/*
 * Parses a JSON location reply and stores the coordinates and address, with the current time, in
 * the "location" preferences. Afterwards it calls b() on LocationInitializer's client and clears
 * the started flag.
 */
package com.solretix.android.banner.ads;

import com.solretix.android.banner.asset.DeviceUtil;

public final class BaiduLocationListener implements com.baidu.location.j {

	@Override
	public final void a(String br) {
		if (br != null) {
			try {
				// 取出content
				org.json.JSONObject jsonObject = new org.json.JSONObject(br.toString())
						.getJSONObject("content");
				// 取出point和addr
				org.json.JSONObject points = jsonObject.getJSONObject("point");
				org.json.JSONObject address = jsonObject.getJSONObject("addr");
				// Stored as "y,x#province,city,street". A missing key throws JSONException before
				// either preference is written.
				String location = points.getString("y") + "," + points.getString("x")
						+ "#" + address.getString("province") + ","
						+ address.getString("city") + "," + address.getString("street");
				String currentTime = DeviceUtil.getCurrentTime();
				DeviceUtil.putStringPref(LocationInitializer.appContext,
						"location", "locationdataNew", location);
				DeviceUtil.putStringPref(LocationInitializer.appContext,
						"location", "locationdateNew", currentTime);
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs on null input and after a parse failure too, so started is reset on every call.
		LocationInitializer.locationClient.b();
		LocationInitializer.started = false;
	}

}
