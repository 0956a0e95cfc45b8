/*
 * Background thread that reads the current username, stores it on the activity and loads that
 * user's devices. It then posts the outcome to the activity's handler: 1 or 0 with the list, -1
 * when no user is set, and 2 on any exception.
 */
package com.allavel.CloudShare;

import android.os.Message;

import com.allavel.user.AccountManager2;

import java.util.List;

final class DeviceListLoader extends Thread { 

 	final CloudShareManagerActivity activity;
	private final boolean initialLoad;
	DeviceListLoader(CloudShareManagerActivity activity, boolean initialLoad) {
		this.activity = activity;
		this.initialLoad = initialLoad;
	}

	@Override
	public final void run() {
		try { 
			AccountManager2 accountManager = AccountManager2.getInstance(); 
			activity.userKey = accountManager.getUsername();
			Message msg = null; 
			List<CloudDevice> deviceList = null;
			if(activity.userKey != null && activity.userKey.trim().length() != 0){
				deviceList = activity.loadDevices(activity.userKey);
				// The result is posted only if no newer refresh has replaced dataThreadId. The
				// no-user and error paths skip this check.
				if(activity.dataThreadId == getId()){
					msg = Message.obtain(activity.messageHandler);
					// initialLoad selects code 1, which has the handler clear the list first, over
					// code 0, which appends.
					if(initialLoad){
						msg.what = 1;   
					} else {
						msg.what = 0;   
					}   
					msg.obj = deviceList;   
					msg.sendToTarget();   
				}
			} else {
				msg = Message.obtain(activity.messageHandler);
				msg.what = -1;   
				msg.sendToTarget();   
			}
		} catch (Exception e) { 
			Message msg = Message.obtain(activity.messageHandler);
			msg.what = 2;   
			msg.sendToTarget();  
		} 
	}
}
