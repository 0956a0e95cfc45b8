/*
 * On each package-install broadcast, removes banners for the installed package and reports pending
 * ads, each report on its own AdRequestThread2. If AdView2.installingAds tracks the package, it
 * reports the install and drops the entry. When AdLoader.enabled is set, it then launches the app
 * and reports the launch.
 */
package com.solretix.android.banner.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solretix.android.banner.model.AdStyle;
import com.solretix.android.banner.asset.DeviceUtil;

import java.util.ArrayList;

public class BootReceiver extends BroadcastReceiver{
	String pkgName = "";
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
		{
			pkgName = intent.getDataString();
			// The data string has the form "package:name"; the part after the first colon is the
			// package name.
			int pos = pkgName.indexOf(":");
			if(pos > 0){
				pkgName = pkgName.substring(pos + 1);
			}
			BannerDatabase.deleteByPackageName(context, "banner", pkgName);
			ArrayList<AdInfo> unUploadedAds = BannerDatabase.getUnuploadedAds(context);
			// Unuploaded ads are reported, with type "s" and their subtitle, only when the network
			// is up.
			if(DeviceUtil.isNetworkAvailable(context) && unUploadedAds.size() > 0){
				for (AdInfo adInfo : unUploadedAds) {
					startReport(context, adInfo, adInfo.getSubtitle(), "s");
				}
			}
			/**检查是否广告*/
			Boolean isAd = AdView2.installingAds.containsKey(pkgName);
			if(isAd){
				AdInfo adinfo = (AdInfo) AdView2.installingAds.get(pkgName);
				startReport(context, adinfo, AdStyle.BANNER.getCode() + "", "s");
				AdView2.installingAds.remove(pkgName);
				if(AdLoader.enabled){
					Intent monitor = null;
					String pkg = pkgName;
					// A launch failure is swallowed and leaves the launch unreported.
					try{  
						monitor = context.getPackageManager().getLaunchIntentForPackage(pkg);  
						if(monitor !=  null)  
						{  
							context.startActivity(monitor);  
							startReport(context, adinfo, AdStyle.BANNER.getCode() + "", "w");
						}  
					} catch (Exception e) {
					} 
				}
			}		
		}
	}
	
	
	private void startReport(Context context, AdInfo adInfo, String str, String type){
		AdRequestThread2 adt = new AdRequestThread2(this, context, adInfo, type, str);
		adt.start();
	}
}
