package com.solretix.android.banner.ads;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.solretix.android.banner.asset.DataValidator;
import com.solretix.android.banner.asset.DeviceUtil;

public final class LocationInitializer {
	static boolean started = false;
	static LocationClient locationClient;
	static Context appContext;
	static String locationData;
	
	
	public static void initLocation(Context context) {
		// 初始化Location
		appContext = context;
		String locationDate =  DeviceUtil.getSharedPreferenceString(context, "location", "locationdateNew");  //获取时间
		String currentTime =DeviceUtil.getCurrentTime();
		
		locationData =  DeviceUtil.getSharedPreferenceString(context, "location", "locationdataNew");  //获取location
		
		// Request a new location unless a valid one was already stored today.
		if(!currentTime.equals(locationDate) || !DataValidator.isValid(locationData)){
			if (locationClient == null) {
		      locationClient = new LocationClient(context);
		      locationClient.setCoorType("gcj02");    
		      locationClient.setAddrType("province|city|district|street");
		      locationClient.setLocationCallback(new LocationCallback());
		      locationClient.registerLocationListener(new BaiduLocationListener());
		    }

			if (!started) {
				locationClient.start();
				started =true;
			}
	    }
		
		
		 return;  
	}
}
