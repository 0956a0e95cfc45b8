package com.solretix.android.banner.ads;

import com.solretix.android.banner.asset.DeviceUtil;

public final class BaiduLocationListener implements com.baidu.location.j {

	@Override
	public final void a(String br) {
		// A null result skips parsing, but the client is still stopped and the started flag still
		// cleared.
		if (br != null) {
			try {
				// 取出content
				org.a.c_2 jsonObject = new org.a.c_2(br.toString())
						.e("content");
				// 取出point和addr
				org.a.c_2 points = jsonObject.e("point");
				org.a.c_2 address = jsonObject.e("addr");
				// The location is stored as "y,x#province,city,street" together with the time it
				// was taken.
				String location = points.g("y") + "," + points.g("x")
						+ "#" + address.g("province") + ","
						+ address.g("city") + "," + address.g("street");
				String currentTime = DeviceUtil.getCurrentTime();
				DeviceUtil.putStringPref(LocationInitializer.appContext,
						"location", "locationdataNew", location);
				DeviceUtil.putStringPref(LocationInitializer.appContext,
						"location", "locationdateNew", currentTime);
			} catch (org.a.b_2 e) {
				e.printStackTrace();
			}
		}
		// These two lines run on every callback, so the lookup is one-shot.
		LocationInitializer.locationClient.b();
		LocationInitializer.started = false;
	}

}
