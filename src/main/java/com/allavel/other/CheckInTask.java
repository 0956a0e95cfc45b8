/*
 * Background task that posts the given text together with the record through
 * CheckInManager.postComment under the "com.allavel.checkin" store. It passes the returned string
 * and the row index on as the results "res" and "index".
 */
package com.allavel.other;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;
import com.allavel.exchange.model.KsAppInfo;

import java.util.Map;

final class CheckInTask extends BackgroundTask {
	private final KsAppInfo appInfo;
	private final String info;
	private final int index;
	final FollowMessageDialogListener holder;
	
	CheckInTask(FollowMessageDialogListener holder,String info,KsAppInfo appInfo,int index){
		super();
		this.holder=holder;
		this.info=info;
		this.appInfo=appInfo;
		this.index=index;
	}

	@Override
	public int run(Context context, Map params) {
		CheckInManager utils_fl=CheckInManager.getInstance();
		String res=utils_fl.postComment(holder.owner.activity.getApplication(),"com.allavel.checkin",info,appInfo,"useless");
		putResult("index", index);
		putResult("res", res);
		// Returns 0 whatever the reply is; the outcome travels only in "res".
		return 0;
	}
}
