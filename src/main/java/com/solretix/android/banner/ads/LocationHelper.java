/*
 * Turns the device's last network-provider location into text and, when geocoding succeeds,
 * appends the area, locality and street, then saves the result and the current time in the
 * location preferences. getLastLocation caches the first location it finds. The static
 * locationFailed flag tells callers whether geocoding threw an IOException.
 */
package com.solretix.android.banner.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.solretix.android.banner.asset.DeviceUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 通过网络定位获取位置，并反查地址信息
 */
public final class LocationHelper {

	private static Location lastLocation;
	static boolean locationFailed = false;

	/**
	 * 获取位置信息
	 * @return 位置信息
	 */
	static String getLocationInfo(Context context) {
		String locationInfo = "";
		
		Location location = getLastLocation(context);
		
		if(location != null) {
			// The text takes the form lat,lng and becomes lat,lng#area,city,street after a
			// geocoder match. With no location it stays empty, and with no match locationFailed
			// keeps its previous value.
			locationInfo = location.getLatitude() + "," + location.getLongitude();
			try {
				Geocoder geocoder = new Geocoder(context, Locale.CHINA);
				List<Address> gcList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if(gcList != null && gcList.size() > 0) {
					Address address = gcList.get(0);
					locationInfo += "#" + address.getAdminArea() + "," + address.getLocality() + "," + address.getThoroughfare();

					String currentTime = DeviceUtil.getCurrentTime();

					DeviceUtil.putStringPref(context, "location", "locationdataNew", locationInfo);
					DeviceUtil.putStringPref(context, "location", "locationdateNew", currentTime);
					locationFailed = false;
				}
			} catch(IOException ioex) {
				ioex.printStackTrace();
				locationFailed = true;
			}
		}
		return locationInfo;
	}

	private static Location getLastLocation(Context paramContext) {
		if (paramContext == null)
			return lastLocation;
		// Checked twice, the second time under the context's monitor, so only one caller queries
		// LocationManager. Once a location is cached it is always returned, and nothing is looked
		// up unless fine or coarse location permission is granted.
		if (lastLocation == null)
			synchronized (paramContext) {
				if (lastLocation == null) {
					int fine = paramContext.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION");
					int coarse = paramContext.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION");
			        if (fine == PackageManager.PERMISSION_GRANTED || coarse == PackageManager.PERMISSION_GRANTED) {
                        LocationManager localLocationManager = (LocationManager)paramContext.getSystemService("location");
                        if (localLocationManager != null)
                            lastLocation = localLocationManager.getLastKnownLocation("network");
                    }
				}
			}
		return lastLocation;
	}
	
}
