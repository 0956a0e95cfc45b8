/*
 * Keeps a comma-separated list of package names in LocalConfig under ccoverlay, seeded with one
 * default entry. An added package is appended with a trailing comma when not already present, and
 * a removed one has its "name," segment deleted. Presence is a substring test on the whole list.
 * Any exception, such as one from a null action or data string, is swallowed.
 */
package com.caldavel.android.corp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")){
				String pName = intent.getDataString().replace("package:", "");
				String pstr = "PACKAGE_ADD"+pName;
				LOG.logInfo();
				String thirdAppList = LocalConfig.getString("ccoverlay", "com.huimao.bobo,");
				
				if(!thirdAppList.contains(pName)){
					String str = "thirdAppList.contains(" + pName + ")";
					LOG.logInfo();
					thirdAppList += pName + ",";
					LocalConfig.setString("ccoverlay", thirdAppList);
				}
      	   }

      	   if(intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")){
      		   String pName = intent.getDataString().replace("package:", "");
      		   String pstr = "PACKAGE_REMOVED"+pName;
      		 LOG.logInfo();
      		 String thirdAppList = LocalConfig.getString("ccoverlay", "com.huimao.bobo,");
				if(thirdAppList.contains(pName)){
					thirdAppList = thirdAppList.replace(pName + ",", "");
					LocalConfig.setString("ccoverlay", thirdAppList);
				}
      	   }
		} catch (Exception e) {
			String str = "e:"+ e.toString();
           	LOG.logInfo();
		}
	}

}
