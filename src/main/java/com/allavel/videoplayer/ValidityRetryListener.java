package com.allavel.videoplayer;

import android.content.DialogInterface;

import com.allavel.StringIds;
import com.allavel.common.async.AsyncTaskRunner;

/**
 * Fetches the expired section URLs again, then switches to the section.
 */
final class ValidityRetryListener implements DialogInterface.OnClickListener {
	final ThirdPartyVideoPlayerActivity activity;
	private final int section;

	ValidityRetryListener(ThirdPartyVideoPlayerActivity activity, int section) {
		this.activity = activity;
		this.section = section;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AsyncTaskRunner runner = new AsyncTaskRunner(activity);
		runner.setMessage(activity.getString(StringIds.F));
		runner.setTask(new UrlFetchCallback(activity));
		runner.setOnResultListener(new PlayRequestTask(activity, section));
		runner.setOnErrorListener(new ThirdPartyErrorToast(activity));
		runner.execute();
	}
}
