/*
 * Applies DeviceListLoader results to the activity's list adapter on the thread that built the
 * activity, turning each message code into a list update or a toast.
 */
package com.allavel.CloudShare;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.List;

final class CloudShareHandler extends Handler {

 	final CloudShareManagerActivity activity;
	CloudShareHandler(CloudShareManagerActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		DeviceListAdapter adapter = (DeviceListAdapter) activity.getListAdapter();   
		switch(msg.what){   
			case -1:   
				Toast.makeText(activity.activityContext, "越权操作，请登陆用户", 1).show();
				break; 
			// Code 1 clears the list and then falls through to case 0, so a refresh replaces the
			// list instead of appending to it.
			case 1:   
				adapter.clear();   
			case 0: 
				List result = (List) msg.obj;
				// A null list, as loadDevices returns for a blank key or bad stored data, adds
				// nothing but still triggers a redraw.
				if(result != null){
					int n = result.size();   
					for (int i = 0; i < n; i++) { 
						CloudDevice info = (CloudDevice)(result.get(i));   
						adapter.add(info);   
					}
				}
				((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();   
				break; 
			case 2:
				Toast.makeText(activity.activityContext, "本地数据错误", 1).show();
				break;
			default:   
				break;   
		}   
		super.handleMessage(msg);   
	}
}
