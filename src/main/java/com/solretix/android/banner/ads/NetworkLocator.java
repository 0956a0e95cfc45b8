/*
 * Supplies a location string for ads from cached preferences, and refreshes it through
 * LocationHelper and a wifi- or cell-based LocationFetcher when needed. Results pass through the
 * static address field: getLocation writes address and the location preferences, and
 * refreshAddress reads address after each getLocation call. getAddress returns the cached value at
 * once and leaves the checking to a ConfigCheckThread.
 */
package com.solretix.android.banner.ads;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.solretix.android.banner.asset.DataValidator;
import com.solretix.android.banner.asset.DeviceUtil;

/**
 * 获取位置信息的工具类
 */
public final class NetworkLocator {

	static TelephonyManager telephonyManager;
	static ConnectivityManager connectivityManager;
	static WifiManager wifiManager;
	
	static String address;

	private static Location location;
	
	static protected Location getLocation(Context context) {
		// Work happens only for a non-null context while the private location field is null. The
		// effect that matters is on address and the preferences, and an exception leaves the
		// previous address in place.
		if(context != null && NetworkLocator.location == null) {
			if(location == null) {
				connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				LocationFetcher locationFetcher;
				try {
					locationFetcher = new LocationFetcher();

					if (DeviceUtil.getNetworkType(context).equals("wifi")) {
						wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
						address = locationFetcher.locateByWifi();
					} else {
						telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
						address = locationFetcher.locateByCell();
					}
					String currentTime = DeviceUtil.getCurrentTime();
					if (DataValidator.isNotEmpty(address)) {
						DeviceUtil.putStringPref(context, "location", "locationdataNew", address);
						DeviceUtil.putStringPref(context, "location", "locationdateNew", currentTime);
					}
				} catch (Exception e) {
				}
			}
		}
    	return NetworkLocator.location;
    }
	
	public static String getAddress(final Context context) {
		// On an emulator the address is empty, and no preferences are read and no thread is
		// started.
		if(DeviceUtil.isEmulator(context)){
    		address = "";
    	}else{
    		String currentTime = DeviceUtil.getCurrentTime();
    		String oldTime = DeviceUtil.getSharedPreferenceString(context, "location", "locationdateNew");
    		address = DeviceUtil.getSharedPreferenceString(context, "location", "locationdataNew");
    		
    		Thread thread = new ConfigCheckThread(currentTime, oldTime, context);
    		thread.start();
    		
    		if(address == null){
    			address = "";
    		}
    	}
    	return address;
    }
    
    public static String refreshAddress(final Context context) {
    	if(DeviceUtil.isEmulator(context)){
    		address = "";
    	}else{
    		address = DeviceUtil.getSharedPreferenceString(context, "location",
    				"locationdataNew");
    		String oldTime = DeviceUtil.getSharedPreferenceString(context, "location",
    				"locationdateNew");
    		String currentTime = DeviceUtil.getCurrentTime();
    		// Re-resolves when nothing is cached or when the stored time string differs from the
    		// current one. It then falls back to at most two getLocation tries when the result is
    		// empty or geocoding threw.
    		if(DataValidator.isEmpty(address) || !currentTime.equals(oldTime)) {
	    		address = LocationHelper.getLocationInfo(context);
	    		if(DataValidator.isEmpty(address) || LocationHelper.locationFailed) {
	    			// 改用网络信息定位重试
	    			for(int i = 0; i < 2; i++) {
	    				getLocation(context);
	    				if(!DataValidator.isEmpty(address)) {
	    					break;
	    				}
	    			}
	    		}
    		}
			if (address == null) {
				address = "";
			}
    	}
    	return address;
    }
}
