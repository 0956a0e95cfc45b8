package com.allavel.other;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import com.allavel.common.async.BackgroundTask;
import com.allavel.exchange.model.KsAppInfo;

/**
 * Posts a "useful" comment under "com.allavel.checkin" for the given name and request. The
 * response is stored under "res" and the index is passed through.
 */
final class ExchangeTask extends BackgroundTask {

	final FollowMessageDialogListener parent;
	private final int index;
	private final KsAppInfo request;
	private final String name;

	ExchangeTask(FollowMessageDialogListener parent, String name, KsAppInfo request, int index) {
		this.parent = parent;
		this.name = name;
		this.request = request;
		this.index = index;
	}

	public final int run(Context context, Map arg1) {
		CheckInManager manager = CheckInManager.getInstance();
		Application application = parent.owner.activity.getApplication();
		CheckInActivity host = parent.owner.activity.hostActivity;
		String res = manager.postComment(application,
				"com.allavel.checkin", name, request, 
				"useful");
		putResult("res", res);
		putResult("index", index);
		return 0;
	}

}
