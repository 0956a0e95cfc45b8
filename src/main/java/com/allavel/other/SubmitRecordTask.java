/*
 * Background task that runs CheckInManager.checkIn for the activity's asset with the given type,
 * the app's label text and the record. It returns the resulting code as msgType, together with the
 * activity's current comment as msgObj.
 */
package com.allavel.other;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;
import com.allavel.exchange.model.KsAppInfo;

import java.util.Map;

final class SubmitRecordTask extends BackgroundTask {
	private final int type;
	private final KsAppInfo appInfo;
	
	final CheckInActivity activity;
	
	SubmitRecordTask(CheckInActivity activity,int type,KsAppInfo appInfo){
		super();
		this.activity=activity;
		this.type=type;
		this.appInfo=appInfo;
	}

	@Override
	public int run(Context context, Map params) {
		
		CheckInManager utils = CheckInManager.getInstance();
		
		int msgType= utils.checkIn(activity.assetInfo, type, 
				activity.getString(activity.getApplicationInfo().labelRes),
				appInfo,activity.hostActivity);

		// 给activity发通知
		putResult("msgType",msgType);
		putResult("msgObj", activity.currentComment); 
		
		return 0;
	}

}
